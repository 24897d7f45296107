/*
 * Reports the result of the mailed-code request from ResetPwdActivity as a long toast: a fixed
 * notice on success, or the server's or connection's message on failure.
 */
package com.qualano.android;

import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

final class ForgotPasswordCallback implements ApiCallback {

    final ResetPwdActivity activity;

    ForgotPasswordCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        Toast.makeText(activity, "验证码已发送到您的邮箱，请查收。", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(ApiError error) {
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }
}
