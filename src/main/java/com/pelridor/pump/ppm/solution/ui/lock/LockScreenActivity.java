/*
 * Gates the app behind a stored lock-screen password and closes itself once the user unlocks, logs
 * out or gives up. Each resume first opens a permission-check activity; only an OK result from it
 * registers this screen as an update observer and raises the keypad, and any other result backs
 * out. A correct password stores the current time and finishes, while wrong entries count toward a
 * dialog that clears all account data. Logout sends a logout request and clears account data
 * shortly after. Two static flags, exposed through static accessors, record whether the screen
 * closed by back key or by logout.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class LockScreenActivity extends Activity implements ObserverForUpdate {

	private static final String TAG = LockScreenActivity.class.getSimpleName();

	private TextView tv_lock_screen_desc;
	private EditText et_pw_input;

	private ImageButton btn_confirm_pw;
	private ImageButton ib_logout;

	/**
	 * Wrong attempts made on this instance; the activity finishes on success, so the count is
	 * never reset.
	 */
	private int mErrorCount;
	/**
	 * Static, so the flags outlive this instance and report how the last lock screen closed;
	 * onCreate resets both.
	 */
	private static boolean mIsBackkeyFinish = false;
	private static boolean mIsLogoutFinish = false;

	private PumpDialogManager mPumpDlgMgr;

	/**
	 * Compared with equality, so the reset dialog appears on exactly the fifth counted failure.
	 */
	private static final int MAX_ERROR_COUNT = 5;

	public static void setBackkeyFinish(boolean isFinish) {
		mIsBackkeyFinish = isFinish;
	}

	public static boolean isBackkeyFinish() {
		return mIsBackkeyFinish;
	}

	public static void setmIsLogoutFinish(boolean mIsLogoutFinish1) {
		mIsLogoutFinish = mIsLogoutFinish1;
	}

	public static boolean isLogoutFinish() {
		return mIsLogoutFinish;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppDefine.getLayoutResIdLockScreen());
		LogUtil.d("elevation", "LockScreenActivity, onCreate, call");
		// Cleared so a new lock screen does not report the exit reason of a previous one.
		mIsBackkeyFinish = false;
		mIsLogoutFinish = false;
		
		tv_lock_screen_desc = (TextView) findViewById(R.id.tv_lock_screen_desc);
		tv_lock_screen_desc.setText(R.string.lock_screen_desc);
		
		btn_confirm_pw = (ImageButton) findViewById(R.id.btn_confirm_pw);
		btn_confirm_pw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read on every click, so the comparison always uses the currently stored
				// password.
				String use_lock_screen_password = PUMPPreferences.getInstance().loadLockScreenPassword(LockScreenActivity.this);
				String input_password = et_pw_input.getText()+"";
				// Empty input is ignored and does not count as a failed attempt.
				if (TextUtils.isEmpty(input_password)) {
						/* no operation */
				} else {
					// compareTo returning 0 means the two strings are exactly equal.
					if (use_lock_screen_password.compareTo(input_password) == 0) {
						LockScreenControlManager.updateLockScreenTimeAsCurrentTime(LockScreenActivity.this);
						hideKeypad();
						finish();
					} else {
						// Failures are counted only when the SSO type is 0; with any other type
						// the dialog is never reached and each failure just shows the error text.
						if (AppDefine.getUseSsoType() == 0) {
							mErrorCount++;
						}

						// Example: attempts one to four show red error text and clear the field,
						// and the fifth opens the dialog.
						if ( mErrorCount == MAX_ERROR_COUNT )
						{
							mPumpDlgMgr = new PumpDialogManager(LockScreenActivity.this);

							// 비밀번호 5회 틀릴시 계정 정보를 초기화하고 화면을 닫는다.
							mPumpDlgMgr.showDialogSystemConfirm(
									getString(R.string.lock_screen_input_dialog_err),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Account data is wiped first, then onBackPressed sets
											// the back-key flag and closes the screen.
											AppConfigManager.initAccountAll(LockScreenActivity.this);
											onBackPressed();
										}
									});
						}
						else {
							tv_lock_screen_desc.setText(R.string.lock_screen_desc_err);
							tv_lock_screen_desc.setTextColor(Color.rgb(210, 70, 30));

							// The field is emptied 200 ms later, while the error text stays
							// visible.
							et_pw_input.postDelayed(new Runnable() {
								@Override
								public void run() {
									et_pw_input.setText("");
								}
							}, 200);
						}
					}
				}
			}
		});

		// Assigned after the confirm listener is set; that is fine because the listener reads this
		// field only on a click, after onCreate has finished.
		et_pw_input = (EditText) findViewById(R.id.et_pw_input);
		et_pw_input.setOnKeyListener(new EditText.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on key-up means one Enter press submits once; the key-up is consumed
				// even when the field is empty.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					if (!TextUtils.isEmpty(et_pw_input.getText() + "")) {
						btn_confirm_pw.performClick();
					}
					return true;
				}
				return false;
			}
		});

		ib_logout = (ImageButton) findViewById(R.id.ib_logout);
		ib_logout.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {

				mPumpDlgMgr = new PumpDialogManager(LockScreenActivity.this);
				mPumpDlgMgr.showDialogSystemYesNO(getString(R.string.confirm_msg_logout),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Set immediately on confirmation, before the delayed cleanup
								// runs.
								mIsLogoutFinish = true;
								TasClientManager.getInstance().sendLogout();

								// The handler is created on the UI thread, so the account wipe and
								// finish run there 500 ms after the logout request is sent.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										AppConfigManager.initAccountAll(LockScreenActivity.this);
										finish();
									}
								}, 500);
							}
						},
						null);
			}
		});

		AppDefine.getUseSsoType();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; the check below decides whether the permission screen opens again.
		checkPermissionAndBatteryOptimization();
	}

	// Permission check
	private boolean isPermissionCheck = false;

	private void checkPermissionAndBatteryOptimization() {

		// onActivityResult is delivered before onResume, so the resume that directly follows the
		// permission screen sees this flag and skips relaunching it.
		if (isPermissionCheck) {

			// 권한 점검 화면에서 돌아온 직후에는 다시 띄우지 않는다.
			isPermissionCheck = false;

		} else {
			// 권한 점검 화면으로 이동
			Intent intent = new Intent(this, TmmPermissionCheckActivity13.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// This request code is matched in onActivityResult.
			startActivityForResult(intent, 99999);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 99999:
				// Set for any result, so returning never immediately reopens the permission
				// screen.
				isPermissionCheck = true;
				if (resultCode == Activity.RESULT_OK) {
					checkCompletePermissionAndBatteryOptimization();
				}
				else {
					// 권한이 허용되지 않으면 화면을 닫는다.
					finishForPermissionProgress();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The observer is registered only after the permission check passes; onPause removes it, so
	 * each resume cycle re-registers it.
	 */
	public void checkCompletePermissionAndBatteryOptimization() {
		registerUiUpdater();
		showKeypad();
	}

	private void finishForPermissionProgress() {
		onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();

		unregisterUiUpdater();
	}

	private void showKeypad() {
		if (et_pw_input == null)
			return;

		LogUtil.d("elevation", "LockScreenActivity, showKeypad, call");

		et_pw_input.requestFocus();
		// The keypad is shown 500 ms after focus is requested on the field.
		et_pw_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeypadUtil.showKeypad(LockScreenActivity.this, et_pw_input);
			}
		}, 500);
	}

	private void hideKeypad() {
		if (et_pw_input == null)
			return;

		et_pw_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeypadUtil.hideKeypad(LockScreenActivity.this, et_pw_input);
			}
		}, 100);
	}

	@Override
	public void onBackPressed() {
		LogUtil.d("elevation", "LockScreenActivity, onBackPressed, call");
		// The flag is set before super closes the activity, so readers of isBackkeyFinish see it.
		mIsBackkeyFinish = true;

		super.onBackPressed();
	}

	//------------------------------------------------------------------------------
	// Update Process
	//------------------------------------------------------------------------------
	private void registerUiUpdater() {
		/* Set Receiver */
		UpdateMain um = UpdateMain.getInstance();

		// Remove Reciever
		um.updateDel((ObserverForUpdate) this);

		// Set Reciever
		um.updateAdd((ObserverForUpdate) this);
	}

	private void unregisterUiUpdater() {
		/* Remove Receiver */
		UpdateMain um = UpdateMain.getInstance();
		// Stops push updates while the screen is paused.
		um.updateDel((ObserverForUpdate) this);
	}

	@Override
	public void update(final int iWhereTo, final ArrayList<Object> data) {
		LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);

		// update can arrive on any thread, so handling is moved onto the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				procUpdate(iWhereTo, data);
			}
		});
	}

	private synchronized void procUpdate(final int iWhereTo, final ArrayList<Object> data) {
		// Only PUSH commands are handled; any other command is ignored.
		switch (iWhereTo) {
			case Const.UiUpdateCommand.PUSH:
				uiPUSH(data);
				break;
		}
	}

	private void uiPUSH(ArrayList<Object> data) {
		UpdateData ud = new UpdateData(data);
		// A missing message defaults to an empty string, which matches nothing below.
		String msg = ud.getStringItem("message", "");

		// Only this exact message starts the multiple-login check; any other push message is
		// ignored.
		if ("broadcasting:16".equals(msg)) {
			LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, msg=" + msg);
			// 중복 로그인 SSO 검증 호출
			LimitMultipleLogins.procLimitMultiLogin(this, this);
		}
	}
}
