/*
 * On click, opens the phone dialer with a tel: URI built from the service_phone resource.
 * ACTION_DIAL only fills in the number; the user still places the call.
 */
package com.qualano.android.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qualano.android.R;

/**
 * Dials the service line.
 */
final class CallClickListener implements View.OnClickListener {

    final AboutUsFragment fragment;

    CallClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.getString(R.string.service_phone))));
    }
}
