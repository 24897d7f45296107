/*
 * Builds the invest screen: a TabHost with three fixed product categories, whose tabs mirror a
 * ViewPager of InvestProductFragment pages. onCreateView inflates the layout only once and keeps
 * it in rootView, so later calls reuse the same tabs and pages. populateTabs fills categories,
 * tabViews and the tab host, then attaches InvestTabChangeListener and InvestPageChangeListener.
 * Those listeners read the package-visible fields here to keep the selected tab, the tab
 * highlight, the current page and the tab-strip scroll in step.
 */
package com.qualano.android.ui.invest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualano.android.R;
import com.qualano.android.model.Notice;
import com.qualano.android.views.HeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvestFragment extends Fragment {


    TabHost tabHost;
    ViewPager viewPager;
    List<View> tabViews;
    /**
     * Icons are looked up by tab position, so this array needs at least as many entries as
     * categories.
     */
    private int[] tabIcons = {R.drawable.invest_tab_all, R.drawable.invest_tab_bond, R.drawable.invest_tab_commonweal};
    /**
     * A raw List of Notice items; the listeners cast each element back to Notice, and the pager
     * adapter casts it to Parcelable.
     */
    List categories = null;
    private View rootView;
    HorizontalScrollView tabsScrollView;
    private View loadingView;
    private TabHost.TabContentFactory tabContentFactory = new InvestTabContentFactory(this);

    
    /**
     * Uses loadingView, viewPager, tabViews and tabHost, so it must run after onCreateView has
     * found them and called tabHost.setup().
     */
    private void populateTabs() {
        // Built only when the list is still null. The first category has a null id, and the other
        // two have the ids "1" and "4".
        if (categories == null) {
            categories = Arrays.asList(new Notice[]{
                new Notice( null, getString(R.string.product_type_all)),
                new Notice("1", getString(R.string.product_type_bond)),
                new Notice("4", getString(R.string.product_type_commonweal))
            });
        }
        
        loadingView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // Each category gets one inflated indicator view. Its index in tabViews equals its index
        // in categories and its page index in the pager.
        for(int i=0; i<categories.size(); i++) {
            Notice category = (Notice)categories.get(i);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout tabView = (LinearLayout)inflater.inflate(R.layout.invest_tab_view, null);
            TextView title = (TextView)tabView.findViewById(R.id.tabsText);
            title.setText(category.title);
            ImageView imageView = (ImageView)tabView.findViewById(R.id.tabsIcon);
            imageView.setImageResource(tabIcons[i]);
            tabViews.add(tabView);
            // Only the first tab starts highlighted, which matches the tab host's initial
            // selection of tab 0.
            if (i == 0) {
                tabView.setBackgroundColor(getResources().getColor(R.color.content_bg));
            }
            // The tab tag is the category title, and InvestTabChangeListener compares titles with
            // this tag. Two categories with the same title would therefore both be highlighted,
            // and the pager would move to the later one.
            TabHost.TabSpec tab = tabHost.newTabSpec(category.title).setIndicator(tabView).setContent(tabContentFactory);
            tabHost.addTab(tab);
        }
        tabHost.getTabWidget().setDividerDrawable(R.drawable.divider_vertical_gray);
        // The listener is attached only after all tabs exist, so the automatic selection of the
        // first tab during addTab does not reach it.
        tabHost.setOnTabChangedListener(new InvestTabChangeListener(this));

        viewPager.setAdapter(new InvestPagerAdapter(this, getChildFragmentManager(), categories));
        viewPager.setOnPageChangeListener(new InvestPageChangeListener(this));
    }

    public InvestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the existing root is detached from its old parent and returned again,
        // which keeps the built tabs. A view can have only one parent, so adding it to the new
        // container without this removal would throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_invest, container, false);
            HeaderView header = (HeaderView) rootView.findViewById(R.id.header);
            header.setTitle(R.string.invest_title);
            header.apply();

            tabsScrollView = (HorizontalScrollView)rootView.findViewById(R.id.tabs_scrollView);

            loadingView = rootView.findViewById(R.id.id_category_loading);
            viewPager = (ViewPager) rootView.findViewById(R.id.nearbyViewpager);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            tabViews = new ArrayList<View>();
            tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
            // A TabHost found with findViewById needs setup() before any tab can be added.
            tabHost.setup();
            populateTabs();
        } else {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }



}
