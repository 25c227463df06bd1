/*
 * Lets the user change the password for the employee number stored in preferences, using three
 * fields for the current password, the new one and its confirmation, plus a collapsible WebView
 * panel showing HTML passed in the intent. Pressing OK, or Enter in the confirmation field, runs
 * procChangePassword. It checks the fields in order through chkOldPass, chkNewPass (backed by the
 * nested CreatePwRegex rules) and chkChkNewPass, then sends the request through TasClientManager
 * behind a loading dialog. update, registered with UpdateMain, handles the M00000044 result and
 * network errors and passes the return code to uiChangePasswordResult on the UI thread. Code 0000
 * saves the new password and jumps to the root with logout; code 9984 clears account data and
 * returns to login.
 */
package com.pelridor.pump.ppm.solution.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, ObserverForUpdate
{
	/**
	 * 0000 leads to saving the password and logging out, 9984 to clearing account data and going
	 * to login; any other code shows the server message and lets the user retry.
	 */
	private static final String PASSWORD_CHANGE_RETURN_CODE_0000 = "0000";
	private static final String PASSWORD_CHANGE_RETURN_CODE_9984 = "9984";
	public static final String INTENT_KEY_WEBVIEW_CONTENT = "webviewcontent";
	private WebView wv_change_pw_info;
	private ImageButton ib_contents_view;
	private LinearLayout panel_webview;
	private ImageView iv_cp_bar_up;
	private ImageView iv_cp_bar_view;
	private EditText et_cp_pw_input_1;  // 기존 비밀번호
	private EditText et_cp_pw_input_2;  // 신규 비밀번호
	private EditText et_cp_pw_input_3;  // 신규 비밀번호 확인
	private ImageButton ib_cp_btn_ok;
	/**
	 * HTML shown in the panel; it is never null after onCreate, because a missing or empty extra
	 * becomes an empty string.
	 */
	private String mWebViewContent;
	/**
	 * Set in procChangePassword just before the request is sent, so uiChangePasswordResult can
	 * store the password that was submitted.
	 */
	private String mNewPassword;
	private PumpDialogManager mPumpDlgMgr;
	/**
	 * Used for the success dialog: confirming it jumps to the root with logout and finishes this
	 * screen.
	 */
	private DialogInterface.OnClickListener mChangePwCompleteConfirmListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(final DialogInterface dialog, final int which)
		{
			TionTaskManager.jumpRootLogoutNoLockScreen(ChangePasswordActivity.this);
			finish();

		}
	};
	
	/**
	 * Tracks whether the help panel is open; onClick toggles or sets it, and onFocusChange clears
	 * it when a password field gains focus.
	 */
	boolean mIsExpandPanelWebview = false;

	private TasClientManager mConnectionManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_gsc);
		// 웹 컨텐츠 입수.
		Intent intent = getIntent();
		mWebViewContent = intent.getStringExtra(INTENT_KEY_WEBVIEW_CONTENT);
		if (TextUtils.isEmpty(mWebViewContent))
			mWebViewContent = "";
		
		mConnectionManager = TasClientManager.getInstance();
		mPumpDlgMgr = new PumpDialogManager(this);

		// Registers as an observer. onPause removes it when the activity is finishing and onDestroy
		// removes it otherwise, so registration lasts for the activity's whole life.
		UpdateMain.getInstance().updateAdd(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// All view lookups happen here rather than in onCreate, so fields such as panel_webview
		// and et_cp_pw_input_1 stay null until the first resume, and methods that touch them must
		// not run earlier.
		ib_contents_view = (ImageButton)findViewById(R.id.ib_contents_view);
		ib_contents_view.setOnClickListener(this);
		panel_webview = (LinearLayout)findViewById(R.id.panel_webview);
		wv_change_pw_info = (WebView)findViewById(R.id.wv_change_pw_info);
		iv_cp_bar_up = (ImageView)findViewById(R.id.iv_cp_bar_up);  // 닫기
		iv_cp_bar_up.setOnClickListener(this);
		iv_cp_bar_view = (ImageView)findViewById(R.id.iv_cp_bar_view);  // 펼치기
		iv_cp_bar_view.setOnClickListener(this);
		et_cp_pw_input_1 = (EditText)findViewById(R.id.et_cp_pw_input_1);  // 기존 비밀번호 입력
		et_cp_pw_input_2 = (EditText)findViewById(R.id.et_cp_pw_input_2);  // 신규 비밀번호 입력
		et_cp_pw_input_3 = (EditText)findViewById(R.id.et_cp_pw_input_3);  // 신규 비밀번호 확인 입력
		et_cp_pw_input_1.addTextChangedListener(etCpPwInputTextWatcher);
		et_cp_pw_input_2.addTextChangedListener(etCpPwInputTextWatcher);
		et_cp_pw_input_3.addTextChangedListener(etCpPwInputTextWatcher);
		et_cp_pw_input_1.setOnFocusChangeListener(this);  // 기존 비밀번호 입력
		et_cp_pw_input_2.setOnFocusChangeListener(this);  // 신규 비밀번호 입력
		et_cp_pw_input_3.setOnFocusChangeListener(this);  // 신규 비밀번호 확인 입력
		// Enter in the confirmation field submits only on key-down, so the matching key-up does
		// not submit again; other keys return false and keep their default handling.
		et_cp_pw_input_3.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_ENTER:
						procChangePassword();
						return true;
					default:
						break;
					}
				}
				return false;
			}
			
		});
		
		ib_cp_btn_ok = (ImageButton)findViewById(R.id.ib_cp_btn_ok);
		ib_cp_btn_ok.setOnClickListener(this);


		// webview
		wv_change_pw_info = (WebView)findViewById(R.id.wv_change_pw_info);
		WebSettings wvSettings = wv_change_pw_info.getSettings();
		wvSettings.setJavaScriptEnabled(true);
		// The content loads with no base URL, using the text/html type and utf-8 encoding fields
		// declared further down; JavaScript is enabled first so scripts in the content can run.
		wv_change_pw_info.loadDataWithBaseURL (null, mWebViewContent, mWebViewMime, mWebViewEncoding, null);

		// Starts collapsed, which also focuses the current-password field and opens the keypad
		// after a short delay.
		showPanelWebview(false);

		enableIbCpBtnOk();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (isFinishing())
		{
			UpdateMain.getInstance().updateDel(this);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UpdateMain.getInstance().updateDel(this);
		if (mPumpDlgMgr != null)
		{
			mPumpDlgMgr.clean();
		}
	}
	
	/**
	 * Back does not return to a previous screen; it asks TionTaskManager to exit the app from the
	 * root, then finishes.
	 */
	@Override
    public void onBackPressed()
    {
		// 엡 종료 요청...
		TionTaskManager.jumpRootAppExit(this);
		finish();
    }
	
	private final String			mWebViewMime = "text/html";
	private final String			mWebViewEncoding = "utf-8";

	@Override
	public void onClick(final View v)
	{
		final int id = v.getId();

		if (R.id.ib_contents_view == id)
		{
			// 뷰 확장 콜랩스 처리.
			mIsExpandPanelWebview = !mIsExpandPanelWebview;
			showPanelWebview(mIsExpandPanelWebview);
		}
		else if (R.id.ib_cp_btn_ok == id)
		{
			// 신청버튼
			procChangePassword();
		}
		else if (R.id.iv_cp_bar_up == id)
		{
			// 닫기
			mIsExpandPanelWebview = false;
			showPanelWebview(false);
		}
		else if (R.id.iv_cp_bar_view == id)
		{
			// 펼치기
			mIsExpandPanelWebview = true;
			showPanelWebview(true);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Focusing the new-password field first checks that the current password is filled in.
		// Focusing the confirmation field also runs the full new-password rules, but only once the
		// current password passes. A failed check moves focus back to the offending field and
		// shows a toast.
		switch(v.getId())
		{
			// 신규 비밀번호 입력
			case R.id.et_cp_pw_input_2:
				if (hasFocus)
				{
					chkOldPass();
				}
				break;
				
			// 신규 비밀번호 확인 입력
			case R.id.et_cp_pw_input_3:
				if (hasFocus && chkOldPass())
				{
					chkNewPass();
				}
				break;

			default:
				break;
		
		}
		
		// Runs only while the panel is open. It collapses the panel directly rather than through
		// showPanelWebview, so focus stays on the tapped field instead of moving to the
		// current-password field.
		if (v instanceof EditText && mIsExpandPanelWebview && hasFocus)
		{
			// 포커스가 EditText에 올 경우, webview panel 숨김처리
			mIsExpandPanelWebview = false;
			panel_webview.setVisibility(View.GONE);
			iv_cp_bar_up.setVisibility(View.GONE);
			iv_cp_bar_view.setVisibility(View.VISIBLE);
			
			showKeypad((EditText) v);
		}
	}

	// 비밀번호 변정 결과 보여주기.
	private void uiChangePasswordResult(final String returnCode, final String returnMsg)
	{
		// update wraps its UI work in runOnUiThread and this method does the same, so it can be
		// called from any thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(PASSWORD_CHANGE_RETURN_CODE_0000.equals(returnCode))
				{
					// 정상인 경우: 새 비밀번호 기억 후 서버로부터 받은 성공 메세지 출력.
					PUMPPreferences.getInstance().saveLoginEmployeePw(ChangePasswordActivity.this, mNewPassword);
					mPumpDlgMgr.showDialogSystemConfirm(returnMsg, mChangePwCompleteConfirmListener);
				}
				else
				{
					// 비밀번호 입력필드 초기화 및 입력 포커스 지정 
					et_cp_pw_input_1.setText("");
					et_cp_pw_input_2.setText("");
					et_cp_pw_input_3.setText("");
					et_cp_pw_input_1.requestFocus();

					// 9984 인 경우 로그인 정보를 초기화하고 로그인 화면으로 이동.
					if (PASSWORD_CHANGE_RETURN_CODE_9984.equals(returnCode))
					{
						mPumpDlgMgr.showDialogSystemConfirm(returnMsg, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 초기화
								AppConfigManager.initAccountAll(ChangePasswordActivity.this);

								// 로그인 화면으로 이동
								TionTaskManager.jumpRootLogin(ChangePasswordActivity.this);
								finish();
							}
						});
					}
					else
					{
						mPumpDlgMgr.showDialogCustomConfirm(returnMsg, null);
					}
					
				}
			}
		});
	}

	// 네트워크 등 에러시 에러 메세지 출력.
	private void uiNetworkErrorMoveToLogin(final String errMsg)
	{
		// Only shows the error text in a confirm dialog with no listener, so the user stays on
		// this screen.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mPumpDlgMgr.showDialogCustomConfirm(errMsg, null);
			}
		});
	}

	@Override
	public void update(int arg, ArrayList<Object> aParams)
	{
		// Runs for every command before the switch, closing the loading dialog and re-enabling OK,
		// so any reply or error unblocks the form.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mPumpDlgMgr.showLoadingDialog(false, "");
				ib_cp_btn_ok.setEnabled(true);
			}
		});

		LogUtil.d("ChangePassword", "update : " + arg);

		switch (arg)
		{
			case Const.UiUpdateCommand.NETWORK_ERROR:
			{
				LogUtil.d("ChangePassword", "update, NETWORK_ERROR");

				// With no parameters the loading dialog has already been closed, but no error
				// message is shown.
				if (aParams == null)
				{
					return;
				}

				NetWorkError netErr = new NetWorkError();
				netErr.setReceiveValues(aParams);

				if (!netErr.isDefaultSocketConectError())
				{
					netErr.isTimeout();
				}

				uiNetworkErrorMoveToLogin(netErr.errorMsg);
				break;
			}

			case Const.UiUpdateCommand.M00000044:
			{
				LogUtil.d("ChangePassword", "update, PASSWORD_CHANGE");

				HashMap<String, Object> receiveMSg = new HashMap<String, Object>();

				receiveMSg = (HashMap<String, Object>)aParams.get(0);
				// Both values fall back to empty only when the map lacks returnCode; returnMsg is
				// read whenever returnCode exists, so a reply without returnMsg yields null.
				String returnCode = receiveMSg.containsKey("returnCode") ? (String)receiveMSg.get("returnCode") : "";
				String returnMsg = receiveMSg.containsKey("returnCode") ? (String)receiveMSg.get("returnMsg") : "";

				uiChangePasswordResult(returnCode, returnMsg);
				break;
			}
		}

	}

	// =================================================================================================================================================================================================================================================
	// 컨텐츠 확장시 처리 함수들.
	// -----------------------------------------------
	private void showPanelWebview(boolean bExpand)
	{
		// Expanding shows the close bar, clears focus from all three fields and hides the keypad;
		// collapsing does the reverse and puts focus and the keypad on the current-password field.
		if (bExpand)
		{
			panel_webview.setVisibility(View.VISIBLE);
			
			iv_cp_bar_up.setVisibility(View.VISIBLE);
			iv_cp_bar_view.setVisibility(View.GONE);
			
			et_cp_pw_input_1.clearFocus();
			et_cp_pw_input_2.clearFocus();
			et_cp_pw_input_3.clearFocus();
			hideKeypad();
		}
		else
		{
			panel_webview.setVisibility(View.GONE);
			
			iv_cp_bar_up.setVisibility(View.GONE);
			iv_cp_bar_view.setVisibility(View.VISIBLE);
			
			et_cp_pw_input_1.requestFocus();
			showKeypad();
		}
	}
	
	/**
	 * Focuses the field at once but opens the keypad 500 ms later through a runnable posted to
	 * that view; a null field does nothing.
	 */
	private void showKeypad(final EditText _et)
	{
		if (_et == null)
		{
			return;
		}
		
		LogUtil.d("elevation", "LockScreenActivity, showKeypad, call");
		_et.requestFocus();
		_et.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				KeypadUtil.showKeypad(ChangePasswordActivity.this, _et);
			}
		}, 500);
	}
	
	private void showKeypad()
	{
		showKeypad(et_cp_pw_input_1);
	}

	private void hideKeypad()
	{
		if (et_cp_pw_input_1 == null)
		{
			return;
		}
		
		et_cp_pw_input_1.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				KeypadUtil.hideKeypad(ChangePasswordActivity.this, et_cp_pw_input_1);
			}
		}, 100);
	}

	private TextWatcher etCpPwInputTextWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Any edit in any of the three fields ends here, and enableIbCpBtnOk always enables
			// OK, so typing re-enables the button even while a request is pending.
			enableIbCpBtnOk();
		}

		public void afterTextChanged(Editable s) { }

		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	};
	
	private void enableIbCpBtnOk()
	{
		ib_cp_btn_ok.setEnabled(true);
	}
	
	// =================================================================================================================================================================================================================================================
	// 네트워크 요청 전송 처리.
	// -----------------------------------------------
	private void procChangePassword()
	{
		// The three checks run in this order and stop at the first failure, with the failing check
		// having already focused its field and shown a toast; only when all pass is a request
		// sent.
		if (chkOldPass())
		{
			if (chkNewPass())
			{
				if (chkChkNewPass())
				{
					LogUtil.d("ChangePassword", "procChangePassword, complete!");
					Context appContext = this;

					String userId = PUMPPreferences.getInstance().loadLoginEmployeeNum(appContext);
					// The values sent are the raw field text, while the checks compared trimmed
					// text, so leading or trailing spaces reach the server.
					String oldPs = et_cp_pw_input_1.getText().toString();
					mNewPassword = et_cp_pw_input_2.getText().toString();
					
					ib_cp_btn_ok.setEnabled(false);
					mPumpDlgMgr.showLoadingDialog(true, getString(R.string.change_pw_msg_loading));
					mConnectionManager.sendPasswordChange(userId, oldPs, mNewPassword);
					
					return;
				}
			}
			else
			{
				// chkNewPass 체크 실패시 처리는 이미 chkNewPass 에서 수행
			}
			
		}
		else
		{
			// chkOldPass 체크 실패시 처리는 이미 chkOldPass 에서 수행
		}
		
		LogUtil.d("ChangePassword", "procChangePassword, fail!");
	}

	
	// =================================================================================================================================================================================================================================================
	// 비밀번호 정책 체크 처리.
	// -----------------------------------------------
	private boolean chkOldPass()
	{
		// Only emptiness after trimming is checked here; whether the current password is correct
		// is decided by the server's return code.
		String oldPs = et_cp_pw_input_1.getText().toString().trim();
		if (oldPs.length() == 0)
		{
			et_cp_pw_input_1.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_old_pw_1));
			return false;
		}
		
		return true;
	}

	private boolean chkNewPass()
	{
		Context appContext = this;

		String userId = PUMPPreferences.getInstance().loadLoginEmployeeNum(appContext);
		String newPs = et_cp_pw_input_2.getText().toString().trim();

		LogUtil.d("ChangePassword", "chkNewPass, userId=" + userId);

		// 신규 비밀번호 앞 뒤 공백을 제외한 입력값 길이
		if (newPs.length() == 0) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_1));
			return false;
		}

		// 비밀번호 길이
		if (!CreatePwRegex.isPasswordLengthOK(newPs)) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_2));
			return false;
		}

		// 기존 비밀번호와 일치여부
		if (isCompareOldNewPassOk()) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_3));
			return false;
		}

		// 비밀번호 패턴
		if (!CreatePwRegex.isPasswordPatternOk(newPs)) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_4));
			return false;
		}

		// 동일 문자
		if (CreatePwRegex.isPasswordSameCharOK(newPs)) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_5));
			return false;
		}

		// 사용자 아이디가 포함되었는지
		if (CreatePwRegex.isPasswordContainId(newPs, userId)) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_6));
			return false;
		}

		// 4자리 연속 문자
		if (CreatePwRegex.isPasswordSequenceOK(newPs)) {
			et_cp_pw_input_2.requestFocus();
			showToast(getString(R.string.change_pw_msg_check_new_pw_7));
			return false;
		}

		return true;
	}

	private boolean chkChkNewPass()
	{
		String newPs = et_cp_pw_input_3.getText().toString().trim();
		if (newPs.length() == 0)
		{
			et_cp_pw_input_3.requestFocus();
			showToast(getString(R.string.change_pw_msg_double_check_new_pw_1));
			return false;
		}

		if (!isCompareNewPassOk())
		{
			// On a mismatch only the confirmation field is cleared, leaving the new password in
			// place for another try.
			et_cp_pw_input_3.setText("");
			et_cp_pw_input_3.requestFocus();
			showToast(getString(R.string.change_pw_msg_double_check_new_pw_2));
			return false;
		}

		return true;
	}
	
	private boolean isCompareOldNewPassOk()
	{
		if(et_cp_pw_input_1.getText().toString().trim().equals(et_cp_pw_input_2.getText().toString().trim()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private boolean isCompareNewPassOk()
	{
		if(et_cp_pw_input_2.getText().toString().trim().equals(et_cp_pw_input_3.getText().toString().trim()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void showToast(String msg)
	{
		Util.showToast(this, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Password rules used by chkNewPass; every method is static, keeps no state, and receives the
	 * trimmed new password.
	 */
	private static class CreatePwRegex
	{
		// 영문자와 숫자/특수문자 조합
		private static final String REGEX_1 = "^([a-zA-Z]+[0-9!@#$%^&*/?\\-\\=\\~\\`\\/\"\\'()\\[\\]]+[a-zA-Z0-9!@#$%^&*/?\\-\\=\\~\\`\\/\"\\'()\\[\\]]*|[0-9!@#$%^&*/?\\-\\=\\~\\`\\/\"\\'()\\[\\]]+[a-zA-Z]+[a-zA-Z0-9!@#$%^&*/?\\-\\=\\~\\`\\/\"\\'()\\[\\]]*)$";
		
		private static final String REGEX_2 = "(0123)|(1234)|(2345)|(3456)|(4567)|(5678)|(6789)|(7890)";  // 연속 숫자 4자리
		private static final String REGEX_3 = "(\\w)\\1\\1";  // 동일 문자 3자리
		
		/**
		 * The bounds are inclusive: 10 and 16 characters pass, while 9 and 17 fail.
		 */
		private static final int PW_SIZE_MIN = 10;
		private static final int PW_SIZE_MAX = 16;
		
		/**
		 * Compiles the pattern on every call and reports whether it matches anywhere in the input,
		 * not whether it matches the whole string.
		 */
		public static boolean isFind(String regex, String inputData)
		{
		    Pattern p = Pattern.compile(regex);
		    Matcher m = p.matcher(inputData);
		    return m.find();
		}

		public static boolean isPasswordPatternOk(String pw)
		{
			return isAlphaNumeric(pw);
		}
		
		/**
		 * noLetter turns false once any letter is seen, and noDigit once any digit is seen. The
		 * result is true only when both a letter and a digit are present.
		 * For example, "abcdefghij" gives false and "abcde12345" gives true.
		 */
		private static boolean isAlphaNumeric(String pw)
		{
			// Only ASCII letters and digits are counted; symbols and letters outside A to Z change
			// neither flag.
			final String alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			final String num = "0123456789";
			boolean noLetter = true;
			boolean noDigit = true;

			for (int i = 0; i < pw.length(); i++)
			{
				char c = pw.charAt(i);
				if (alpha.indexOf(c) != -1)
				{
					noLetter = false;
				}
				
				if (num.indexOf(c) != -1)
				{
					noDigit = false;
				}
			}
			
			if (noLetter || noDigit)
			{
				return false;
			}
			else
			{
				return true;
			}
		}

		public static boolean isPasswordLengthOK(String pw)
		{
			boolean isOK = false;
			// A null or empty password becomes "" with length 0, which fails the range.
			String target = TextUtils.isEmpty(pw) ? "" : pw;
			int len = target.length();
			isOK = (PW_SIZE_MIN <= len && len <= PW_SIZE_MAX);
			return isOK;
		}

		// id 포함 여부 검사.
		public static boolean isPasswordContainId(String pw, String id)
		{
			boolean isContains = false;
			if (pw == null || id == null)
			{
				return isContains;
			}
			
			// A null pw or id returns false above; an empty id is found at index 0 by
			// String.indexOf, so every password would count as containing it.
			int idx = pw.indexOf(id);
			isContains = (idx >= 0);
			
			return isContains;
		}

		public static boolean isPasswordSameCharOK(String pw)
		{
			// The backreference needs the same \w character three times in a row; \w covers ASCII
			// letters, digits and underscore, so "aaa" or "111" match but "!!!" does not.
			return isFind(REGEX_3, pw);
		}

		public static boolean isPasswordSequenceOK(String pw)
		{
			// 연속 : 4개의 문자로 구성되는 연속된 패턴일 경우(1234), (6789)
			boolean isHit = false;
			
			if (TextUtils.isEmpty(pw))
			{
				// A null password becomes empty, and the loop below does not run for fewer than
				// four characters.
				pw = "";
			}
			
			int len = pw.length();
			// Slides a four-character window and looks for characters whose codes rise by exactly
			// one at each step, so "abcd", "1234" and "ABCD" hit, while descending runs such as
			// "4321" do not.
			for (int i=0; i<=len-4; i++)
			{
				char c1 = pw.charAt(i);
				char c2 = pw.charAt(i+1);
				char c3 = pw.charAt(i+2);
				
				if (c2 == (c1 + 1) && c3 == (c1 + 2))
				{
					char c4 = pw.charAt(i+3);
					if (c4 == (c1 + 3))
					{
						isHit = true;
						break;
					}
					else
					{
						// When the first three rise but the fourth breaks the run, no run can
						// start at i+1 or i+2, because either would need pw[i+3] to equal c1+3;
						// with the loop's i++ the scan resumes at i+3. Example: in "1231234", i=0
						// fails at the second '1', then i=3 finds "1234".
						i += 2;
					}
				}
				
			}
			return isHit;
		}
	}

}
