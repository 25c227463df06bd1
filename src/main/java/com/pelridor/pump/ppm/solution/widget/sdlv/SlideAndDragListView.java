package com.pelridor.pump.ppm.solution.widget.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be moved by dragging. startDrag(position) begins a drag, the moves
 * under the finger are reported through OnDragDropListener as data positions (header rows not
 * counted), and lifting the finger ends it. The slide menu set by setMenu is kept for the slide,
 * menu, delete and scroll-back listeners.
 */
public class SlideAndDragListView extends ListView {

	public interface OnDragDropListener {
		void onDragViewStart(int beginPosition);

		void onDragDropViewMoved(int fromPosition, int toPosition);

		void onDragViewDown(int finalPosition);
	}

	public interface OnSlideListener {
		void onSlideOpen(View view, View parentView, int position, int direction);

		void onSlideClose(View view, View parentView, int position, int direction);
	}

	public interface OnMenuItemClickListener {
		int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
	}

	public interface OnItemDeleteListener {
		void onItemDeleteAnimationFinished(View view, int position);
	}

	public interface OnItemScrollBackListener {
		void onScrollBackAnimationFinished(View view, int position);
	}

	private Menu mMenu;
	private OnDragDropListener mOnDragDropListener;
	private OnSlideListener mOnSlideListener;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnItemDeleteListener mOnItemDeleteListener;
	private OnItemScrollBackListener mOnItemScrollBackListener;

	private boolean mIsDragging = false;
	/**
	 * Data position of the dragged row; it follows the row as it is moved.
	 */
	private int mDragPosition = INVALID_POSITION;

	public SlideAndDragListView(Context context) {
		super(context);
	}

	public SlideAndDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideAndDragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMenu(Menu menu) {
		mMenu = menu;
	}

	public void setOnDragDropListener(OnDragDropListener listener) {
		mOnDragDropListener = listener;
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		mOnItemDeleteListener = listener;
	}

	public void setOnItemScrollBackListener(OnItemScrollBackListener listener) {
		mOnItemScrollBackListener = listener;
	}

	/**
	 * Starts dragging the row at the given data position; the drag runs until the next up or
	 * cancel event reaches this list.
	 */
	public void startDrag(int position) {
		if (position < 0 || position >= getDataCount()) {
			return;
		}

		mIsDragging = true;
		mDragPosition = position;

		if (mOnDragDropListener != null) {
			mOnDragDropListener.onDragViewStart(position);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mIsDragging) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsDragging) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (to != INVALID_POSITION) {
					to -= getHeaderViewsCount();
					if (to >= 0 && to < getDataCount() && to != mDragPosition) {
						int from = mDragPosition;
						mDragPosition = to;
						if (mOnDragDropListener != null) {
							mOnDragDropListener.onDragDropViewMoved(from, to);
						}
						notifyAdapter();
					}
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				mIsDragging = false;
				if (mOnDragDropListener != null) {
					mOnDragDropListener.onDragViewDown(mDragPosition);
				}
				mDragPosition = INVALID_POSITION;
				notifyAdapter();
				break;
			}

			default:
				break;
		}
		return true;
	}

	/**
	 * Number of data rows, without header and footer rows.
	 */
	private int getDataCount() {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private void notifyAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}
}
