/*
 * Groups stateless static helpers for money, dates, hashing, encryption, logging and files. The
 * hash and cipher helpers wrap every checked failure in IllegalStateException. saveStream relies
 * on prepareFile to give it an empty target.
 */
package com.qualano.android.util;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 金额、日期、加密与文件的工具类。
 *
 */
public final class AmountUtils {

	private static final String TAG = "APP-AmountUtils";

	/**
	 * 摘要：MD5，小写十六进制。
	 */
	public static String hash(String data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"))) {
				// Masking makes each byte 0 to 255 and %02x pads to two digits, so 10 prints as 0a
				// and -1 as ff. The 16-byte digest gives 32 hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 加密：以24位密钥做3DES(ECB/PKCS5)，结果Base64编码。
	 */
	public static String encrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 记录参数日志。
	 */
	public static void logBundle(Bundle bundle) {
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Log.d(TAG, key + "=" + bundle.get(key));
			}
		}
	}

	/**
	 * 以分为单位的金额，格式化为两位小数的元。
	 */
	public static String formatMoney(double fen) {
		// Dividing by 100 turns fen into yuan, so 12345 becomes 123.45 and 5 becomes 0.05.
		return new DecimalFormat("0.00").format(fen / 100);
	}

	/**
	 * 以分为单位的金额字符串，格式化为两位小数的元。
	 */
	public static String formatAmount(String fen) {
		// parseDouble throws NumberFormatException for non-numeric text and NullPointerException
		// for null; neither is caught here.
		return formatMoney(Double.parseDouble(fen));
	}

	/**
	 * 以元为单位的金额字符串，格式化为两位小数的元。
	 */
	public static String format(String yuan) {
		// No scaling happens here, so "8" becomes 8.00 and "3.456" rounds to 3.46.
		return new DecimalFormat("0.00").format(Double.parseDouble(yuan));
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * @return 解析出的日期；格式不符时为null
	 */
	public static Date parseDate(String pattern, String text) {
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls over instead of returning null.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 准备一个空文件：建好目录，删掉旧文件。
	 */
	public static void prepareFile(String path) {
		File file = new File(path);
		// The path needs a directory part, because getParentFile returns null for a bare file
		// name.
		file.getParentFile().mkdirs();
		file.delete();
	}

	/**
	 * 将流保存到文件，并关闭流。
	 */
	public static void saveStream(InputStream in, String path) throws IOException {
		prepareFile(path);
		OutputStream out = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Both streams are closed even when a read or write throws, so the caller must not use
			// in afterwards.
			out.close();
			in.close();
		}
	}
}
