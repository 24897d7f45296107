/*
 * Sends the user from the TradeResultDialog screen to MainActivity, passing TAB_INDEX 2 in the
 * intent, and finishes the result screen after starting the new one.
 */
package com.qualano.android.ui.account;

import android.content.Intent;
import android.view.View;

import com.qualano.android.MainActivity;

final class TradeResultMainTabListener implements View.OnClickListener {
    final TradeResultDialog dialog;
    TradeResultMainTabListener(TradeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog, MainActivity.class);
        intent.putExtra("TAB_INDEX", 2);
        dialog.startActivity(intent);
        dialog.finish();
    }
}
