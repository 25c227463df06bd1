/*
 * Stand-alone focusable popup that changes the lock screen password through three fields and
 * cancel/complete buttons. The constructor runs InitField (empty), InitView (inflates, wires the
 * buttons, schedules the keypad) and InitPop (wraps the view in a wrap-content PopupWindow).
 * Complete passes the three texts to LockScreenControlManager.checkLockscreenPwChange. On the
 * success token it shows a confirmation whose OK closes the popup; otherwise it shows the returned
 * message and clears the fields. setPosition must be called before show, or the popup opens at
 * (0,0).
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImLockScreenPwChangePopup extends ImCommonPopup implements View.OnClickListener {

	private View 			mView;
	private Context			mContext;

	private PopupWindow 	mPopup;

	/**
	 * Stay at (0,0) unless setPosition is called before show.
	 */
	private int 			mXpos = 0;
	private int 			mYpos = 0;
	
	private PumpDialogManager mPumpDlgMgr;
	
	private ImageButton dialog_cancel;
	private ImageButton dialog_complete;
	
	private EditText et_pw_input_1;	
	private EditText et_pw_input_2;	
	private EditText et_pw_input_3;
	
	private View 			mClickView;
	public ImLockScreenPwChangePopup(Context context, View clickView) {	
		mContext = context;
		mClickView = clickView;
    	InitField();
    	InitView();
    	InitPop();
    }

	@Override
	public void InitField() {
		
	}

	@Override
	public void setList(ArrayList<MeetingAttendee> list) {
	}

	@Override
	public void showImage(byte[] imgBytes) {
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list) {
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId) {
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId, String currentDrawingData) {
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId, String currentDrawingData, Boolean showMenu_tmmImg, Boolean showMenu_draw, Boolean showMenu_logReject, Boolean show_capture) {
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int selectedMenuId, String currentDrawingData,
			Boolean showMenu_tmmImg, Boolean showMenu_draw, Boolean showMenu_logReject) {
	}
	
	@Override
	public void setPosition(int xPos, int yPos) {
		mXpos = xPos;
		mYpos = yPos;
	}

	@Override
	public void setPositionSelectOne(int position, int selectedColor) {
	}

	@Override
	public void InitPop() {
		// Wrap-content in both directions; setFocusable(true) lets the password fields take
		// keyboard input.
		mPopup = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setContentView(mView);
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setTouchable(true);
		mPopup.setFocusable(true);
		mPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside-touch event that reaches the interceptor closes the popup and is
				// consumed; all other events pass through.
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
					dismiss();
					return true;
				}
				return false;
			}
		});
	}
	
	@Override
	public void InitView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.setting_lock_screen_pw_change, null);
		
		
		dialog_cancel = (ImageButton) mView.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		
		dialog_complete = (ImageButton) mView.findViewById(R.id.dialog_complete);
		dialog_complete.setOnClickListener(this);
		
		et_pw_input_1 = (EditText) mView.findViewById(R.id.et_pw_input_1);
		et_pw_input_2 = (EditText) mView.findViewById(R.id.et_pw_input_2);
		et_pw_input_3 = (EditText) mView.findViewById(R.id.et_pw_input_3);
		
		// Runs during construction, before show, so the keypad request is posted on a field that
		// is not yet on screen.
		showKeypad(et_pw_input_1);
	}
	

	/**
	 * Focus is requested at once, but the keypad call is posted on the field with a 300 ms delay;
	 * a null field is ignored.
	 */
	private void showKeypad(final EditText editText) {
		if(editText == null) return;
		
		editText.requestFocus();
		editText.postDelayed(new Runnable() {
			@Override
			public void run() { KeypadUtil.showKeypad(mContext, editText); }
		}, 300);
	}
	
	@Override
	public void show() {
		mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
	}

	@Override
	public boolean isShowing() {
		return mPopup.isShowing();
	}

	@Override
	public void dismiss() {
		mPopup.dismiss();
	}

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		if(R.id.dialog_cancel == viewId){
			dismiss();
		} else if(R.id.dialog_complete == viewId){
			// A new dialog manager is created on each complete press, not held from construction.
			mPumpDlgMgr = new PumpDialogManager(mContext);

			String pwOld = et_pw_input_1.getText() + "";
			String pwNew1 = et_pw_input_2.getText() + "";
			String pwNew2 = et_pw_input_3.getText() + "";
			// Returns silently only when all three fields are empty; partly filled input goes to
			// the validator, which reports what is missing.
			if(TextUtils.isEmpty(pwOld) && TextUtils.isEmpty(pwNew1) && TextUtils.isEmpty(pwNew2)) return;
			String procProcCheckLockscreenPwChange = LockScreenControlManager.checkLockscreenPwChange(mContext, pwOld, pwNew1, pwNew2);
			// On success the popup stays open until the confirmation's OK, which calls dismiss.
			if("LOCK_SCREEN_CHECK_SUC".equals(procProcCheckLockscreenPwChange)) {
				mPumpDlgMgr.showDialogSystemConfirm(mContext.getString(R.string.lock_screen_setting_change_dialog_suc), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						dismiss();
					}
				});
			} else {
				mPumpDlgMgr.showDialogSystemConfirm(procProcCheckLockscreenPwChange, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The failure dialog's OK clears all three fields and refocuses the first,
						// so the old password must be typed again too.
						et_pw_input_1.setText("");
						et_pw_input_2.setText("");
						et_pw_input_3.setText("");
						et_pw_input_1.requestFocus();
					}
				});
			}
		}
	}
}
