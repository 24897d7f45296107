/*
 * Gates the recharge button in three steps before opening RechargeActivity. The user must be
 * signed in, the cached account must have an IPS account number, and its score must be non-zero.
 */
package com.qualano.android.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qualano.android.AjfApp;
import com.qualano.android.LoginActivity;
import com.qualano.android.SurveyActivity;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.DialogUtils;

final class RechargeClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    RechargeClickListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!AjfApp.getInstance().hasAccount()) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            fragment.getActivity().finish();
        } else {
            // Uses the account cached by the last findUser response rather than fetching again, so
            // the checks reflect the data from that response.
            UserAccount account = AjfApp.getInstance().accountInfo;
            // TextUtils.isEmpty treats null and "" alike. Either one brings up the bind dialog,
            // whose buttons are BindConfirmListener and CancelClickListener.
            if (TextUtils.isEmpty(account.ipsAcctNo)) {
                DialogUtils.showConfirmDialog(fragment.getActivity(), "您尚未绑定IPS账户，是否现在就去绑定？", "确定", new BindConfirmListener(fragment), "取消", new CancelClickListener(fragment));
            } else {
                // A score of exactly 0 sends the user to SurveyActivity; any other value, such as
                // 35, opens RechargeActivity.
                if (account.score == 0) {
                    Intent intent = new Intent(fragment.getActivity(), SurveyActivity.class);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), RechargeActivity.class);
                    fragment.startActivity(intent);
                }
            }
        }
    }

}
