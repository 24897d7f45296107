/*
 * Builds a tel: URI from the service_phone string read through ChangePwdActivity and starts
 * ACTION_DIAL on click. The dialer shows the number, and the user decides whether to call.
 */
package com.qualano.android.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qualano.android.R;

/**
 * Dials the service line.
 */
final class CallClickListener implements View.OnClickListener {

    final ChangePwdActivity activity;

    CallClickListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone))));
    }
}
