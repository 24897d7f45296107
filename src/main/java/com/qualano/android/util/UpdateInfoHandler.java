/*
 * Parses the downloaded update file as Java properties. When android.version is an integer above
 * the installed versionCode, it stores the description and download path in the shared Bundle.
 * Otherwise the Bundle is left empty, which UpdateCheckTask reads as no update.
 */
package com.qualano.android.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.http.Header;

/**
 * 自动更新信息查询回调。
 * 
 */
final class UpdateInfoHandler extends FileAsyncHttpResponseHandler {
	
	final UpdateCheckTask task;
	final Bundle result;
	
	UpdateInfoHandler(
			UpdateCheckTask task,
			Context context, Bundle result) {
		
		super(context);
		this.task = task;
		this.result = result;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, File response) {
		// 失败时不做处理。
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File response) {
		// 处理接收到的内容。
		try {
			
			Properties props = new Properties();
			try (FileInputStream in = new FileInputStream(response)) {
				// Try-with-resources closes the stream even if parsing fails.
				props.load(in);
			}
			String ver = props.getProperty("android.version");
			
			// A non-numeric version throws NumberFormatException, which the outer catch swallows,
			// leaving the Bundle empty.
			if (ver != null
					&& !TextUtils.isEmpty(ver)
					&& Integer.parseInt(ver)
						> task.context.getPackageManager().getPackageInfo(
								task.context.getPackageName(), 0).versionCode) {
				
				String description = props.getProperty("android.description");
				if (description != null) {
					// Properties.load decodes bytes as ISO-8859-1, so re-reading those bytes as
					// UTF-8 recovers Chinese text.
					description = new String(description.getBytes("ISO-8859-1"), "UTF-8");
					result.putString("android.description", description);
				}
				
				// 更新路径
				String path = props.getProperty("android.path");
				// The key is stored even when the path is absent, so a newer version always makes
				// the Bundle non-empty.
				result.putString("android.path", path);
			}
			
		} catch (Exception e) {
		}
	}

}
