/*
 * Keeps the tab strip in step when the user swipes between pages. Selecting page i selects tab i
 * and smoothly scrolls the strip by tab i's left edge minus tab 1's left edge.
 */
package com.qualano.android.ui.invest;

import android.support.v4.view.ViewPager;

final class InvestPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final InvestFragment fragment;

    InvestPageChangeListener(InvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
        fragment.tabHost.setCurrentTab(i);
        int left1 = fragment.tabViews.get(i).getLeft();
        // The offset is measured from tab 1, so at least two tabs are needed. With left edges 0,
        // 200 and 400, page 2 scrolls to 200, and page 0 asks for -200, which the scroll view
        // clamps to 0.
        int left2 = fragment.tabViews.get(1).getLeft();
        int offset = left1 - left2;
        fragment.tabsScrollView.smoothScrollTo(offset, 0);
    }
}
