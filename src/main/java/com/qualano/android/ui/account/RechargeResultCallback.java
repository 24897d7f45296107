package com.qualano.android.ui.account;

import android.app.Dialog;
import android.widget.Toast;

import com.qualano.android.model.PaymentDetails;
import com.qualano.android.net.RequestCallback;
import com.qualano.android.net.RequestError;

/**
 * Closes the dialog on both paths first, then either hands the payment details to the activity or
 * shows the error message as a long toast.
 */
final class RechargeResultCallback implements RequestCallback {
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
        activity.onRechargeSubmitted(data);
    }

    @Override
    public void onError(RequestError error) {
        dialog.dismiss();
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
    }
}
