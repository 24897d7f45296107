/*
 * Cancel-button handler for the account-binding prompt. It only closes the dialog and leaves the
 * product screen as it was.
 */
package com.qualano.android.ui.invest;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ProductDetailActivity activity;

    CancelClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
