/*
 * Handles the findUser result for WithdrawActivity. It dismisses the loading dialog, replaces the
 * AjfApp account cache, and fills the screen's phone, name, IPS status and balance views.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualano.android.AjfApp;
import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;

final class WithdrawUserCallback implements ApiCallback {
    final WithdrawActivity activity;
    final Dialog dialog;

    WithdrawUserCallback(WithdrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(this.activity, error.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Object result) {
        UserAccount account = (UserAccount) result;
        dialog.dismiss();
        AjfApp.getInstance().accountInfo = account;
        activity.phoneText.setText(account.phoneNumber);
        activity.realNameText.setText(account.realName);
        if (TextUtils.isEmpty(account.ipsAcctNo)) {
            activity.ipsStatusText.setText("IPS状态: 未绑定");
        } else {
            activity.ipsStatusText.setText("IPS状态: 已绑定");
        }

        // availableBalance is the limit that onValidationSucceeded enforces. The display scales it
        // by 100 for formatMoney, so 250.75 reaches it as 25075.0. parseDouble throws on a null or
        // non-numeric string.
        this.activity.availableBalance = Double.parseDouble(account.availableMoney);
        this.activity.availableAmountText.setText(AmountUtils.formatMoney(this.activity.availableBalance * 100));
    }

}
