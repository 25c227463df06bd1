/*
 * Shows a small two-option menu popup over an anchor view in the document viewer, and hands the
 * choice back to the hosting DocViewerActivity through onPopupMenuSync. The constructor runs
 * InitField, InitView and InitPop in that order: registration with UpdateMain first, then
 * inflation and position, then the PopupWindow built around the inflated view. The first option
 * passes false, the second passes true, and either one dismisses the popup, which also unregisters
 * it from UpdateMain. A touch-outside flag records whether the last dismissal came from a tap
 * outside the popup, so callers can tell that apart from an option choice.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImListMenuPopup extends ImCommonPopup implements ObserverForUpdate , View.OnClickListener {
	
	private View 			mView;
	private PopupWindow 	mPopup;
	private String 			mCurrentCategory;
				
	private int 			mXpos = 0;
	private int 			mYpos = 0;
	private int 			mWIDTH = 500;
	
	/**
	 * Set true only when an outside touch dismissed the popup; cleared by show, by any touch
	 * inside the popup, and by checkNResetIsTouchOutSide.
	 */
	private boolean 		mIsTouchOutSide = false;
	
	private TextView 		mOptionLabel_1;
	private LinearLayout 	mOption_1;

	private TextView 		mOptionLabel_2;
	private LinearLayout		mOption_2;
	private Context			mContext;
	
	private TextView 		mOptionLabel_3;
	private LinearLayout 	mOption_3;
	
	private View 			mClickView;
	
    /**
     * Order matters: InitPop wraps mView, so InitView must run first, and InitView's position math
     * already depends on mWIDTH being 500 from its field initializer.
     */
    public ImListMenuPopup(Context context, View clickView) {
    	mContext = context;
    	mClickView = clickView;
    	InitField();
    	InitView();
    	InitPop();
    }
    
    public void setIsTouchOutSide(boolean touch) { mIsTouchOutSide = touch;}
    /**
     * Reads and clears the flag in one call, so each outside dismissal is reported once.
     */
    public boolean checkNResetIsTouchOutSide() { boolean bRet  = mIsTouchOutSide; mIsTouchOutSide = false; return bRet;}
    public int getmXpos() { return mXpos; }
	public int getmYpos() { return mYpos; }
	@Override
	public void setPosition(int xPos, int yPos) {
		mXpos = xPos;
		mYpos = yPos;
    }

	@Override
	public void InitField() {
		// Registration happens only here, from the constructor, while dismiss calls updateDel.
		// After the first dismiss this instance stays unregistered even if it is shown again.
		UpdateMain.getInstance().updateAdd(this);
	}

	
	@Override
	public void InitView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.docviewer_menu_popup, null);
		
		mOption_1 = (LinearLayout) mView.findViewById(R.id.docviewer_list_menu_1);
		mOption_2 = (LinearLayout) mView.findViewById(R.id.docviewer_list_menu_2);
		
		mOption_1.setOnClickListener( this);
		mOption_2.setOnClickListener( this);
		
		mOptionLabel_1 = (TextView) mView.findViewById(R.id.docviewer_list_menu_label_1);
		mOptionLabel_2 = (TextView) mView.findViewById(R.id.docviewer_list_menu_label_2);
		
		// The position is taken from the anchor's on-screen rectangle at construction time; if the
		// anchor moves later, call setPosition before show.
		int[] xy = getPopupPositionXY(mClickView);
		setPosition(xy[0],xy[1]);
	}
	

	@Override
	public void InitPop() {
		// The width is fixed at mWIDTH so the horizontal centering in getPopupPositionXY matches
		// the real popup width.
		mPopup = new PopupWindow(mView, mWIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setContentView(mView);
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setTouchable(true);
		// Outside-touchable makes the window receive ACTION_OUTSIDE events, which the interceptor
		// turns into a flagged dismiss.
		mPopup.setOutsideTouchable(true);
		mPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
					setIsTouchOutSide(true);
					dismiss();
					return true;
				}
				// Any other touch clears the flag and returns false so the option rows still get
				// their clicks.
				setIsTouchOutSide(false);
				return false;
			}
		});
	}
	
	  // Centers the popup horizontally on the anchor and places it slightly above the anchor's center
	  private int[] getPopupPositionXY(View anchorView) {
			int[] xy = {0,0};
			if (anchorView != null) {
				Rect anchorRect = getPositionRect(anchorView);
				// Example: anchor spanning x 100–300 and y 400–500 gives centerX 200, so x = 200 −
				// 250 = −50; centerY 450 gives y = 354. A null anchor leaves (0,0).
				xy[0] = anchorRect.centerX() - (mWIDTH / 2);
				xy[1] = anchorRect.centerY() - 96;
			}
			return xy;
		}
	  
	  private Rect getPositionRect(View anchorView) {
			Rect rect = new Rect(0,0,0,0);
			if (anchorView != null) {
				anchorView.getGlobalVisibleRect(rect);
			}
			return rect;
		}
    
	@Override
	public void show() {
		setIsTouchOutSide(false);
		// NO_GRAVITY places the popup's top-left corner at mXpos/mYpos in window coordinates.
		mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
	}
	
	@Override
	public void dismiss() {
		UpdateMain.getInstance().updateDel(this);
		mPopup.dismiss();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.docviewer_list_menu_1:
			setOptionSelect(R.id.docviewer_list_menu_1);
			break;
			
		case R.id.docviewer_list_menu_2:
			setOptionSelect(R.id.docviewer_list_menu_2);
			break;
		}
	}
	
	private void setOptionSelect(int id){
		switch(id){
			case R.id.docviewer_list_menu_1: 
				((DocViewerActivity)mContext).onPopupMenuSync(false);
				dismiss();
				break;
			case R.id.docviewer_list_menu_2: 
				((DocViewerActivity)mContext).onPopupMenuSync(true);
				dismiss();
				break;
		}
		
	}

	@Override
	public void update(int commandType, ArrayList<Object> content) {
		
	}

	@Override
	public void setList(ArrayList<MeetingAttendee> list) {
		
	}

	@Override
	public void showImage(byte[] imgBytes) {
		
	}

	public void setPopupProperty(int size,String category) {}

	@Override
	public boolean isShowing() {
		return mPopup.isShowing();
	}
	
	@Override
	public void setListForFile(ArrayList<AttachedFile> list) {}
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId) {}
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId, String currentDrawingData) {}
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId, String currentDrawingData
			, Boolean showMenu_tmmImg, Boolean showMenu_draw, Boolean showMenu_logReject, Boolean show_capture) {}
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId, String currentDrawingData,
			Boolean showMenu_tmmImg, Boolean showMenu_draw, Boolean showMenu_logReject) {}

	@Override
	public void setPositionSelectOne(int position, int selectedColor) {		
	}

}
