/*
 * Opens AcctFundActivity from the account-info area. When AjfApp reports no account, it starts
 * LoginActivity instead and finishes the fragment's host activity so Back does not return to the
 * account screen.
 */
package com.qualano.android.ui.account;

import android.content.Intent;
import android.view.View;

import com.qualano.android.AjfApp;
import com.qualano.android.LoginActivity;

final class AcctFundClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    AcctFundClickListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!AjfApp.getInstance().hasAccount()) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            fragment.getActivity().finish();
        } else {
            Intent i = new Intent(fragment.getActivity(), AcctFundActivity.class);
            fragment.startActivity(i);
        }
    }
}
