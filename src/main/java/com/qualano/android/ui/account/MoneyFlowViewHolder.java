/*
 * Holds the child views of one money-flow row. MoneyFlowFragment fills them when it inflates the
 * row and reads them back from the view tag on reuse.
 */
package com.qualano.android.ui.account;

import android.view.View;
import android.widget.TextView;

final class MoneyFlowViewHolder {
    TextView dateView;
    View dividerView;
    TextView timeView;
    View infoPanel;
    View topPanel;
    TextView orderNumView;
    TextView amountView;

    final MoneyFlowFragment owner;
    MoneyFlowViewHolder(MoneyFlowFragment owner) {
        this.owner = owner;
    }
}
