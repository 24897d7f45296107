/*
 * Finishes the TradeResultDialog screen when the attached view is clicked, with no other
 * navigation.
 */
package com.qualano.android.ui.account;

import android.view.View;

final class TradeResultCloseListener implements View.OnClickListener {
    final TradeResultDialog dialog;
    TradeResultCloseListener(TradeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
