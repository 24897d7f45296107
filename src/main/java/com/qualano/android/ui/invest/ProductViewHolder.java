/*
 * Caches a row's text views and progress view so that InvestProductFragment can rebind a recycled
 * row without looking its views up again.
 */
package com.qualano.android.ui.invest;

import android.widget.TextView;

import com.qualano.android.views.progress.DonutProgress;

final class ProductViewHolder {
	final InvestProductFragment fragment;
	TextView title;
	TextView status;
	TextView rate;
	TextView duration;
	TextView total;
	TextView minMoney;
	TextView percentage;
	TextView clearingForm;
	DonutProgress progress;

	ProductViewHolder(InvestProductFragment fragment) {
		this.fragment = fragment;
	}
}
