/*
 * Close-button handler for TradeResultDialog; it finishes that screen and nothing else.
 */
package com.qualano.android.ui.account;

import android.view.View;

final class TradeResultCloseClickListener implements View.OnClickListener {
    final TradeResultDialog dialog;

    TradeResultCloseClickListener(TradeResultDialog tradeResultDialog) {
        this.dialog = tradeResultDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.finish();
    }
}
