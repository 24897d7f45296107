/*
 * Positive button of the IPS-binding confirm dialog built by the recharge and withdraw listeners.
 * It hands the host activity to DialogUtils.submitAccountOrder, then dismisses the dialog.
 */
package com.qualano.android.ui.account;

import android.content.DialogInterface;

import com.qualano.android.util.DialogUtils;

final class BindConfirmListener implements DialogInterface.OnClickListener {
    final AccountFragment fragment;

    BindConfirmListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.submitAccountOrder(fragment.getActivity());
        dialog.dismiss();
    }

}
