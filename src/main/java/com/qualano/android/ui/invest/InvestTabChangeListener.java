/*
 * When a tab is picked, it finds the category whose title equals the tab tag, moves the pager to
 * that index and highlights only that tab, clearing every other tab to transparent. A swipe also
 * ends here, because InvestPageChangeListener calls setCurrentTab; the pager is then asked for the
 * page it already shows.
 */
package com.qualano.android.ui.invest;

import android.widget.TabHost;

import com.qualano.android.R;
import com.qualano.android.model.Notice;

final class InvestTabChangeListener implements TabHost.OnTabChangeListener {
    final InvestFragment fragment;

    InvestTabChangeListener(InvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabChanged(String tabId) {
        for(int i=0;i<fragment.categories.size();i++){
            Notice category = (Notice)fragment.categories.get(i);
            if(category.title.equals(tabId)){
                fragment.viewPager.setCurrentItem(i);
                fragment.tabViews.get(i).setBackgroundColor(fragment.getResources().getColor(R.color.content_bg));
            }else{
                fragment.tabViews.get(i).setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            }
        }
    }
}
