/*
 * Locks the app behind a PIN typed into a text field and signs in with it over the network. Each
 * edit stores the field's text, and once it holds exactly four characters a loading dialog is
 * shown and a PIN login is sent 300 ms later. Results arrive through update, which posts the work
 * to the UI thread, where procUpdate dispatches on the command code. A successful login opens the
 * main menu or an upgrade prompt; failures are counted and the account is reset after the fifth.
 * Each resume first launches a permission screen, whose result either raises the soft keyboard or
 * closes this screen.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.LoginSessionManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.ShaUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 커스텀 pin 키패드로 잠금 화면 해제 Activity
 * <p>
 * 본 Activity 에서는 <br> 1. Kepypad 를 사용한 pin 을 체크 하고 <br> 2. pin 이 맞을 경우에는 로그인 과정을
 * 거치고 메인 화면으로 이동 한다. <br> 3. pin 이 맞지 않을 경우에는 pin 값이 맞지 않아 잠금 화면 을 재 표시한다.
 */
public class LockScreenKeypadActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener{
    private final static String TAG = LockScreenKeypadActivity.class.getSimpleName();
    /**
     * Both flags are static, so they outlive this instance and are read through the accessors
     * below; onCreate resets both to false.
     */
    private static boolean mIsBackkeyFinish = false;
    private static boolean mIsLogoutFinish = false;
    /**
     * Compared with mErrorCount in procUnlock: the final dialog appears on exactly the fifth hash
     * mismatch.
     */
    private final static int MAX_ERROR_COUNT = 5;
    private final static int PASSWORD_COUNT = 6;

    /**
     * Refreshed by the text watcher after every edit of the PIN field.
     */
    private String mInputPW = ""; // 입력된 pin 값.
    /**
     * Counts offline hash mismatches in procUnlock.
     */
    private int mErrorCount;
    private PumpDialogManager mPumpDlgMgr;
    private TextView tv_lock_screen_title, tv_lock_screen_desc;
    /**
     * Set in onActivityResult so that the onResume following the permission screen's return does
     * not launch it again; the check clears the flag so the next resume launches it once more.
     */
    private boolean isPermissionCheck = false; //on resume 2번 문제 해결
    /**
     * Loaded from preferences in initView and sent, together with the group code, in every PIN
     * login request.
     */
    private String mEmployeeNum = "";
    private String mGroupCoCd = "";
    /**
     * Server-side login failures since the last success; a value above 4, meaning the fifth
     * failure, triggers the account reset in failLogin.
     */
    private int loginFailCnt = 0;

    public static void setBackkeyFinish(boolean flag) {
        mIsBackkeyFinish = flag;
    }

    public static boolean isBackkeyFinish() {
        return mIsBackkeyFinish;
    }

    public static void setmIsLogoutFinish(boolean mIsLogoutFinish) {
        LockScreenKeypadActivity.mIsLogoutFinish = mIsLogoutFinish;
    }

    public static boolean isLogoutFinish() {
        return mIsLogoutFinish;
    }

    private Context mContext;
    private ImageButton ib_btn_login_close;
    private Button btnLoginPopup;
    private EditText etEmployeePW;
    private Button btnInitLogin;

    /**
     * Clears both static finish flags so values left by an earlier instance do not carry over; the
     * permission check itself waits for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_keypad_login);
        LogUtil.d(TAG, ">>>>>>>>>> LockScreenKeypadActivity, onCreate, call");
        mIsBackkeyFinish = false;
        mIsLogoutFinish = false;
        mContext = this;

        initView();
    }

    /**
     * Reads the stored employee number and group code before wiring the views. The login button
     * starts disabled, and failLogin disables it again.
     */
    @Override
    public void initView() {
        mEmployeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(this);
        mGroupCoCd = PUMPPreferences.getInstance().loadLoginGroupCode(this);
        tv_lock_screen_title = findViewById(R.id.tv_lock_screen_setting_title);
        tv_lock_screen_title.setText(getString(R.string.lock_screen_title));
        tv_lock_screen_desc = findViewById(R.id.tv_lock_screen_title);
        tv_lock_screen_desc.setText(R.string.login_lock_screen_desc);

        etEmployeePW = (EditText) findViewById(R.id.etLoginPW);
        etEmployeePW.setOnClickListener(this);
        etEmployeePW.addTextChangedListener(mTextWatcher_allEditText);

        ib_btn_login_close = (ImageButton) findViewById(R.id.ib_btn_login_close);
        ib_btn_login_close.setOnClickListener(this);

        btnLoginPopup = (Button) findViewById(R.id.btnLogin);
        btnLoginPopup.setOnClickListener(this);
        btnLoginPopup.setEnabled(false);

        btnInitLogin = (Button) findViewById(R.id.btnInitLogin);
        btnInitLogin.setOnClickListener(this);
    }


    /**
     * Called from the text watcher after each edit. A request is sent only when the length is
     * exactly four, so typing a fifth character or deleting one sends nothing. Example: typing 1,
     * 2, 3, 4 fires the request on the fourth edit.
     */
    private void procLogin() {
        LogUtil.d(TAG, "procLogin");
        if (mInputPW.length() != 4) {
            return;
        }

        // Registers as an observer before sending so that the reply can reach update.
        registerUiUpdater();
        // 로딩 다이얼로그 표시 후 300ms 뒤에 로그인 요청
        getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
        // The loading dialog is shown first and the request is sent 300 ms later on the main
        // looper. The PIN is taken when the request is posted, not when it runs.
        final String pin = mInputPW;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper 300 ms after the post; the reply is handled by
                // procUpdate.
                TasClientManager.getInstance().sendLoginByPin(mGroupCoCd, mEmployeeNum, pin, "login");
            }
        }, 300);
    }


    /**
     * Registers for updates on every resume, then launches the permission screen unless this
     * resume is the return from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerUiUpdater();
        LogUtil.d(TAG, ">>>>>>>>>> LockScreenKeypadActivity, onResume, call");
        checkPermissionAndBatteryOptimization();
    }

    /**
     * Ends the whole app, not just this screen: it sends the task to the back, finishes every
     * activity with this affinity, then kills its own process. The runFinalization and exit calls
     * run only if the kill has not yet taken effect.
     */
    @Override
    public void finishActivity() {
        //needed to remove app screen from tack while apk is finish
        LogUtil.d(TAG, "finish LockScreenKeypadActivity()");
        moveTaskToBack(true);
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so that this observer stops receiving
        // results.
        unregisterUiUpdater();
        super.onDestroy();
    }

    @Override
    public void checkPermissionAndBatteryOptimization() {

        if (isPermissionCheck) {
            isPermissionCheck = false;
            return;
        }

        // Request code 99999 links the result back to onActivityResult. With CLEAR_TOP and
        // SINGLE_TOP, an existing permission screen is reused instead of a second one being
        // stacked.
        Intent intent = new Intent(this, TmmPermissionCheckActivity13.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 99999);
    }

    /**
     * Reached only through RESULT_OK from the permission screen; it raises the soft keyboard on
     * the PIN field.
     */
    @Override
    public void checkCompletePermissionAndBatteryOptimization() {
        showKeypad();
    }


    /**
     * A refused permission leaves through Back, which sets the static back-key flag before the
     * default back handling finishes the activity.
     */
    private void finishForPermissionProgress() {
        Back();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Posted 300 ms later on the main looper instead of running at once. SHOW_IMPLICIT marks the
     * request as not explicitly made by the user, so the input method may decline it.
     */
    private void showKeypad() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "showKeypad");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etEmployeePW, InputMethodManager.SHOW_IMPLICIT);
                etEmployeePW.requestFocus();
            }
        }, 300);
    }

    /**
     * Back does not finish this screen; it only moves the whole task to the background, so the
     * lock is still in place when the user returns.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d("elevation", "LockScreenActivity, onBackPressed, call");
        moveTaskToBack(true);
    }

    /**
     * Calls the inherited back handling directly, bypassing the override above, after setting the
     * flag that isBackkeyFinish reports.
     */
    private void Back() {
        mIsBackkeyFinish = true;
        super.onBackPressed();
    }

    /**
     * Observer callback that may arrive off the UI thread. It always posts hideLoadingDialog
     * first, even when data is null, and for non-null data it then posts procUpdate, so both run
     * in that order on the UI thread.
     */
    @Override
    public void update(int iWhereTo, final ArrayList<Object> data) {

        LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });

        HashMap<String, Object> mapdata = new HashMap<String, Object>();

        if (data == null) {
            LogUtil.d(TAG, "update, data is null, iWhereTo=" + iWhereTo);
            return;
        }

        try {
            mapdata = (HashMap<String, Object>) data.get(0);
        } catch (Exception e) {
            LogUtil.d(TAG, "update, exection:" + e.toString());
        }

        // 결과 처리는 UI 스레드에서 수행
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                procUpdate(iWhereTo, data);
            }
        });
    }

    /**
     * Expects the first element of data to be a String-to-Object map. If reading or casting it
     * throws, the empty map is kept and every key lookup below finds nothing. Example: an empty
     * list makes a login result count as a failure, and failLogin then shows an empty message.
     */
    private synchronized void procUpdate(int iWhereTo, final ArrayList<Object> data) {
        boolean isLogin = false;
        HashMap<String, Object> mapdata = new HashMap<String, Object>();

        if (data == null) {
            LogUtil.d(TAG, "update, data is null, iWhereTo=" + iWhereTo);
            return;
        }

        try {
            mapdata = (HashMap<String, Object>) data.get(0);
        } catch (Exception e) {
            LogUtil.d(TAG, "update, exection:" + e.toString());
        }

        switch (iWhereTo) {

            // 네트워크 에러
            case Const.UiUpdateCommand.NETWORK_ERROR:
                LogUtil.d(TAG, "NETWORK_ERROR, timeout");

                // License notices take priority over the network error handling.
                if(LicenseManager.isShowNotice(data)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LicenseManager.showNotice(LockScreenKeypadActivity.this, LockScreenKeypadActivity.this, data);
                        }
                    });
                }else {
                    NetWorkError networkError = new NetWorkError();
                    networkError.setReceiveValues(data);
                    if (networkError.isDefaultSocketConectError()) {
                        // The network-error flag keeps a second error dialog from stacking on the
                        // first; dismissing the dialog clears it.
                        if (!mIsNetworkError) {
                            mIsNetworkError = true;
                            uiNetworkDefaultSocketConectError();
                        }
                    } else if (networkError.isTimeout()) {
                        if (!mIsNetworkError) {
                            mIsNetworkError = true;
                            uiNetworkTimeout();
                        }
                    } else {
                        // Any other network error is handled as a failed login and counts toward
                        // the fifth-failure reset.
                        failLogin(mapdata);
                    }
                }
                break;
            // 로그인 결과
            case Const.UiUpdateCommand.M00000001: {

                if (mapdata.containsKey("login")) {
                    isLogin = (Boolean) mapdata.get("login");
                    LogUtil.d(TAG, "update, LOGIN : " + isLogin);
                }

                if (true == isLogin) {

                    // A success clears the failure count, so only consecutive failures lead to the
                    // reset.
                    loginFailCnt = 0;
                    LogUtil.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>kestrel LockScreenKeypadActivity, successLogin TPC 모듈 시작");
                    PushModuleManager.setTpcUuid(this);

                    PPMBaseActivity.isLogin = true;

                    // 자동 로그인 값은 보여지지 않지만 내부에서 true로 설정 해놓는다
                    PUMPPreferences.getInstance().saveLoginAutoOnOff(this, true);

                    // The upgrade flag chooses between the upgrade prompt and the main menu;
                    // without an upgradeUrl the prompt shows nothing and this screen stays open.
                    boolean upgrade = false;
                    if (mapdata.containsKey("upgrade")) {
                        upgrade = (Boolean) mapdata.get("upgrade");
                    }

                    if (upgrade) {
                        String upgradeUrl = null;
                        if (mapdata.containsKey("upgradeUrl")) {
                            upgradeUrl = (String) mapdata.get("upgradeUrl");
                        }

                        upgradePopup(upgradeUrl);

                    } else {
                        TionTaskManager.goMainMenuActivity(LockScreenKeypadActivity.this);
                        // The finish is delayed 500 ms after the main menu is started, so this
                        // screen remains while the next one opens.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }

                } else {
                    failLogin(mapdata);
                }
                break;
            }
            // 푸시 수신
            case Const.UiUpdateCommand.PUSH: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            uiPUSH(data);
                        }catch (Exception e){
                            LogUtil.d(TAG, "uiPUSH exception:"+e.toString());
                        }
                    }
                });
                // uiPUSH runs once for one push, inside the posted Runnable, where exceptions are
                // caught.
            }
            break;
            // 다른 폰에서 로그인 시 팝업 메시지 띄우고 자동 로그아웃
            case Const.UiUpdateCommand.MULTI_LOGIN_NOTI:
                LogUtil.d(TAG, "update , MULTI_LOGIN_NOTI : isRunNoSessionPopup:"+isRunNoSessionPopup);
                // Allows only one multi-login dialog at a time. Dismissing it clears the flag,
                // wipes the stored account, sends a logout and jumps to the root logout screen, in
                // that order.
                if (!isRunNoSessionPopup) {
                    isRunNoSessionPopup = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.limit_multi_logins_msg_logout), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isRunNoSessionPopup = false;
                                    AppConfigManager.initAccountAll(LockScreenKeypadActivity.this);
                                    TasClientManager.getInstance().sendLogout();
                                    TionTaskManager.jumpRootLogout(LockScreenKeypadActivity.this);
                                }
                            });
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the URL and the update message to onUpgrade on the UI thread; a null or empty URL
     * shows nothing.
     */
    private void upgradePopup(final String upgradUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(upgradUrl)) {
                    onUpgrade(upgradUrl, getString(R.string.message_update));
                }
            }
        });
    }

    /**
     * On dismissal, clears the network-error flag, cleans up the network client and finishes only
     * this activity.
     */
    private void uiNetworkDefaultSocketConectError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = getString(R.string.err_msg_check_net_status_app_exit);
                getPumpDlgMgr().showDialogCustomConfirm(msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        mIsNetworkError = false;
                        TasClientManager.getInstance().cleanUp();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Same flow as the socket error above, but with the timeout message.
     */
    private void uiNetworkTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = getString(R.string.net_status_msg_time_out_app_exit);
                getPumpDlgMgr().showDialogCustomConfirm(msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        mIsNetworkError = false;
                        TasClientManager.getInstance().cleanUp();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Counts each failure on the UI thread. Failures one to four show the server's error_msg,
     * which is empty when absent; later failures show a fixed message. Example: loginFailCnt goes
     * from 4 to 5, which is above 4, so the fixed text is shown and dismissal backs up and clears
     * the account, opens the intro screen and finishes.
     */
    private void failLogin(final HashMap<String, Object> mapdata) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errMsg;
                String ErrorMsg = "";
                if (mapdata.containsKey("error_msg")) {
                    ErrorMsg = (String) mapdata.get("error_msg");
                }

                loginFailCnt++;
                if (loginFailCnt > 4) {
                    // 5회 이상 로그인 실패 시 고정 문구 사용
                    errMsg = getString(R.string.fail_certi_M00000094_cnt5);
                } else {
                    errMsg = ErrorMsg;
                }
                btnLoginPopup.setEnabled(false);
                // Clearing the field triggers the text watcher, which stores an empty PIN; its
                // length is not four, so no new request is sent.
                etEmployeePW.setText("");
                getPumpDlgMgr().showDialogCustomConfirm(errMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (loginFailCnt > 4) {
                            AppConfigManager.backupAccountInfo(mContext);
                            AppConfigManager.initAccountAll(mContext);
                            TionTaskManager.goIntroActivity(mContext);
                            loginFailCnt = 0;
                            LockScreenKeypadActivity.this.finish();
                        } else {
                            // Below the limit, focus returns to the field for another attempt.
                            etEmployeePW.requestFocus();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the message item, defaulting to empty. Only the exact text broadcasting:16 starts the
     * multi-login handling; any other push is ignored here.
     */
    private void uiPUSH(ArrayList<Object> data) {

        UpdateData datapush = new UpdateData(data);
        String msg = datapush.getStringItem("message", "");

        if ("broadcasting:16".equals(msg)) {
            LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, msg=" + msg);
            LimitMultipleLogins.procLimitMultiLogin(this, LockScreenKeypadActivity.this);
        }
    }

    /**
     * Only afterTextChanged does work. It runs on every edit, including setText calls from code,
     * and reads the whole field rather than the Editable.
     */
    private TextWatcher mTextWatcher_allEditText = new TextWatcher() {

        public void afterTextChanged(Editable s) {

            mInputPW = etEmployeePW.getText().toString();

            // 1. PW 입력시 로그인 가능하도록 변경
            procLogin();
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Checks the PIN offline by hashing the input with SHA-256, Base64-encoding the result and
     * comparing it with the stored hash. A match refreshes the lock time, resets the login session
     * and finishes.
     */
    private void procUnlock() {

        String ps = PUMPPreferences.getInstance().loadLockScreenPassword(this);
        String inputPW = ShaUtil.getSHA256ToBase64(mInputPW);

        if (TextUtils.isEmpty(inputPW))
            return;

        if (ps.compareTo(inputPW) == 0) {
            // 일치 하면 클라이언트 session 초기화 액티비티 종료.
            LogUtil.d(TAG, "processResponse, offline login suc, isLogout set false");
            LockScreenControlManager.updateLockScreenTimeAsCurrentTime(this);
            LoginSessionManager.getInstance().initLoginSession(getApplicationContext());
            finish();
        } else {
            mErrorCount++;
            // Mismatches one to four show the count in the description in red and clear the stored
            // PIN; on the fifth, dismissing the dialog wipes the account and leaves through Back.
            if (mErrorCount == MAX_ERROR_COUNT) {
                mPumpDlgMgr = new PumpDialogManager(this);
                mPumpDlgMgr.showDialogCustomConfirm(getString(R.string.login_unlock_count_fail), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AppConfigManager.initAccountAll(LockScreenKeypadActivity.this);
                        Back();
                    }
                });
            } else {
                // 실패횟수 표시
                String desc = String.format(getString(R.string.lock_screen_desc_fail_valid), Integer.toString(mErrorCount));

                tv_lock_screen_desc.setText(desc);
                tv_lock_screen_desc.setTextColor(Color.rgb(210, 70, 30));
                mInputPW = "";

            }
        }
    }

    /**
     * 앱의 권한 및 배터리 최적화 설정 화면으로 부터 전달 된 결과를 처리 한다.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 99999:
                // Set for either result, because onActivityResult runs before the onResume that
                // follows, and that resume must skip relaunching the permission screen.
                isPermissionCheck = true;
                if (resultCode == RESULT_OK) {
                    checkCompletePermissionAndBatteryOptimization();
                } else {
                    finishForPermissionProgress();
                }
                break;

            default:
                // The superclass has already been called above for all request codes.
                break;

        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.etLoginPW:
                etEmployeePW.requestFocus();
                break;

            case R.id.ib_btn_login_close:
                // The close button ends the entire process through finishActivity, not just this
                // screen.
                finishActivity();
                break;
            case R.id.btnLogin:
                // Unlike the watcher path, this sends the PIN whatever its length. It reads
                // mInputPW when the delayed task runs, so edits made during those 300 ms are
                // included.
                registerUiUpdater();
                // 로딩 다이얼로그 표시 후 300ms 뒤에 로그인 요청
                getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TasClientManager.getInstance().sendLoginByPin(mGroupCoCd, mEmployeeNum, mInputPW, "login");
                    }
                }, 300);
                break;
            case R.id.btnInitLogin:
                initPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Performs the same reset as the fifth login failure: the account is backed up before it is
     * cleared, then the intro screen opens and this screen finishes.
     */
    private void initPassword() {
        AppConfigManager.backupAccountInfo(mContext);
        AppConfigManager.initAccountAll(mContext);
        TionTaskManager.goIntroActivity(mContext);
        loginFailCnt = 0;
        finish();
    }
}
