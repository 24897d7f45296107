/*
 * Wraps a CustomizedPTRListView and a loading view inflated from one layout, with both hidden at
 * first. PtrListFragment.loadData shows the loading view while a first page is fetched.
 * showContent then hides it and reveals the list. Mode and refresh listener calls are passed
 * through to the inner list.
 */
package com.qualano.android.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qualano.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * support loading before data loaded
 * 
 */
public class LoadingSupportPTRListView extends LinearLayout {

	CustomizedPTRListView listView;
	View loadingView;
	/**
	 * Mode.BOTH enables pulling from the top and from the bottom.
	 */
	private Mode mode = Mode.BOTH;

	public LoadingSupportPTRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_ptr_list_layout, this, true);
		// The layout must contain a CustomizedPTRListView with this id, or the cast fails.
		listView = (CustomizedPTRListView) findViewById(R.id.id_content);
		listView.setVisibility(GONE);
		listView.setMode(mode);
		loadingView = findViewById(R.id.id_loading);
		loadingView.setVisibility(GONE);
	}

	public final void showContent() {
		loadingView.setVisibility(GONE);
		listView.setVisibility(VISIBLE);
	}

	public void setMode(Mode mode) {
		// A null mode leaves the current mode unchanged.
		if (mode != null) {
			listView.setMode(mode);
		}
	}

	public void setOnRefreshListener(OnRefreshListener2 onRefreshListener2) {
		listView.setOnRefreshListener(onRefreshListener2);
	}
}
