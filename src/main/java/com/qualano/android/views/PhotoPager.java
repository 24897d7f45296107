/*
 * Compound view that inflates a layout holding a loading bar, a ViewPager and a row for
 * indicators, and that highlights the indicator matching the selected page. Neither the indicators
 * list nor this object's registration as the pager's listener is set up here. Callers must fill
 * indicators with ImageViews, one per dot, before any page is selected, because onPageSelected
 * reads its size.
 */
package com.qualano.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qualano.android.R;

import java.util.List;

public class PhotoPager extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ProgressBar loadingBar;
	public ViewPager pager;

	public LinearLayout indicatorLayout;

	public List indicators;

	public PhotoPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_ad_photos, this);
		loadingBar = (ProgressBar) findViewById(R.id.id_pager_loading);
		pager = (ViewPager) findViewById(R.id.id_photos_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.photo_pager_indicator);
	}


	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Page indexes wrap around the indicator count: with 3 indicators, page 4 highlights
		// indicator 1. The selected dot is red and all others are white.
		int p = index % indicators.size();
		for (int i = 0; i < indicators.size(); i++) {
			if (i == p) {
				((ImageView) indicators.get(i)).setBackgroundResource(R.drawable.circle_red);
			} else {
				((ImageView) indicators.get(i)).setBackgroundResource(R.drawable.circle_white);
			}
		}
	}
}
