/*
 * Handles the password-change request made from ChangePwdActivity, and both paths dismiss the
 * loading dialog. Errors show the server message. Success ignores the result body, shows a
 * confirmation toast and finishes the activity to return to the previous screen.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

final class ChangePwdCallback implements ApiCallback {
    final ChangePwdActivity activity;
    final Dialog dialog;

    ChangePwdCallback(ChangePwdActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Object result) {
        dialog.dismiss();
        Toast.makeText(activity, "修改密码成功！", Toast.LENGTH_LONG).show();
        activity.finish();
    }

}
