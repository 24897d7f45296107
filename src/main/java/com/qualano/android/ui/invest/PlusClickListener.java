/*
 * Raises the selected share count by one, but only for products whose dealStatus is "1"; status
 * "0" and every other status show a toast and return. A nonzero maxBuyNum caps the count, and
 * leftCount also bounds it.
 */
package com.qualano.android.ui.invest;

import android.view.View;
import android.widget.Toast;

final class PlusClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    PlusClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // parseInt throws NumberFormatException for non-digit text; the activity and these
        // listeners only write digit strings to the view.
        int currentNum = Integer.parseInt(activity.buyNumView.getText().toString());
        if ("0".equals(activity.product.dealStatus)) {
            Toast.makeText(activity, "此标的未开始销售",Toast.LENGTH_LONG).show();
            return;
        } else if (!"1".equals(activity.product.dealStatus)) {
            Toast.makeText(activity, "此标的已售完",Toast.LENGTH_LONG).show();
            return;
        }
        // A maxBuyNum of 0 skips the cap. The equality test is enough because the count starts at
        // 0 or 1 and moves only one step at a time.
        if (activity.product.maxBuyNum != 0 && currentNum == activity.product.maxBuyNum) {
            Toast.makeText(activity, "最大可投份数不能超过" + activity.product.maxBuyNum +"份", Toast.LENGTH_LONG).show();
            return;
        }

        // With 5 left, 20 in total and 4 selected, the view becomes 5 and "0/20份"; at 5 the count
        // stops growing.
        if (currentNum < activity.product.leftCount) {
            activity.buyNumView.setText(String.valueOf(currentNum + 1));
            activity.percentageView.setText((activity.product.leftCount - currentNum - 1) + "/" + activity.product.totalCount + "份");
        }
        if (activity.product.leftCount == 0) {
            Toast.makeText(activity, "此标的已售完",Toast.LENGTH_LONG).show();
        }
    }
}
