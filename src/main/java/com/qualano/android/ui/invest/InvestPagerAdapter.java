/*
 * Supplies one InvestProductFragment per category and passes the category as the "category"
 * argument. FragmentStatePagerAdapter creates pages on demand and may discard them, so getItem
 * builds a fresh fragment on every call.
 */
package com.qualano.android.ui.invest;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

final class InvestPagerAdapter extends FragmentStatePagerAdapter {
    final InvestFragment fragment;
    List categories;

    public InvestPagerAdapter(InvestFragment fragment, FragmentManager fragmentManager,List categories) {
        super(fragmentManager);
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final Fragment getItem(int index) {
        InvestProductFragment fragment = new InvestProductFragment();
        Bundle bundle = new Bundle();
        // Each category element must implement Parcelable, or this cast throws ClassCastException.
        bundle.putParcelable("category",(Parcelable)categories.get(index));
        fragment.setArguments(bundle);
        return fragment;
    }
}
