/*
 * Settings panel that turns the lock screen on, changes its password, or turns it off, built on
 * ImSettingCommonPopup's title, two buttons and added layout. InitView reads the stored on/off
 * state from LockScreenControlManager and picks a starting state for _status, which decides which
 * of the three input panels is visible. Checkbox clicks only move between the two states on the
 * side chosen at open. The right button validates the fields of the current state through
 * LockScreenControlManager. On the success token it broadcasts SETTING_LOCK_SCREEN through
 * UpdateMain when the lock is switched on or off, then dismisses; on failure it shows the returned
 * text in a confirm dialog that clears the fields.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImSettingCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImLockScreenOption extends ImSettingCommonPopup implements View.OnClickListener {

	/**
	 * The first two states are used only when the lock was off at open: fields shown but disabled,
	 * then enabled for entry. The last two are used only when it was on: the three-field change
	 * panel, or the one-field release panel.
	 */
	private static final int STATUS_PROC_OFF_TO_ON				= 0;
	private static final int STATUS_PROC_OFF_TO_ON_INPUT		= 1;
	private static final int STATUS_PROC_ON_TO_OFF_CHANGE		= 2;
	private static final int STATUS_PROC_ON_TO_OFF_RELEASE		= 3;
	
	private final String 	TAG = ImLockScreenOption.class.getSimpleName();
	private CheckBox		cb_lock_screen_use;
	
	private LinearLayout	panel_lock_screen_on;
	private EditText		et_lock_screen_on_pw_input_1;
	private EditText		et_lock_screen_on_pw_input_2;
	
	private LinearLayout	panel_lock_screen_change;
	private EditText		et_lock_screen_change_pw_input_1;
	private EditText		et_lock_screen_change_pw_input_2;
	private EditText		et_lock_screen_change_pw_input_3;
	
	private LinearLayout	panel_lock_screen_off;
	private EditText		et_lock_screen_off_pw_input_1;
	
	/**
	 * Read only once, in InitView, to choose the starting state; saving here does not update it.
	 */
	private boolean			mIsLockScreenOn;
	
	private PumpDialogManager mPumpDlgMgr;
	
	private int _status; // one of the STATUS_PROC_* values
	
	public ImLockScreenOption(Context context, View clickView) {
		super(context, clickView);
	}

	@Override
	public void InitField() {
		super.InitField();
	}

	@Override
	public void InitView() {
		super.InitView();
		
		super.setTitle(mContext.getString(R.string.setting_lock_screen));
		super.setBtnLeftRes(R.drawable.btn_setting_cancel_selector);
		super.setBtnRightRes(R.drawable.btn_setting_complete_selector);
		super.setBtnLeftClickListener(this);
		super.setBtnRightClickListener(this);
		// When setAddView reports failure, the rest is skipped, so the panel views and mPumpDlgMgr
		// stay null; onClick's null checks cover the input fields.
		if(!super.setAddView(R.layout.setting_lock_screen_option))return;
		
		mPumpDlgMgr = new PumpDialogManager(mContext);
		
		cb_lock_screen_use = (CheckBox) getAddView().findViewById(R.id.cb_lock_screen_use);
		cb_lock_screen_use.setOnClickListener(this);
		
		panel_lock_screen_on = (LinearLayout) getAddView().findViewById(R.id.panel_lock_screen_on);
		et_lock_screen_on_pw_input_1 = (EditText) getAddView().findViewById(R.id.et_lock_screen_on_pw_input_1);
		et_lock_screen_on_pw_input_2 = (EditText) getAddView().findViewById(R.id.et_lock_screen_on_pw_input_2);
		
		panel_lock_screen_change = (LinearLayout) getAddView().findViewById(R.id.panel_lock_screen_change);
		et_lock_screen_change_pw_input_1 = (EditText) getAddView().findViewById(R.id.et_lock_screen_change_pw_input_1);
		et_lock_screen_change_pw_input_2 = (EditText) getAddView().findViewById(R.id.et_lock_screen_change_pw_input_2);
		et_lock_screen_change_pw_input_3 = (EditText) getAddView().findViewById(R.id.et_lock_screen_change_pw_input_3);

		panel_lock_screen_off = (LinearLayout) getAddView().findViewById(R.id.panel_lock_screen_off);
		et_lock_screen_off_pw_input_1 = (EditText) getAddView().findViewById(R.id.et_lock_screen_off_pw_input_1);
		
		// Lock on starts on the change panel with the box checked; lock off starts on the enable
		// panel with the box unchecked and its fields disabled.
		mIsLockScreenOn = LockScreenControlManager.loadLockScreenOnOff(mContext);
		if(mIsLockScreenOn) {
			cb_lock_screen_use.setChecked(true);
			setStatus(STATUS_PROC_ON_TO_OFF_CHANGE);
		} else {
			cb_lock_screen_use.setChecked(false);
			setStatus(STATUS_PROC_OFF_TO_ON);
		}
		
		// In use mode 2 the lock screen option cannot be toggled
		if(AppDefine.getUseMode() == 2){
			// The box stops responding to clicks; the touch listener only shows a toast on
			// ACTION_DOWN and returns false, so normal touch handling still runs.
			cb_lock_screen_use.setClickable(false);
			cb_lock_screen_use.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
		                case MotionEvent.ACTION_DOWN:
		                	if(mContext != null){
		                		String toast =mContext.getString(R.string.use_mode_msg_not_unlock);
		                		Util.showToast(mContext, toast, Toast.LENGTH_SHORT);                		
		                	}
		                    break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Stores the state, then shows exactly one panel. The fields are cleared in every state except
	 * OFF_TO_ON_INPUT, which keeps anything already typed.
	 */
	private void setStatus(int status) {
		_status = status;
		switch(status) {
		case STATUS_PROC_OFF_TO_ON :
			panel_lock_screen_on.setVisibility(View.VISIBLE);
			panel_lock_screen_change.setVisibility(View.GONE);
			panel_lock_screen_off.setVisibility(View.GONE);
			et_lock_screen_on_pw_input_1.setText("");
			et_lock_screen_on_pw_input_2.setText("");
			// The fields stay disabled until the box is checked, so nothing can be entered while
			// enabling is not chosen.
			et_lock_screen_on_pw_input_1.setEnabled(false);
			et_lock_screen_on_pw_input_2.setEnabled(false);
			hideKeypad(et_lock_screen_on_pw_input_1);
			break;
			
		case STATUS_PROC_OFF_TO_ON_INPUT :
			panel_lock_screen_on.setVisibility(View.VISIBLE);
			panel_lock_screen_change.setVisibility(View.GONE);
			panel_lock_screen_off.setVisibility(View.GONE);
			et_lock_screen_on_pw_input_1.setEnabled(true);
			et_lock_screen_on_pw_input_2.setEnabled(true);
			et_lock_screen_on_pw_input_1.requestFocus();
			showKeypad(et_lock_screen_on_pw_input_1);
			break;
			
		case STATUS_PROC_ON_TO_OFF_CHANGE :
			panel_lock_screen_on.setVisibility(View.GONE);
			panel_lock_screen_change.setVisibility(View.VISIBLE);
			panel_lock_screen_off.setVisibility(View.GONE);
			et_lock_screen_change_pw_input_1.setText("");
			et_lock_screen_change_pw_input_2.setText("");
			et_lock_screen_change_pw_input_3.setText("");
			panel_lock_screen_change.requestFocus();
			hideKeypad(et_lock_screen_change_pw_input_1);
			break;
			
		case STATUS_PROC_ON_TO_OFF_RELEASE :
			panel_lock_screen_on.setVisibility(View.GONE);
			panel_lock_screen_change.setVisibility(View.GONE);
			panel_lock_screen_off.setVisibility(View.VISIBLE);
			et_lock_screen_off_pw_input_1.setText("");
			panel_lock_screen_off.requestFocus();
			hideKeypad(et_lock_screen_off_pw_input_1);
			break;
		}
		// Runs for every state, including after OFF_TO_ON_INPUT has asked the first input field
		// for focus.
		cb_lock_screen_use.requestFocus();
	}

	/**
	 * Wraps the flag in a one-entry map under the key "isOn", puts it in a one-element list, and
	 * broadcasts it with TAG as sender, so receivers look up "isOn".
	 */
	private void settingLockscreenOnOffUpdate(boolean isOn){
		UpdateMain um = UpdateMain.getInstance();
		
		HashMap<String,Boolean> hash = new HashMap<String,Boolean>();
		Boolean mIsOn = isOn;
		hash.put("isOn", mIsOn);
		
		ArrayList<Object> arr = new ArrayList<Object>();
		arr.clear();
		arr.add(hash);
		um.updateRun(TAG, Const.UiUpdateCommand.SETTING_LOCK_SCREEN, arr);
	}
	
	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		// A checkbox has already toggled when its click listener runs, so isChecked is the new
		// value. Example: lock on at open, user unchecks, giving RELEASE; checks again, giving
		// CHANGE. The side never switches while the panel is open.
		if(R.id.cb_lock_screen_use == viewId) {
			switch(_status) {
			case STATUS_PROC_OFF_TO_ON :
			case STATUS_PROC_OFF_TO_ON_INPUT :
				if(cb_lock_screen_use.isChecked()) setStatus(STATUS_PROC_OFF_TO_ON_INPUT);
				else setStatus(STATUS_PROC_OFF_TO_ON);
				break;
			case STATUS_PROC_ON_TO_OFF_CHANGE :
			case STATUS_PROC_ON_TO_OFF_RELEASE :
				if(cb_lock_screen_use.isChecked()) setStatus(STATUS_PROC_ON_TO_OFF_CHANGE);
				else setStatus(STATUS_PROC_ON_TO_OFF_RELEASE);
				break;
			}
		} else if(R.id.ib_left == viewId) {
			dismiss();
		} else if(R.id.ib_right == viewId) {
			// The lock screen time is saved as 0 on every right-button press, before any state
			// check or validation, including presses that then return early.
			PUMPPreferences.getInstance().saveLockScreenTime(mContext, 0);
			// OFF_TO_ON has no case, so with the box unchecked the right button only resets the
			// time and the panel stays open.
			switch(_status) {
			case STATUS_PROC_OFF_TO_ON_INPUT :
				if(et_lock_screen_on_pw_input_1 == null || et_lock_screen_on_pw_input_2 == null) return;
				String pwOn1 = et_lock_screen_on_pw_input_1.getText() + "";
				String pwOn2 = et_lock_screen_on_pw_input_2.getText() + "";
				// Returns silently only when both fields are empty; if just one is empty, the
				// validator handles it and reports.
				if(TextUtils.isEmpty(pwOn1) && TextUtils.isEmpty(pwOn2)) return;
				// The result is either the "LOCK_SCREEN_CHECK_SUC" token or a message that is
				// shown as the dialog text.
				String procCheckLockscreenPwSetting = LockScreenControlManager.checkLockscreenPwSetting(mContext, pwOn1, pwOn2);
				if("LOCK_SCREEN_CHECK_SUC".equals(procCheckLockscreenPwSetting)) {
					settingLockscreenOnOffUpdate(true);
					dismiss();
				} else {
					// Confirming the error clears both fields and refocuses the first, so the user
					// starts the entry over.
					mPumpDlgMgr.showDialogSystemConfirm(procCheckLockscreenPwSetting, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							et_lock_screen_on_pw_input_1.setText("");
							et_lock_screen_on_pw_input_2.setText("");
							et_lock_screen_on_pw_input_1.requestFocus();
						}
					});
				}
				break;
			case STATUS_PROC_ON_TO_OFF_CHANGE :
				if(et_lock_screen_change_pw_input_1 == null || et_lock_screen_change_pw_input_2 == null || et_lock_screen_change_pw_input_3 == null) return;
				String pwChange1 = et_lock_screen_change_pw_input_1.getText() + "";
				String pwChange2 = et_lock_screen_change_pw_input_2.getText() + "";
				String pwChange3 = et_lock_screen_change_pw_input_3.getText() + "";
				if(TextUtils.isEmpty(pwChange1) && TextUtils.isEmpty(pwChange2) && TextUtils.isEmpty(pwChange3)) return;
				// The three fields go in the same order ImLockScreenPwChangePopup uses, where they
				// are read as old, new and new again.
				String procCheckLockscreenPwChange = LockScreenControlManager.checkLockscreenPwChange(mContext, pwChange1, pwChange2, pwChange3);
				if("LOCK_SCREEN_CHECK_SUC".equals(procCheckLockscreenPwChange)) {
					// A password change leaves the on/off state as it was, so success dismisses
					// without a broadcast.
					dismiss();
				} else {
					mPumpDlgMgr.showDialogSystemConfirm(procCheckLockscreenPwChange, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							et_lock_screen_change_pw_input_1.setText("");
							et_lock_screen_change_pw_input_2.setText("");
							et_lock_screen_change_pw_input_3.setText("");
							et_lock_screen_change_pw_input_1.requestFocus();
						}
					});
				}
				break;
			case STATUS_PROC_ON_TO_OFF_RELEASE :
				if(et_lock_screen_off_pw_input_1 == null) return;
				String pwRelease1 = et_lock_screen_off_pw_input_1.getText() + "";
				if(TextUtils.isEmpty(pwRelease1)) return;
				String procCheckLockscreenPwRelease = LockScreenControlManager.checkLockscreenPwRelease(mContext, pwRelease1);
				if("LOCK_SCREEN_CHECK_SUC".equals(procCheckLockscreenPwRelease)) {
					// Only a successful release broadcasts false; a successful enable broadcasts
					// true.
					settingLockscreenOnOffUpdate(false);
					dismiss();
				} else {
					mPumpDlgMgr.showDialogSystemConfirm(procCheckLockscreenPwRelease, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							et_lock_screen_off_pw_input_1.setText("");
							et_lock_screen_off_pw_input_1.requestFocus();
						}
					});
				}
				break;
			}
		}
	}

}
