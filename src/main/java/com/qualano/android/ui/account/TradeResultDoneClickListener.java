/*
 * Done-button handler for TradeResultDialog; finishing it closes the result screen.
 */
package com.qualano.android.ui.account;

import android.view.View;

final class TradeResultDoneClickListener implements View.OnClickListener {
    final TradeResultDialog dialog;

    TradeResultDoneClickListener(TradeResultDialog tradeResultDialog) {
        this.dialog = tradeResultDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.finish();
    }
}
