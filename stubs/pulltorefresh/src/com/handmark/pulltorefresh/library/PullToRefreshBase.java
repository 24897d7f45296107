/*
 * A small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library),
 * written for this app: a LinearLayout holding a refreshable view, which starts refreshing
 * when the user drags past the start or the end of that view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends of the refreshable view may be pulled (ptrMode values 0..3, in this order). */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		public boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Accepted by the constructors; the stand-in's loading layout has one look. */
	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private Mode mMode = Mode.PULL_FROM_START;
	private T mRefreshableView;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private boolean mScrollingWhileRefreshingEnabled;
	private int mTouchSlop;
	private float mDownY;
	private boolean mPulled;

	public PullToRefreshBase(Context context) {
		this(context, null, null, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, null, null);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, null, mode, style);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle style) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (mode != null) {
			mMode = mode;
		}
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		try {
			handleStyledAttributes(a);
		} finally {
			a.recycle();
		}
	}

	/** Creates the view that is pulled; called first thing in every constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view is scrolled to its start, so a pull from the start may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view is scrolled to its end, so a pull from the end may begin. */
	protected abstract boolean isReadyForPullEnd();

	/** Shows the loading view at the end that was pulled (PULL_FROM_START or PULL_FROM_END). */
	protected void onRefreshStarted(Mode from) {
	}

	/** Hides the loading views. */
	protected void onRefreshEnded() {
	}

	/** Reads the PullToRefresh attributes; subclasses call super first. */
	protected void handleStyledAttributes(TypedArray a) {
		mScrollingWhileRefreshingEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
	}

	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray a) {
		return new LoadingLayout(context, mode);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode == null ? Mode.DISABLED : mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshingEnabled = enabled;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		onRefreshEnded();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
			return true; // the refreshable view stays still while refreshing
		}
		return handlePull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
			return true;
		}
		handlePull(ev);
		return true;
	}

	/** Tracks a vertical drag; returns true once it has become a pull (the rest of the gesture is ours). */
	private boolean handlePull(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPulled && !mRefreshing) {
				float dy = ev.getY() - mDownY;
				if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
					mPulled = true;
					startRefreshing(Mode.PULL_FROM_START);
				} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
					mPulled = true;
					startRefreshing(Mode.PULL_FROM_END);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pulled = mPulled;
			mPulled = false;
			return pulled;
		default:
			break;
		}
		return mPulled;
	}

	private void startRefreshing(Mode from) {
		mRefreshing = true;
		onRefreshStarted(from);
		if (mListener != null) {
			if (from == Mode.PULL_FROM_START) {
				mListener.onPullDownToRefresh(this);
			} else {
				mListener.onPullUpToRefresh(this);
			}
		}
	}
}
