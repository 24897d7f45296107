/*
 * Gives every tab an empty TextView as its content. The visible pages live in the ViewPager, so
 * the TabHost supplies only the tab indicators.
 */
package com.qualano.android.ui.invest;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

final class InvestTabContentFactory implements TabHost.TabContentFactory{
    final InvestFragment fragment;

    InvestTabContentFactory(InvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View createTabContent(String tag) {
        return new TextView(fragment.getActivity());
    }
}
