/*
 * Accept button of the update prompt: closes the prompt and starts downloading the APK at the
 * listed URL, using the checking task's context.
 */
package com.qualano.android.util;

import android.content.DialogInterface;

/**
 * 确定更新监听。
 * 
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	
	final String url;
	final UpdateCheckTask task;
	
	UpdateConfirmListener(UpdateCheckTask task, String url) {
		this.task = task;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Each click starts a new, independent download task.
		new ApkDownloadTask(url, task.context).execute();
	}

}
