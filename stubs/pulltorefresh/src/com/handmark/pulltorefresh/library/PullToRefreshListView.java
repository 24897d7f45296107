/*
 * A small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library),
 * written for this app: a pull-to-refresh ListView with a loading view in its header and footer.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Extends PullToRefreshBase directly, whereas the library's class extends
 * PullToRefreshAdapterViewBase, so the adapter-view helpers that base adds are absent here.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	// Set by a subclass's handleStyledAttributes, from the superclass constructor: no initializers.
	protected boolean mListViewExtrasEnabled;
	/**
	 * No code in this class creates these views, so they stay null unless a subclass sets them;
	 * the library's class builds them itself when list-view extras are enabled.
	 */
	protected LoadingLayout mHeaderLoadingView;
	protected LoadingLayout mFooterLoadingView;
	protected FrameLayout mLvFooterLoadingFrame;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list); // so that a ListFragment finds it
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int children = lv.getChildCount();
		if (lv.getCount() == 0 || children == 0) {
			return true;
		}
		return lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(children - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	@Override
	protected void onRefreshStarted(Mode from) {
		if (from == Mode.PULL_FROM_START) {
			if (mHeaderLoadingView != null) {
				mHeaderLoadingView.setVisibility(View.VISIBLE);
			}
		} else if (mFooterLoadingView != null) {
			mFooterLoadingView.setVisibility(View.VISIBLE);
			final ListView lv = getRefreshableView();
			lv.post(new Runnable() {
				@Override
				public void run() {
					lv.smoothScrollToPosition(lv.getCount() - 1);
				}
			});
		}
	}

	@Override
	protected void onRefreshEnded() {
		if (mHeaderLoadingView != null) {
			mHeaderLoadingView.setVisibility(View.GONE);
		}
		if (mFooterLoadingView != null) {
			mFooterLoadingView.setVisibility(View.GONE);
		}
	}

	/** Adds the footer loading frame (once, non-selectable) when an adapter is set. */
	private class InternalListView extends ListView {
		private boolean mFooterAdded;

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			if (!mFooterAdded && mLvFooterLoadingFrame != null) {
				addFooterView(mLvFooterLoadingFrame, null, false);
				mFooterAdded = true;
			}
			super.setAdapter(adapter);
		}
	}
}
