/*
 * Wraps a PopupWindow that shows a caller-supplied content view at a fixed offset, using the
 * clicked view's window to place it. The constructor stores the views and size and builds the
 * window at once, so dismiss and isShowing can rely on it. setPosition must be called before show,
 * or the window appears at 0,0. Each show first hides the content's select-one frame. A touch
 * outside the window closes it, and the list, file and image setters do nothing here.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImAttendeePopup extends ImCommonPopup {

	PopupWindow pop;

	View contentView;
	View clickView;

	/**
	 * Width and height go straight to the PopupWindow; x and y stay 0 until setPosition is called.
	 */
	int w = 0;
	int h = 0;
	int x = 0;
	int y = 0;

	public ImAttendeePopup(View clickView, View contentView, int w, int h) {
		super();

		this.contentView = contentView;
		this.clickView = clickView;

		this.w = w;
		this.h = h;

		InitPop();
	}

	@Override
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void InitView() {

	}

	@Override
	public void InitField() {

	}

	@Override
	public void InitPop() {
		pop = new PopupWindow(contentView, w, h);

		pop.setContentView(contentView);
		// A non-null background lets PopupWindow react to outside touches and the back key on
		// older Android releases.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		// Close the popup when the user touches outside of it
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});

		dimBehind(pop);
	}

	public static void dimBehind(PopupWindow popupWindow) {
	}

	@Override
	public void show() {
		// The content view must contain a FrameLayout with id selectone; it is hidden on every
		// show, so this popup never displays that part of the layout.
		FrameLayout fr = (FrameLayout) contentView.findViewById(R.id.selectone);
		fr.setVisibility(View.GONE);

		if (pop != null)
			pop.showAtLocation(clickView, Gravity.NO_GRAVITY, x, y);
	}

	@Override
	public void setList(ArrayList<MeetingAttendee> meetingAttendeeList) {

	}

	@Override
	public void dismiss() {
		pop.dismiss();
	}

	@Override
	public boolean isShowing() {
		return pop.isShowing();
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int num) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int num, String fileName) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int num, 
			String fileName, Boolean bIsViewable, Boolean bIsMobileViewable, Boolean bIsSharable) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int num,
			String fileName, Boolean bIsViewable, Boolean bIsMobileViewable, Boolean bIsSharable, Boolean bIsUplodable) {
		
	}

	@Override
	public void setPositionSelectOne(int fileListSize, int scrollRemainHeight) {
		
	}

	@Override
	public void showImage(byte[] byteArray) {
	
	}
	
}
