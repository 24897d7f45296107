/*
 * Cancel button of the update prompt; it closes the prompt and nothing else.
 */
package com.qualano.android.util;

import android.content.DialogInterface;

/**
 * 取消更新监听。
 * 
 */
final class UpdateDismissListener implements DialogInterface.OnClickListener {
	
	final UpdateCheckTask task;
	
	UpdateDismissListener(UpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
