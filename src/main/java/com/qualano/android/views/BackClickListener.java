/*
 * Triggers the back action of the Activity hosting the header; the header's context must be an
 * Activity, or the cast fails.
 */
package com.qualano.android.views;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final HeaderView header;

	BackClickListener(HeaderView header) {
		this.header = header;
	}

	@Override
	public final void onClick(View v) {
		((Activity) header.getContext()).onBackPressed();
	}

}
