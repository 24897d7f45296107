/*
 * A small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library),
 * written for this app: a pull-to-refresh ListView with a loading view in its header and footer.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	// No initializers here: handleStyledAttributes sets these from the superclass constructor.
	protected boolean mListViewExtrasEnabled;
	protected LoadingLayout mHeaderLoadingView;
	protected LoadingLayout mFooterLoadingView;
	protected FrameLayout mLvFooterLoadingFrame;
	private FrameLayout mLvHeaderLoadingFrame;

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
	protected void handleStyledAttributes(TypedArray a) {
		super.handleStyledAttributes(a);
		mListViewExtrasEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
		if (mListViewExtrasEnabled) {
			// Both frames are added to the list when its adapter is set (see InternalListView),
			// the header one only if a subclass has not put its own header loading view in place.
			mHeaderLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
			mHeaderLoadingView.setVisibility(View.GONE);
			mLvHeaderLoadingFrame = new FrameLayout(getContext());
			mLvHeaderLoadingFrame.addView(mHeaderLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mFooterLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
			mFooterLoadingView.setVisibility(View.GONE);
			mLvFooterLoadingFrame = new FrameLayout(getContext());
			mLvFooterLoadingFrame.addView(mFooterLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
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

	/** Adds the loading frames (once, non-selectable) when an adapter is set. */
	private class InternalListView extends ListView {
		private boolean mHeaderAdded;
		private boolean mFooterAdded;

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			if (!mHeaderAdded && mLvHeaderLoadingFrame != null && mHeaderLoadingView != null
					&& mHeaderLoadingView.getParent() == mLvHeaderLoadingFrame) {
				addHeaderView(mLvHeaderLoadingFrame, null, false);
				mHeaderAdded = true;
			}
			if (!mFooterAdded && mLvFooterLoadingFrame != null) {
				addFooterView(mLvFooterLoadingFrame, null, false);
				mFooterAdded = true;
			}
			super.setAdapter(adapter);
		}
	}
}
