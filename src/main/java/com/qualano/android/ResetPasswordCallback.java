/*
 * Completes a password reset for ResetPwdActivity and dismisses the dialog on either outcome. On
 * success it toasts a notice, opens LoginActivity and finishes the reset screen. On failure it
 * only toasts the message, so the user stays on the screen to retry.
 */
package com.qualano.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

final class ResetPasswordCallback implements ApiCallback {

    final ResetPwdActivity activity;
    final Dialog dialog;

    ResetPasswordCallback(ResetPwdActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
        dialog.dismiss();
        Toast.makeText(activity, "密码重设成功，请用新密码登录。", Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }
}
