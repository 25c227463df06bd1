/*
 * Shows a centered popup with four option rows and reports which one the user taps. The
 * constructor registers with UpdateMain, inflates the layout, wires the rows to onClick and builds
 * the PopupWindow. Tapping a row passes 1 to 4 to the OnSortSelectListener and then dismisses the
 * popup. A touch outside the popup dismisses it and sets a flag that callers read and clear
 * through checkNResetIsTouchOutSide.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImEnrollMeetingTypePopup extends ImCommonPopup implements
		ObserverForUpdate, View.OnClickListener {

	private PopupWindow mPopup;
	private LinearLayout mOption_1;
	private TextView mOptionLabel_1;
	private LinearLayout mOption_2;
	private TextView mOptionLabel_2;
	private LinearLayout mOption_3;
	private TextView mOptionLabel_3;
	private LinearLayout mOption_4;
	private TextView mOptionLabel_4;
	private Context mContext;
	private View mView;
	private int mXpos = 0;
	private int mYpos = 0;
	private String mCurrentCategory;
	private OnSortSelectListener selectListener = null;
	/**
	 * Set by the touch interceptor: true after an outside touch closed the popup, false after any
	 * other touch or when show() runs.
	 */
	private boolean mIsTouchOutSide = false;
	private View mClickView;

	public void setOnSortSelectListener(OnSortSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setIsTouchOutSide(boolean mIsTouchOutSide) {
		this.mIsTouchOutSide = mIsTouchOutSide;
	}

	/**
	 * Returns the flag and clears it, so after one outside tap the first call gives true and the
	 * next gives false.
	 */
	public boolean checkNResetIsTouchOutSide() {
		boolean isTouchOutSide = mIsTouchOutSide;
		mIsTouchOutSide = false;

		return isTouchOutSide;
	}

	/**
	 * Registers with UpdateMain during construction; dismiss() or removal of the popup's views
	 * unregisters it again.
	 */
	public ImEnrollMeetingTypePopup(Context context, View clickView) {
		this.mContext = context;
		this.mClickView = clickView;

		// InitView must run before InitPop, because the PopupWindow is built around mView.
		InitField();
		InitView();
		InitPop();
	}

	@Override
	public void setPosition(int x, int y) {
		this.mXpos = x;
		this.mYpos = y;
	}

	@Override
	public void InitField() {
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void InitView() {
		LayoutInflater mInflator = (LayoutInflater) mContext
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflator.inflate(R.layout.enroll_meeting_type_popup, null);

		mOption_1 = (LinearLayout) mView.findViewById(R.id.sort_option_1);
		mOption_2 = (LinearLayout) mView.findViewById(R.id.sort_option_2);
		mOption_3 = (LinearLayout) mView.findViewById(R.id.sort_option_3);
		mOption_4 = (LinearLayout) mView.findViewById(R.id.sort_option_4);

		mOption_1.setOnClickListener(this);
		mOption_2.setOnClickListener(this);
		mOption_3.setOnClickListener(this);
		mOption_4.setOnClickListener(this);

		// Closing the window detaches the content view, so this unregisters even when the popup
		// closes without going through dismiss().
		mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				UpdateMain.getInstance().updateDel(ImEnrollMeetingTypePopup.this);
			}
		});
	}

	@Override
	public void InitPop() {
		// Fixed width of 700 pixels; the height follows the inflated content.
		mPopup = new PopupWindow(mView, 700, LayoutParams.WRAP_CONTENT);
		mPopup.setContentView(mView);
		mPopup.setBackgroundDrawable(new BitmapDrawable());

		mPopup.setTouchable(true);
		// Outside touches must be enabled for the interceptor below to receive ACTION_OUTSIDE
		// events.
		mPopup.setOutsideTouchable(true);
		// Dismiss the popup when a touch lands outside of it
		mPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch is consumed. Any other event clears the flag and returns false,
				// so the content view still handles it and option taps reach onClick.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					setIsTouchOutSide(true);
					dismiss();
					return true;
				}

				setIsTouchOutSide(false);
				return false;
			}
		});
	}

	/**
	 * Gives a point just under v's lower-left corner in global coordinates; a null view gives {0,
	 * 0}.
	 */
	private int[] getPopupPositionXY(View v) {
		int[] ret = { 0, 0 };
		if (v != null) {
			Rect rect = getPositionRect(v);
			ret[0] = rect.left;
			ret[1] = rect.bottom;
		}

		return ret;
	}

	private Rect getPositionRect(View v) {
		Rect rect = new Rect(0, 0, 0, 0);
		if (v != null) {
			v.getGlobalVisibleRect(rect);
		}

		return rect;
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> itemData) {

	}

	/**
	 * Options 1 to 4 can be preselected; other numbers change nothing. Earlier selections
	 * are never cleared, so repeated calls can leave several options selected.
	 */
	public void setPopupProperty(int selectNumber, String itemName) {
		mCurrentCategory = itemName;
		switch (selectNumber) {
		case 1:
			mOption_1.setSelected(true);
			break;
		case 2:
			mOption_2.setSelected(true);
			break;
		case 3:
			mOption_3.setSelected(true);
			break;
		case 4:
			mOption_4.setSelected(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void setList(ArrayList<MeetingAttendee> list) {
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int itemposition) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int itemposition,
			String itemname) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int itemposition,
			String itemname, Boolean isSaved, Boolean isCopy, Boolean isUnZip) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int itemposition,
			String itemname, Boolean isSaved, Boolean isCopy, Boolean isUnZip,
			Boolean isRefresh) {

	}

	@Override
	public void setPositionSelectOne(int selectNumber, int mOption) {

	}

	@Override
	public void showImage(byte[] photo) {

	}

	@Override
	public void show() {
		// Clears a flag left from an earlier showing, so checkNResetIsTouchOutSide reports only
		// touches from this one.
		setIsTouchOutSide(false);

		// mClickView only supplies the window; the popup is centered in it with no offset.
		mPopup.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

	}

	@Override
	public void dismiss() {
		// After this unregistration the detach listener from InitView calls updateDel again as the
		// view leaves its window.
		UpdateMain.getInstance().updateDel(this);

		mPopup.dismiss();
	}

	@Override
	public void update(int code, ArrayList<Object> list) {

	}

	@Override
	public void onClick(View v) {
		// Clicks from views other than the four option rows fall through and do nothing.
		switch (v.getId()) {
		case R.id.sort_option_1:
			setOptionSelect(R.id.sort_option_1);
			break;
		case R.id.sort_option_2:
			setOptionSelect(R.id.sort_option_2);
			break;
		case R.id.sort_option_3:
			setOptionSelect(R.id.sort_option_3);
			break;
		case R.id.sort_option_4:
			setOptionSelect(R.id.sort_option_4);
			break;
		}
	}

	/**
	 * The listener is called before dismiss(), so it runs while the popup is still showing.
	 * setOnSortSelectListener must have been called before any option is tapped, because
	 * selectListener is used without a null check.
	 */
	private void setOptionSelect(int i) {
		switch (i) {
		case R.id.sort_option_1:
			selectListener.onSortSelected(1);
			dismiss();
			break;
		case R.id.sort_option_2:
			selectListener.onSortSelected(2);
			dismiss();
			break;
		case R.id.sort_option_3:
			selectListener.onSortSelected(3);
			dismiss();
			break;
		case R.id.sort_option_4:
			selectListener.onSortSelected(4);
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isShowing() {
		return mPopup.isShowing();
	}

	public interface OnSortSelectListener {
		void onSortSelected(int option);
	}
}
