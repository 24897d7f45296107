/*
 * Negative button of the same IPS-binding confirm dialog. It only dismisses the dialog and starts
 * no screen.
 */
package com.qualano.android.ui.account;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AccountFragment fragment;

    CancelClickListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
