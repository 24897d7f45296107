/*
 * Records the outcome of a blocking APK download as a "RESULT" boolean in a Bundle shared with
 * ApkDownloadTask, which reads the flag once the client's get call has returned.
 */
package com.qualano.android.util;

import android.os.Bundle;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

final class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
	
	final ApkDownloadTask task;
	final Bundle result;

	ApkDownloadHandler(ApkDownloadTask task, File targetFile, Bundle result) {
		super(targetFile);
		this.task = task;
		this.result = result;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, File response) {
		// The false flag makes the task report failure without inspecting the partially written
		// file.
		result.putBoolean("RESULT", false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File response) {
		result.putBoolean("RESULT", true);
	}
}
