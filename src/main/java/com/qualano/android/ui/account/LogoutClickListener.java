/*
 * Confirms logout from AcctInfoActivity. It clears the cached account in AjfApp, opens
 * LoginActivity, and returns result 302 with LOGOUT set to true to whatever started
 * AcctInfoActivity.
 */
package com.qualano.android.ui.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.qualano.android.AjfApp;
import com.qualano.android.LoginActivity;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final AcctInfoActivity activity;

    LogoutClickListener(AcctInfoActivity acctInfoActivity) {
        this.activity = acctInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AjfApp.getInstance().accountInfo = null;
        Intent intent = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(intent);
        
        Intent i = new Intent();
        i.putExtra("LOGOUT", true);
        // setResult has to run before finish for the caller to receive it. The value 302 matches
        // the request code AcctInfoClickListener uses.
        activity.setResult(302, i);
        activity.finish();
    }
}
