/*
 * On click, opens AdDetailActivity for the fragment's ad, passed under the "AD" extra. The ad is
 * read at click time, so a restored ad is the one sent.
 */
package com.qualano.android;

import android.content.Intent;
import android.view.View;

import com.qualano.android.ui.home.AdDetailActivity;

final class AdFragmentClickListener implements View.OnClickListener {

    final AdFragment fragment;

    AdFragmentClickListener(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent detailIntent = new Intent(fragment.getActivity(),
                AdDetailActivity.class);
        detailIntent.putExtra("AD", fragment.ad);
        fragment.getActivity().startActivity(detailIntent);
    }
}
