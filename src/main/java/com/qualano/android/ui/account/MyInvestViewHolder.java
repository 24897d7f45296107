/*
 * Holds the child views of one investment row. MyInvestFragment finds them once at inflation and
 * reuses them through the view tag.
 */
package com.qualano.android.ui.account;

import android.widget.TextView;

final class MyInvestViewHolder {
    TextView titleView;
    TextView statusView;
    TextView rateView;
    TextView durationView;
    TextView totalMoneyView;
    TextView totalNumView;

    final MyInvestFragment owner;
    MyInvestViewHolder(MyInvestFragment owner) {
        this.owner = owner;
    }
}
