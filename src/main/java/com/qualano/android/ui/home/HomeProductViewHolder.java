/*
 * Holds the text views and donut progress of one home product row. HomeProductFragment looks them
 * up once at inflation, and recycled rows reuse them from the view tag.
 */
package com.qualano.android.ui.home;

import android.widget.TextView;

import com.qualano.android.views.progress.DonutProgress;

final class HomeProductViewHolder {
    TextView titleView;
    TextView rateView;
    TextView durationView;
    TextView clearingFormView;
    TextView minMoneyView;
    TextView percentageView;
    DonutProgress progressView;

    final HomeProductFragment owner;
    HomeProductViewHolder(HomeProductFragment owner) {
        this.owner = owner;
    }
}
