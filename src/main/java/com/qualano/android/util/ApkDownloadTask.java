/*
 * Downloads an update APK on a background thread and accepts it only if the download succeeded and
 * the archive carries the installed app's package name and signatures. If both hold, the system
 * installer is opened for the file; otherwise a short failure toast is shown. The download result
 * travels back from ApkDownloadHandler through a shared Bundle.
 */
package com.qualano.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.qualano.android.DownloadPaths;
import com.qualano.android.api.AsyncTaskBase;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.util.Arrays;

final class ApkDownloadTask extends AsyncTaskBase {
	
	final Context context;
	final String url;
	
	/**
	 * 构造一个APK下载任务。
	 * 
	 * @param url 下载链接。
	 * @param context 上下文。
	 */
	ApkDownloadTask(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		SyncHttpClient client = new SyncHttpClient();

		AmountUtils.prepareFile(DownloadPaths.apkPath);
		File targetFile = new File(DownloadPaths.apkPath);			
		
		Bundle result = new Bundle();
		// SyncHttpClient blocks until the handler has run, so the flag is set before the next line
		// reads it.
		client.get(context, url, new ApkDownloadHandler(this, targetFile, result));
		
		// Short-circuit: signatures are checked only after a successful download; an unset flag
		// reads as false.
		return result.getBoolean("RESULT") && hasSameSigner(targetFile);
	}

	/**
	 * 检查下载的APK是否与当前应用包名相同且签名一致。
	 */
	private boolean hasSameSigner(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Rejects an unparsable archive, unsigned APKs and archives for another package.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element, so order and count
			// must match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		// The value is always the Boolean returned by doInBackground.
		boolean result = (Boolean)o;
		if (result) {
			// 安装apk
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A new task flag is required when starting an activity from a context that may not be
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(DownloadPaths.apkPath)), "application/vnd.android.package-archive");
			context.startActivity(intent);

		} else {
			Toast.makeText(context, "下载更新失败，请稍候重试。", Toast.LENGTH_SHORT).show();
		}
	}

}
