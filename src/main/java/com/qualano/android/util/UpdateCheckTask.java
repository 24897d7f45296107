/*
 * Checks for an app update in the background. After a fixed delay, it fetches a properties file
 * through UpdateInfoHandler, which fills a Bundle only when a newer version code is listed. If the
 * Bundle is non-empty, a confirm prompt is shown whose accept button starts ApkDownloadTask with
 * the listed path.
 */
package com.qualano.android.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.qualano.android.api.ApiRequest;
import com.qualano.android.api.AsyncTaskBase;
import com.loopj.android.http.SyncHttpClient;

/**
 * 自动更新任务。
 * 
 */
public final class UpdateCheckTask extends AsyncTaskBase {
	final Context context;
	final boolean silent;
	final Dialog dialog;
	
	/**
	 * 延迟毫秒数；默认延迟3秒。
	 */
	final long delayMillis = 3000;
	
	/**
	 * 构造一个更新检查任务。
	 * 
	 * @param context 上下文。
	 */
	public
	UpdateCheckTask(Context context, Dialog dialog) {
		this.context = context;
		// The only constructor sets silent, so the dialog and toast branches below depend on this
		// value.
		this.silent = true;
		this.dialog = dialog;
	}
	
	/*-------------------------------------------------[Private Methods]---*/
	
	private
	Bundle fetchUpdateInfo() {
		if (this.delayMillis > 0) {
			try {
				// An interrupt only ends the wait early; the check still runs.
				Thread.sleep(this.delayMillis);
			} catch (InterruptedException e) {
			}
		}
		
		SyncHttpClient client = new SyncHttpClient();
		Bundle result = new Bundle();
		// The client blocks, so the Bundle is complete when returned.
		client.get(context, ApiRequest.serverUrl(context, "https://app.lender.example/app/updates/info.txt"), new UpdateInfoHandler(this, context, result));
		return result;
	}
	
	/*-------------------------------------------------[Protected Methods]---*/
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchUpdateInfo();
	}

	@Override
	protected void onPostExecute(Object o) {
		Bundle result = (Bundle)o;
		
		if (!silent) {
			dialog.dismiss();
		}
		
		// Empty means a failed request, a bad version string, or no newer version.
		if (result.isEmpty()) {
			if (!silent) {
				Toast.makeText(context, "您已经安装最新版本", Toast.LENGTH_SHORT).show();
			}
		} else {
			
			final String uri = result.getString("android.path");
			// The URI is copied under a second key in the same Bundle.
			result.putString("DOWNLOAD_URI", uri);
			
			try {
				
				// 提示
				DialogUtils.showConfirmDialog(
						context,
						"发现有新的版本，是否下载？",
						"确定",
						new UpdateConfirmListener(this, uri),
						"取消",
						new UpdateDismissListener(this));
				
			} catch (Exception e) {
			}
		}
	}

}
