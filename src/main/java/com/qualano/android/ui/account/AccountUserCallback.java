/*
 * Handles the findUser result requested by AccountFragment.onResume. Both paths dismiss the
 * loading dialog first; errors show the server message as a long toast, and success caches the
 * UserAccount in AjfApp before rendering it.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.widget.Toast;

import com.qualano.android.AjfApp;
import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.UserAccount;

final class AccountUserCallback implements ApiCallback {
    final AccountFragment fragment;
    final Dialog dialog;

    AccountUserCallback(AccountFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getActivity(), error.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Object result) {
        UserAccount account = (UserAccount) result;
        dialog.dismiss();
        // The recharge and withdraw listeners later read this cached account to check IPS binding
        // and score.
        AjfApp.getInstance().accountInfo = account;
        fragment.showAccountInfo(account);
    }
}
