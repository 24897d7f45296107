/*
 * Lowers the selected share count by one while it is above zero and shows how many shares remain
 * after the new selection. A sold-out toast appears whenever leftCount is 0.
 */
package com.qualano.android.ui.invest;

import android.view.View;
import android.widget.Toast;

final class MinusClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    MinusClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int currentNum = Integer.parseInt(activity.buyNumView.getText().toString());
        if (currentNum > 0){
            activity.buyNumView.setText(String.valueOf(currentNum - 1));
            // currentNum is the count before the decrement, so leftCount - currentNum + 1 equals
            // leftCount minus the new count. For example, with 10 left, 20 in total and 3
            // selected, the view shows 2 and "8/20份".
            activity.percentageView.setText((activity.product.leftCount - currentNum + 1) + "/" + activity.product.totalCount + "份");
        }
        if (activity.product.leftCount == 0) {
            Toast.makeText(activity, "此标的已售完",Toast.LENGTH_LONG).show();
        }
    }
}
