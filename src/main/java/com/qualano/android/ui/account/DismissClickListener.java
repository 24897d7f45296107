/*
 * Dialog button bound to an AcctInfoActivity that only dismisses the dialog, leaving the cached
 * account and the activity as they are.
 */
package com.qualano.android.ui.account;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final AcctInfoActivity activity;

    DismissClickListener(AcctInfoActivity acctInfoActivity) {
        this.activity = acctInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
