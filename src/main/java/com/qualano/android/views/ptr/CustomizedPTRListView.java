/*
 * Extends the pull-to-refresh list view so that, when list extras are enabled by the styled
 * attributes, the pull-from-start loading view sits inside a vertical container added as a
 * non-selectable list header, and the pull-from-end loading view sits in a footer frame. Both
 * loading views start hidden, list dividers are removed, and scrolling while refreshing is
 * switched on unless the layout sets it explicitly.
 */
package com.qualano.android.views.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qualano.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CustomizedPTRListView extends PullToRefreshListView {

	public CustomizedPTRListView(Context context, Mode mode) {
		super(context, mode);
	}

	public CustomizedPTRListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public CustomizedPTRListView(Context context) {
		super(context);
	}

	public CustomizedPTRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Vertical wrapper that holds the header loading view; it is created only when list extras are
	 * enabled, so it stays null otherwise.
	 */
	private LinearLayout headerContainer;

	@Override
	protected void handleStyledAttributes(TypedArray a) {
		super.handleStyledAttributes(a);

		// Extras default to enabled when the layout leaves the attribute out.
		this.mListViewExtrasEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);

		if (this.mListViewExtrasEnabled) {

			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			headerContainer = new LinearLayout(getContext());
			headerContainer.setOrientation(LinearLayout.VERTICAL);
			this.mHeaderLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
			// Starts hidden so the header row takes no space until a pull shows it.
			mHeaderLoadingView.setVisibility(View.GONE);
			headerContainer.addView(mHeaderLoadingView, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

			this.getRefreshableView().setDividerHeight(0);

			// Passing false makes the header row unselectable, so list clicks never land on it.
			this.getRefreshableView().addHeaderView(headerContainer, null, false);

			this.mLvFooterLoadingFrame = new FrameLayout(getContext());
			this.mFooterLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
			this.mFooterLoadingView.setVisibility(View.GONE);
			this.mLvFooterLoadingFrame.addView(this.mFooterLoadingView, lp);

			// Only the default is changed here; an explicit value in the layout is left to the
			// superclass handling above.
			if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

}
