/*
 * Confirm-button handler for the account-binding prompt shown by onSubmitClick. It starts the
 * binding order through DialogUtils.submitAccountOrder and then closes the prompt.
 */
package com.qualano.android.ui.invest;

import android.content.DialogInterface;

import com.qualano.android.util.DialogUtils;

final class BindAccountClickListener implements DialogInterface.OnClickListener {
    final ProductDetailActivity activity;

    BindAccountClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.submitAccountOrder(activity);
        dialog.dismiss();
    }
}
