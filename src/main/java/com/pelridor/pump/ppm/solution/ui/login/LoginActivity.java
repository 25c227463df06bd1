/*
 * Runs the employee login screen: it collects an employee number and password, enables the login
 * button only while both fields hold text, and sends the credentials through TasClientManager.
 * Server replies arrive in update(), which branches on the command code into the login result, a
 * headset policy result, POMS handling or network-error handling. On success, saveAccount stores
 * the account and auto-login flag, and successLogin opens the lock-screen setup, notice or main
 * screen before closing this one. The UI updater is registered on each login tap and unregistered
 * in onPause. onCreate skips the form and goes to the lock screen when auto-login is on and an
 * employee number is stored.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.hkmc.HkcmMdmManager;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.LoginSessionManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.hidden.IpPortSettingActivity;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadSettingActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.main.MainActivity;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.util.BackPressCloseHandler;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The activity is its own click, touch, focus and checked-change listener; only the click and
 * touch callbacks do work, and the text watcher below drives the login button state.
 */
public class LoginActivity extends PPMBaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, View.OnTouchListener {

	private final String TAG = LoginActivity.class.getSimpleName();
	public static final int INPUT_TYPE_MASKING_PASSWORD = 2;
	public static final int INPUT_TYPE_PASSWORD = 1;
	public static final int INPUT_TYPE_TEXT = 0;
	/**
	 * Matched in onActivityResult; the IP/port screen can ask this screen to close by returning
	 * is_finish set to true.
	 */
	private static final int REQUEST_CODE_IP_PORT_SETTING = 1;  // ip, port 변경 설정화면
	private static final int REQUEST_SECURITY_KEYBOARD = 2;

	public static Boolean option_func_useCancel 			= false;
	public static Boolean option_func_useClear 				= false;
	public static Boolean option_func_useCursor 			= false;
	public static Boolean option_func_useAutoFocus 			= false;
	public static Boolean option_func_useTalkBack 			= false;
	public static int inputType 							= 0;
	public static int maskingDelayTime 						= 1;
	public static int inputMinLength 						= 4;
	public static int inputMaxLength 						= 64;
	public static Boolean option_ui_useRotate 				= false;
	public static Boolean option_ui_useCustomDummy 			= false;
	public static Boolean option_ui_useButtonEffect 		= false;
	public static Boolean option_ui_useInputBoxImage 		= false;
	public static float keypadHeight 						= 0.8f;
	public static float buttonMargin 						= 1.2f;

	ViewGroup imgEditContainer;
	String cipherData;
	EditText editText;

	String[] plainTextBuf 	= {"", ""};
	String[] cipherTextBuf 	= {"", ""};
	String[] dummyTextBuf 	= {"", ""};
	TextView resultText;

	TextView[] plainView 	= new TextView[2];
	TextView[] cipherView 	= new TextView[2];

	private Button btnLoginPopup;
	private TextView tv_login_save_id;
	private CheckBox check_login_save_id;

	protected String mEncPW;
	private String mEncPWForWoori;
	private String mDeviceId;
	private String publicKey;
	private BackPressCloseHandler backPressCloseHandler;

	private Dialog mLoginInputDialog;
	private ImageButton ib_ipport;
	private ImageButton ib_btn_login_close;  // 종료 버튼
	private ImageButton ib_btn_login_setting;  // 설정 버튼
	/**
	 * Counts taps on the setting button; the fifth tap opens the IP/port screen, and the count
	 * resets there and on every onResume.
	 */
	int login_setting_cnt = 0;
	private String mEmployeeNum;  // 사원번호
	private String mEmployeePW;   // 패스워드
	private String mEmployeeNumForUpdate;  // 사원번호
	private String mEmployeePWForUpdate;   // 패스워드
	private String plainData = "";
	private String mGroupCoCd = "";
	private String mGroupCoCdForUpdate;
	private EditText et_group_code;
	private EditText etEmployeeNum;  // 사원번호 edit
	private EditText etEmployeePW;   // password edit
	/**
	 * Set on the first permission-complete callback, so the server-info check below runs only once
	 * per activity instance.
	 */
	private boolean mIsAlreadyGoIpPortSettingScreen = false;

	// ====================================================
	// 변수 선언 : Button
	// ====================================================
	private ImageButton btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only schedules the close and returns, so the layout is still set and initView
		// still runs on the auto-login path.
		boolean mIsUseAutoLogin = PUMPPreferences.getInstance().loadLoginAutoOnOff(LoginActivity.this);
		String mEmployeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(LoginActivity.this);
		LogUtil.d(TAG, "mIsUseAutoLogin:" + mIsUseAutoLogin + ", mEmployeeNum:" + mEmployeeNum);
		if(mIsUseAutoLogin && !TextUtils.isEmpty(mEmployeeNum)) {
			TionTaskManager.goLockScreenActivity(this);
			finish();
		}
		setContentView(R.layout.login_idpw_wemeets_popup);
		initField();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any MainActivity still held in the static field is finished whenever this screen returns
		// to the foreground, so login and main screens are not both open.
		MainActivity com_main_kill_mainActivity = (MainActivity) MainActivity.mainActivity;
		if(com_main_kill_mainActivity != null) {
			try {
				com_main_kill_mainActivity.finish();
			} catch (Exception e) {
				LogUtil.d(TAG, "onResume MainActivity is not null e:" + e.toString());
			}
		} else {
			LogUtil.d(TAG, "onResume MainActivity is null");
		}

		// Reset here so taps made during an earlier visit don't count toward the five needed.
		login_setting_cnt = 0;  // 설정 진입 변수 초기화
		// 디바이스별 권한 처리 (권한 팝업 + 배터리 최적화 팝업)
		checkPermissionAndBatteryOptimization();
	}

	@Override
	public void checkCompletePermissionAndBatteryOptimization() {
		super.checkCompletePermissionAndBatteryOptimization();

		// After the first call the keypad is always shown; on the first call it appears only when
		// the main and PPS server IP and port strings are all non-empty, and the TVT values take
		// no part in the check.
		if (mIsAlreadyGoIpPortSettingScreen) {
			showKeypad(etEmployeeNum);
		} else {
			// Set before the check, so the first call consumes the flag even when the keypad is
			// not shown.
			mIsAlreadyGoIpPortSettingScreen = true;

			String mServerIp = AppDefine.getServerIp(getApplicationContext());
			String mServerPort = "" + AppDefine.getServerPort(getApplicationContext());
			String mServerIpForPPS = AppDefine.getServerIpForPPS(getApplicationContext());
			String mServerPortForPPS = "" + AppDefine.getServerPortForPPS(getApplicationContext());
			String mServerIpForTVT = AppDefine.getServerIpForTVT(getApplicationContext());
			String mServerPortForTVT = "" + AppDefine.getServerPortForTVT(getApplicationContext());
			boolean isEmptyValue = (TextUtils.isEmpty(mServerIp) || TextUtils.isEmpty(mServerPort) || TextUtils.isEmpty(mServerIpForPPS) || TextUtils.isEmpty(mServerPortForPPS)) ? true : false;

			// 접속 정보가 모두 설정된 경우에만 키패드 표시
			if (!isEmptyValue) {
				showKeypad(etEmployeeNum);
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_IP_PORT_SETTING:
				LogUtil.d(TAG, "onActivityResult REQUEST_CODE_IP_PORT_SETTING  resultCode:"+resultCode);
				if(resultCode == RESULT_OK) {
					boolean is_finish = data.getBooleanExtra("is_finish", false);
					if(is_finish) {
						// Intent로 넘어온 is_finish 값이 true인 경우에만 finish를 한다.
						finish();
					}
				}
				break;
			default:
				break;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerUiUpdater in onClick, which runs on each login tap.
		unregisterUiUpdater();
	}

	/**
	 * Renders each byte as two lowercase hex digits, e.g. {10, -1} becomes "0aff", because masking
	 * with 0xff turns -1 into 255.
	 */
	public static String asHex(byte buf[]) {
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		int i;

		for (i = 0; i < buf.length; i++) {
			// Values below 16 give one digit from Long.toString, so a leading zero keeps every
			// byte at two characters.
			if (((int) buf[i] & 0xff) < 0x10)
				strbuf.append("0");

			strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		}
		return strbuf.toString();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnLogin: {
				registerUiUpdater();
				onClickLoginBtn();

				break;
			}
			case R.id.etEmployeeNum: {
				etEmployeeNum.requestFocus();

				showKeypad(etEmployeeNum);
				break;
			}
			case R.id.etLoginPW: {
				etEmployeePW.requestFocus();
				break;
			}
			case R.id.ib_btn_login_setting: {
				// Pre-increment makes the fifth tap open settings: the count goes 1, 2, 3, 4, 5,
				// and 5 > 4.
				if (++login_setting_cnt > 4) {
					moveIpPortSetting(true);
					login_setting_cnt = 0;
				}

				break;
			}
			case R.id.ib_btn_login_close: {
				finishActivity();
				break;
			}
			case R.id.tv_login_save_id: {
				check_login_save_id.setChecked(!check_login_save_id.isChecked());
				break;
			}
		}
	}

	@Override
	public void finishActivity() {
		LogUtil.d(TAG, "finish LoginActivity()");

		// Sends the task to the background, finishes the screen and then ends the whole process.
		moveTaskToBack(true);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);

		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("kill", true);
		startActivity(intent);
	}

	@Override
	public void initField() {
	}

	@Override
	public void initView() {
		// The setting button stays in the layout but is hidden when the IP/port change feature is
		// off.
		ib_btn_login_setting = (ImageButton)findViewById(R.id.ib_btn_login_setting);
		ib_btn_login_setting.setOnClickListener(this);
		if (!AppDefine.isUseIpPortChangeButton()) {
			ib_btn_login_setting.setVisibility(View.GONE);
		}

		ib_btn_login_close = (ImageButton)findViewById(R.id.ib_btn_login_close);
		ib_btn_login_close.setOnClickListener(this);



		boolean isLoginSaveId = PUMPPreferences.getInstance().loadLoginSaveId(this);
		etEmployeeNum = (EditText)findViewById(R.id.etEmployeeNum);
		etEmployeeNum.setOnClickListener(this);
		// The saved number is restored only when save-ID is on; if no number is stored, the
		// checkbox starts unchecked instead.
		if (isLoginSaveId) {
			String employeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(this);
			if (employeeNum != null) {
				etEmployeeNum.setText(employeeNum);
			} else {
				isLoginSaveId = false;
			}
		}
		etEmployeePW = (EditText)findViewById(R.id.etLoginPW);
		etEmployeePW.setOnClickListener(this);
		// The touch listener focuses the password field on ACTION_DOWN in addition to the click
		// listener.
		etEmployeePW.setOnTouchListener(this);

		etEmployeeNum.addTextChangedListener(mTextWatcher_allEditText);
		etEmployeePW.addTextChangedListener(mTextWatcher_allEditText);

		check_login_save_id = (CheckBox) findViewById(R.id.check_login_save_id);
		check_login_save_id.setOnClickListener(this);
		check_login_save_id.setChecked(isLoginSaveId);

		tv_login_save_id = (TextView) findViewById(R.id.tv_login_save_id);
		tv_login_save_id.setOnClickListener(this);

		btnLoginPopup = (Button) findViewById(R.id.btnLogin);
		btnLoginPopup.setOnClickListener(this);
		// Starts disabled; the text watcher enables it once both fields contain text.
		btnLoginPopup.setEnabled(false);

		backPressCloseHandler = new BackPressCloseHandler(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	/**
	 * Returns false so the EditText still gets its normal touch handling after focus is requested.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

			// 리소스 번호 정보를 가져옴
			int resId = v.getId();
			
			// 태그 정보를 가져옴
			Object tag = v.getTag();
			
			// 태그 정보가 있다면 정수값으로 변환
			int tagIndex;
			if (tag != null) {
				tagIndex = (Integer)tag;
			}
		
			// 터치 시작일 경우 처리
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				LogUtil.d(TAG, "touch etLoginPW");

				etEmployeePW.requestFocus();
			}

		return false;
	}
	
	/*
	 * 서버 응답 수신 시 호출되는 메소드
	 */
	@Override
	public void update(int iWhereTo, ArrayList<Object> data) {

		// The loading dialog is hidden first on every reply, including a null one.
		showLoadingDialog(false);

		HashMap<String, Object> sendValues = new HashMap<String, Object>();

		if (data == null) {
			LogUtil.d(TAG, "update, data is null, iWhereTo=" + iWhereTo);
			return;
		} else {
			// The reply map is taken from the first list element and feeds every branch below.
			HashMap<String, Object> mapdata = (HashMap<String, Object>)data.get(0);

			// Stores the headset force-use flag from "result" and then takes the normal success
			// path.
			if (Const.UiUpdateCommand.M00000073 == iWhereTo) {
				boolean result = (boolean) mapdata.get("result");
				LogUtil.d("poms", "M00000073, result : " + result);

				PUMPPreferences.getInstance().saveHeadsetForceUse(this, result);

				successLogin();
				return;
			} else if (Const.UiUpdateCommand.M00000001 == iWhereTo) { // 일반 로그인
				LogUtil.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>glay");
				LogUtil.d("poms", "[" + TAG + "] loginA manual login");
				// When POMS handles the send itself, this method stops so none of the login
				// handling below runs.
				boolean isProcBranchSend = Poms.procBranchSend(false, mapdata);
				LogUtil.d("poms", "LoginActivity, isProcBranchSend=" + isProcBranchSend);
				if (isProcBranchSend) {
					return;
				}

				// 사용 모드가 변경되었을 경우
				boolean isChangeIsPublicDeviceMode = UserAccountInfoManager.getInstance().isChangeIsPublicDeviceMode();

				// A changed device mode ends the session and resets all accounts; dismissing the
				// dialog disables the popup login button through initEditView.
				if (isChangeIsPublicDeviceMode) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 기존 세션 제거
							TasClientManager.getInstance().sendLogout();
							AppConfigManager.initAccountAll(LoginActivity.this);  // 전체 계정 초기화
							getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.use_mode_msg_mode_change), new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(final DialogInterface dialog) {
									if (btnLogin != null) {
										btnLogin.setEnabled(true);
									}
									// edit view 초기화
									initEditView();
								}
							});
						}
					});
					return;
				}

				boolean isLogin = false;

				// A reply without a "login" key is treated as a failed login.
				if (mapdata.containsKey("login")) {
					isLogin = ((Boolean) mapdata.get("login")).booleanValue();
					LogUtil.d(TAG, "update, LOGIN : " + isLogin);
				}

				if (true == isLogin){       //로그인 성공 로직.
					// The MDM notice is checked before saveAccount, so when it is shown nothing is
					// saved and successLogin is not reached here.
					if (AppDefine.isUseHkmcMdm()) {
						if (HkcmMdmManager.isShowNotice(data)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									HkcmMdmManager.showNotice(LoginActivity.this, LoginActivity.this, data);
								}
							});
							return;
						}
					}

					// Saving happens before the upgrade check, so the account is stored even when
					// the upgrade path is taken.
					saveAccount();

					boolean mIsUpgrade = false;

					if (mapdata.containsKey("upgrade"))
						mIsUpgrade = ((Boolean) mapdata.get("upgrade")).booleanValue();

					// The upgrade path never calls successLogin; with a missing or empty URL no
					// dialog appears and the screen stays as it is.
					if(mIsUpgrade) {
						String upgradeUrl;

						if (mapdata.containsKey("upgradeUrl"))
							upgradeUrl = (String)mapdata.get("upgradeUrl");
						else
							upgradeUrl = null;

						upgradePopup(upgradeUrl);
					} else {
						String noti_title = (String)mapdata.get("notiTitle"); // 공지사항 알림
						LogUtil.d(TAG, "notiTitle:" + noti_title);

						String noti_desc = (String)mapdata.get("notiDesc"); // 공지사항 내용
						LogUtil.d(TAG, "notiDesc:" + noti_desc);

						//최근 접속정보
						LogUtil.d(TAG, "recentLoginIP" + mapdata.get("recentLoginIP"));
						LogUtil.d(TAG, "recentLoginDate" + mapdata.get("recentLoginDate"));
						// The recent login IP and date are stored as received, even if null.
						PUMPPreferences.getInstance().saveRecentLoginIP(this, (String)mapdata.get("recentLoginIP"));
						PUMPPreferences.getInstance().saveRecentLoginDate(this, (String)mapdata.get("recentLoginDate"));

						// successLogin later reads this notice info to choose between the notice
						// screen and the main menu.
						AppDefine.noticeInfo.setNoticeInfo(noti_title, noti_desc);

						successLogin();
					}
				} else {
					// 로그인 실패 시
					failLogin(mapdata);
				}
			} else if (Const.UiUpdateCommand.POMS_PROC == iWhereTo) {
				// The account is saved before POMS processing, so it is stored even when the
				// screen then closes.
				saveAccount();

				// poms 처리
				boolean isProcBranchReceive = Poms.procBranchReceive(this, mapdata);
				LogUtil.d("poms", "LoginActivity, isProcBranchReceive=" + isProcBranchReceive);
				if (isProcBranchReceive) {
					finish();
					return;
				}
			} else if (iWhereTo == Const.UiUpdateCommand.NETWORK_ERROR) {
				LogUtil.d("timeout", "NETWORK_ERROR, LoginActivity");

				// Network errors are resolved in this order: POMS notice, license notice, socket
				// connect error, timeout, and otherwise a failed login with the reply's message.
				if (Poms.isShowNotice(mapdata)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Poms.showNotice(LoginActivity.this);
							if (btnLogin != null) {
								btnLogin.setEnabled(true);
							}
							// edit view 초기화
							initEditView();
						}
					});
				} else {
					if(LicenseManager.isShowNotice(data)){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LicenseManager.showNotice(LoginActivity.this, LoginActivity.this, data);
								if (btnLogin != null) {
									btnLogin.setEnabled(true);
								}
								// edit view 초기화
								initEditView();
							}
						});

						return;
					}

					NetWorkError mNetWorkError = new NetWorkError();
					mNetWorkError.setReceiveValues(data);
					if (mNetWorkError.isDefaultSocketConectError()) {
						// The mIsNetworkError guard allows only one exit dialog; it is cleared
						// when that dialog is dismissed.
						if(!mIsNetworkError) {
							mIsNetworkError = true;
							uiNetworkDefaultSocketConectError();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (btnLogin != null) {
										btnLogin.setEnabled(true);
									}
									// edit view 초기화
									initEditView();
								}
							});
						}
					} else {
						if (mNetWorkError.isTimeout()) {
							if(!mIsNetworkError) {
								mIsNetworkError = true;
								uiNetworkTimeout();
							}
						} else {
							// 로그인 실패 시
							failLogin(mapdata);
						}
					}
				}
			}
		}
	}

	/**
	 * Dismissing this dialog clears the error flag, cleans up the client connection and closes the
	 * screen.
	 */
	private void uiNetworkDefaultSocketConectError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 접속 오류 시 application 종료 처리
				final String messageTxt = getString(R.string.err_msg_check_net_status_app_exit);
				getPumpDlgMgr().showDialogCustomConfirm(messageTxt, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						mIsNetworkError = false;
						TasClientManager.getInstance().cleanUp();
						finish();
					}
				});
			}
		});
	}

	/**
	 * Same flow as the socket-error dialog, but with the timeout message.
	 */
	private void uiNetworkTimeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 응답 시간 초과 시 application 종료 처리
				final String messageTxt = getString(R.string.net_status_msg_time_out_app_exit);
				getPumpDlgMgr().showDialogCustomConfirm(messageTxt, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						mIsNetworkError = false;
						TasClientManager.getInstance().cleanUp();
						finish();
					}
				});
			}
		});
	}

	/**
	 * Runs on the UI thread because update may be called off it; an empty or null URL shows
	 * nothing.
	 */
	private void upgradePopup(final String upgradUrl) {
		runOnUiThread(new Runnable() {
			public void run() {
            if (!TextUtils.isEmpty(upgradUrl)) {
            	onUpgrade(upgradUrl, getString(R.string.message_update));
            }
			}
		});
	}

	/**
	 * Runs on the UI thread; it records the push UUID, marks the app logged in, starts the login
	 * session, opens the next screen and then finishes this one.
	 */
	private void successLogin() {
		runOnUiThread(new Runnable() {
			public void run() {
				LogUtil.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>glay LoginActivity, successLogin TPC 모듈 시작");
				//----------------------------------------
				//TPC모듈  로그인 성공 시 tpcuuid 저장
				//----------------------------------------
				PushModuleManager.setTpcUuid(LoginActivity.this);

				PPMBaseActivity.isLogin = true;
				if(btnLogin!=null) btnLogin.setEnabled(true);
				if(btnLoginPopup!=null) btnLoginPopup.setEnabled(true);

				// 여기서 로그인이 성공되면 로그인 세션 정보를 셋팅한다.
				LoginSessionManager.getInstance().initLoginSession(getApplicationContext());

				// With forced lock-screen setup, auto-login is turned on only after a lock
				// password exists; otherwise the lock setup screen opens instead of the main menu.
				if(AppDefine.getLockScreenOption().isForceSetting()) {
					//자동 로그인에서 계정 변경 없이 로그인 성공 시  LockScreen 서명 설정화면으로 이동이 되지 않도록 서명 설정여부 저장.
					AppConfigManager.checkSkipSetLockPasswordWhenSameAccount(LoginActivity.this);

					// 서명 설정 강제화
					boolean isLockScreenOnOff = PUMPPreferences.getInstance().loadLockScreenOnOff(LoginActivity.this);
					String lockScreenPassword = PUMPPreferences.getInstance().loadLockScreenPassword(LoginActivity.this);

					if(isLockScreenOnOff && !TextUtils.isEmpty(lockScreenPassword)) {
						// 서명 설정 된 상태라면
						PUMPPreferences.getInstance().saveLoginAutoOnOff(LoginActivity.this, true);
						if (AppDefine.noticeInfo.IsNotice()) {
							TionTaskManager.goNoticeActivity(LoginActivity.this, AppDefine.noticeInfo.mNoticeTitle, AppDefine.noticeInfo.mNoticeDesc);
						} else {
							TionTaskManager.goMainMenuActivity(LoginActivity.this);
						}
					} else {    // 서명 설정 화면으로 이동
						Intent intent = new Intent(LoginActivity.this, LockScreenKeypadSettingActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
				} else {
					// 로그인 성공
					// 공지사항 창 처리
					// 로그인 성공 후 메인화면으로 이동

					if (AppDefine.noticeInfo.IsNotice()) {
						TionTaskManager.goNoticeActivity(LoginActivity.this, AppDefine.noticeInfo.mNoticeTitle, AppDefine.noticeInfo.mNoticeDesc);
					} else {
						TionTaskManager.goMainMenuActivity(LoginActivity.this);
					}
				}

				// Animation is suppressed here and by FLAG_ACTIVITY_NO_ANIMATION on the lock setup
				// intent.
				overridePendingTransition(0, 0); //액티비티 전환 발생시 애니메이션 해제
				// 잠시 지연 후 종료
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 10);
			}
		});
	}

	// 로그인 처리 중 실패 시
	private void failLogin(final HashMap<String, Object> mapdata) {
		runOnUiThread(new Runnable() {
			public void run() {
				etEmployeePW.setText("");// 패스워드 초기화
				String error_msg = "";
				if(mapdata.containsKey("error_msg")) {
					error_msg = (String)mapdata.get("error_msg");
				}
				if(btnLogin!=null) {
					btnLogin.setEnabled(false);
				}

				if(btnLoginPopup!=null) {
					btnLoginPopup.setEnabled(false);
				}
				
				initEditView();		// edit view 초기화 처리
				getPumpDlgMgr().showDialogCustomConfirm(error_msg, null);
			}
		});
	}

	// tmm 계정 앞쪽의 0을 제거
	private String makeTmmId(String tmmId) {
		if(!tmmId.isEmpty()) {
			while (true) {
				if (tmmId.startsWith("0"))
					tmmId = tmmId.substring(1, tmmId.length());
				else
					break;
			}
		}

		return tmmId;
	}

	/**
	 * The screen finishes when the dialog's button is clicked, not when the dialog is merely
	 * dismissed.
	 */
	private void showFinishDialog(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				getPumpDlgMgr().showDialogSystemConfirm(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}
		});
	}

	/**
	 * Writes the group code, auto-login flag, employee number and password to preferences;
	 * onCreate later reads the flag and number to decide on auto-login.
	 */
	private void autoLoginInformationSave(String user_group_id, String user_account, String uesr_password, boolean autologin) {
		LogUtil.d(TAG, "AutoLoginInformationSave, userAccout, autologin : " + user_account + ", " + autologin);
		PUMPPreferences.getInstance().saveLoginGroupCode(this, user_group_id);
		PUMPPreferences.getInstance().saveLoginAutoOnOff(this, autologin);
		PUMPPreferences.getInstance().saveLoginEmployeeNum(this, user_account);
		PUMPPreferences.getInstance().saveLoginEmployeePw(this, uesr_password);
	}

	/**
	 * Posted to the UI thread so both the click handler and update can call it.
	 */
	private void showLoadingDialog(final boolean _isShown) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (_isShown) {
					getPumpDlgMgr().showLoadingDialog(true, LoginActivity.this.getString(R.string.loading));
				} else {
					getPumpDlgMgr().showLoadingDialog(false, "");
				}
			}
		});
	}

	/**
	 * The button is optional in the layout; a null lookup leaves it untouched.
	 */
	private void setIbIpport() {
		ib_ipport = (ImageButton) findViewById(R.id.ib_ipport);

		if (ib_ipport != null) {
			if (AppDefine.isUseIpPortChangeButton()) {
				ib_ipport.setVisibility(View.VISIBLE);
				ib_ipport.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						moveIpPortSetting(true);
					}
				});
			} else {
				ib_ipport.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts the IP/port screen for a result and then clears the input fields, which disables the
	 * login button through the text watcher; it always returns false.
	 */
	private boolean moveIpPortSetting(boolean isProgress) {
		if (et_group_code != null) {
			et_group_code.getText().toString();
		}
		etEmployeeNum.getText().toString();
		etEmployeePW.getText().toString();
		LogUtil.d("ip_port_setting", "[" + TAG + "] move ip/port setting activity!");

		Intent intent = new Intent(this, IpPortSettingActivity.class);
		startActivityForResult(intent, REQUEST_CODE_IP_PORT_SETTING);
		if (et_group_code != null) {
			et_group_code.setText("");
		}
		etEmployeeNum.setText("");
		etEmployeePW.setText("");
		return false;
	}

	@Override
	public void restartApp() {
		LogUtil.d(TAG, "restartApp()");
		// CLEAR_TOP brings an existing LoginActivity to the front and removes the activities above
		// it in the task.
		Intent restartIntent = new Intent(LoginActivity.this, LoginActivity.class);
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(restartIntent);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the input dialog before the window goes away, if one was ever created.
		if(mLoginInputDialog !=null) {
			mLoginInputDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

	}

	/**
	 * Re-checks both fields after every edit to either one, so the button state always follows the
	 * current text.
	 */
	private TextWatcher mTextWatcher_allEditText = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// 사원번호와 패스워드가 모두 입력된 경우에만 로그인 버튼 활성화
			if (etEmployeeNum.getText().toString().length() > 0 && !TextUtils.isEmpty(etEmployeePW.getText().toString())) {
				btnLoginPopup.setEnabled(true);
			} else {
				btnLoginPopup.setEnabled(false);
			}
		}
	};

	/**
	 * Focus is requested at once; the keypad is requested 300 ms later through the field's own
	 * message queue.
	 */
	public void showKeypad(final EditText _editText) {
		if (_editText == null) return;

		_editText.requestFocus();

		_editText.postDelayed(new Runnable(){
			@Override
			public void run() {
				KeypadUtil.showKeypad(LoginActivity.this, _editText);
			}
		}, 300);

	}

	// 로그인 버튼 비활성화
	public void initEditView() {
		btnLoginPopup.setEnabled(false);
	}

	public void onClickLoginBtn() {
		// Removes every space, not just leading and trailing ones, e.g. "12 34" becomes "1234".
		mEmployeeNum = etEmployeeNum.getText().toString().replaceAll(" ","");
		mEmployeePW = etEmployeePW.getText().toString().replaceAll(" ","");
		LogUtil.d(TAG, "onClickLoginBtn");

		if (TextUtils.isEmpty(mEmployeeNum)) {
			getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.empty_employee_id), null);
			return;
		} else if (TextUtils.isEmpty(mEmployeePW)) {
			getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.empty_employee_pw), null);
			return;
		}
		// The password is sent as typed, apart from the removed spaces.
		mEncPW = mEmployeePW;


		showLoadingDialog(true);
		btnLoginPopup.setEnabled(true);

		// These copies are what saveAccount and the request use, taken when the login is sent.
		mGroupCoCdForUpdate = mGroupCoCd;
		mEmployeeNumForUpdate = mEmployeeNum;
		mEmployeePWForUpdate = mEncPW;

		// The reply comes back asynchronously through update, which also hides the loading dialog
		// shown above.
		TasClientManager.getInstance().sendLogin(mGroupCoCdForUpdate, mEmployeeNumForUpdate, mEmployeePWForUpdate);
	}

	/**
	 * Captured once at class load; DEFAULT_HOSTNAME_VERIFIER passes every check through to it.
	 */
	private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {  
		public boolean verify(String hostname, SSLSession session) {  
			return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);  
		}  
	};  
	
	/**
	 * A null KeyStore makes the factory use the platform's default trust store; the TLS context
	 * built from it becomes the default socket factory for all HttpsURLConnection instances.
	 */
	public static void installDefaultTrustManagers() {
		// Install a trust manager backed by the platform's default trust store  
		try {  
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			TrustManager[] platformTrustManagers = tmf.getTrustManagers();
			SSLContext sc = SSLContext.getInstance("TLS");  
			sc.init(null, platformTrustManagers, new java.security.SecureRandom());  
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());  
		} catch (Exception e) {  
			// Any failure is only printed, leaving the previous default socket factory in place.
			e.printStackTrace();  
		} 
	}

	public void saveAccount() {

		// The save-ID choice is stored every time, whether checked or not, so initView restores
		// the number on the next launch only when it was checked.
		boolean isChecked = check_login_save_id.isChecked();
		LogUtil.d(TAG, "saveAccount bSaveId: " + isChecked + ", mEmployeeNum: " + mEmployeeNum);
		PUMPPreferences.getInstance().saveLoginSaveId(this, isChecked);

		// 서명 설정이 강제화 일때는 자동로그인 사용 안함
		if(AppDefine.getLockScreenOption().isForceSetting()) {
			autoLoginInformationSave(mGroupCoCd, mEmployeeNum, mEncPW, false);
		} else {
		// 서명 설정이 강제화가 아닐때는 항상 자동로그인 사용함
			autoLoginInformationSave(mGroupCoCd, mEmployeeNum, mEncPW, true);
		}
	}

    /**
     * Turns each pair of hex digits into one byte, e.g. "0aff" becomes {10, -1}; an odd-length
     * string throws when charAt(i+1) runs past the end.
     */
    public byte[] toByteArray(String s) {
        byte[] aRet = new byte[s.length()/2];
        for(int i=0; i<s.length(); i+=2) {
            aRet[i/2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                + Character.digit(s.charAt(i+1), 16));
        }
        return aRet;
    }

    /**
     * Focus is cleared at once and the soft keyboard is hidden 100 ms later using the field's
     * window token.
     */
    public void hideKeypad(final EditText _editText) {

        if (_editText == null) return;

        _editText.clearFocus();

        _editText.postDelayed(new Runnable(){
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
            }
        }, 100);
    }
}
