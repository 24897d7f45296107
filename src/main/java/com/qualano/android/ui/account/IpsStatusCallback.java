/*
 * Handles the reply to an account request made from RechargeActivity. On success it closes the
 * progress dialog, stores the returned UserAccount as the app-wide account info, and shows whether
 * an IPS account number is bound. On error it closes the dialog and shows the error message in a
 * long toast.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualano.android.AjfApp;
import com.qualano.android.model.UserAccount;
import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

final class IpsStatusCallback implements ApiCallback {
    final Dialog dialog;
    final RechargeActivity activity;

    IpsStatusCallback(RechargeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        UserAccount data = (UserAccount) result;
        dialog.dismiss();

        AjfApp.getInstance().accountInfo = data;
        // An ipsAcctNo that is null or of zero length counts as not bound.
        if (TextUtils.isEmpty(data.ipsAcctNo)) {
            activity.ipsStatusView.setText("IPS状态: 未绑定");
        } else {
            activity.ipsStatusView.setText("IPS状态: 已绑定");
        }
    }

    @Override
    public void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }
}
