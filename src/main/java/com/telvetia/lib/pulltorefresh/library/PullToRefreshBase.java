package com.telvetia.lib.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding one scrollable view (the refreshable view) and a footer label under
 * it. In PULL_FROM_END mode, dragging the content up while the view is already at its end shows
 * the pull label, then past a threshold the release label; letting go there starts a refresh and
 * calls the OnRefreshListener. The footer stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** No pulling. */
		DISABLED,
		/** Pulling up from the end of the content. */
		PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * The texts the footer shows while pulling.
	 */
	public class LoadingLayoutProxy {
		private CharSequence mPullLabel;
		private CharSequence mReleaseLabel;

		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}
	}

	private static final int PULL_THRESHOLD_DP = 64;

	private final T mRefreshableView;
	private final TextView mFooterView;
	private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();
	private final int mTouchSlop;
	private final int mPullThreshold;

	private Mode mMode = Mode.PULL_FROM_END;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing = false;
	private boolean mBeingDragged = false;
	private float mInitialY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);

		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		int padding = mPullThreshold / 4;
		mFooterView.setPadding(padding, padding, padding, padding);
		mFooterView.setVisibility(View.GONE);
		addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Makes the view that scrolls inside this layout.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows the end of its content, so a pull may start.
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return mLoadingLayoutProxy;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		if (mode == Mode.DISABLED && !mRefreshing) {
			mBeingDragged = false;
			mFooterView.setVisibility(View.GONE);
		}
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * Ends the refresh the listener was called for and hides the footer.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mBeingDragged = false;
		mFooterView.setVisibility(View.GONE);
	}

	private boolean isPullEnabled() {
		return mMode == Mode.PULL_FROM_END && !mRefreshing && isEnabled();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged && mInitialY - event.getY() > mTouchSlop && isReadyForPullEnd()) {
					mBeingDragged = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mBeingDragged = false;
				break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE: {
				float distance = mInitialY - event.getY();
				if (!mBeingDragged && distance > mTouchSlop && isReadyForPullEnd()) {
					mBeingDragged = true;
				}
				if (mBeingDragged) {
					showFooter(distance >= mPullThreshold ? mLoadingLayoutProxy.mReleaseLabel : mLoadingLayoutProxy.mPullLabel);
				}
				return true;
			}
			case MotionEvent.ACTION_UP: {
				float distance = mInitialY - event.getY();
				boolean release = mBeingDragged && distance >= mPullThreshold;
				mBeingDragged = false;
				if (release) {
					startRefresh();
				} else {
					mFooterView.setVisibility(View.GONE);
				}
				return true;
			}
			case MotionEvent.ACTION_CANCEL:
				mBeingDragged = false;
				mFooterView.setVisibility(View.GONE);
				return true;
		}
		return false;
	}

	private void showFooter(CharSequence label) {
		mFooterView.setText(label);
		mFooterView.setVisibility(View.VISIBLE);
	}

	private void startRefresh() {
		mRefreshing = true;
		showFooter(mLoadingLayoutProxy.mReleaseLabel);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}
}
