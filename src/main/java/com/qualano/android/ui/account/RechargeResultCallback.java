/*
 * Handles the reply to a recharge request made from RechargeActivity. On success it closes the
 * progress dialog and passes the returned PaymentDetails to RechargeActivity.startIpsRecharge. On
 * error it closes the dialog and shows the message in a long toast.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.widget.Toast;

import com.qualano.android.model.PaymentDetails;
import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

final class RechargeResultCallback implements ApiCallback {
    final Dialog dialog;
    final RechargeActivity activity;

    RechargeResultCallback(RechargeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        PaymentDetails data = (PaymentDetails) result;
        dialog.dismiss();
        RechargeActivity.startIpsRecharge(activity, data);
    }

    @Override
    public void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }
}
