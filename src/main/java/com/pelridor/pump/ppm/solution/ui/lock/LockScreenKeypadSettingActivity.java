/*
 * Runs a two-step, four-digit lock-screen PIN setup and then confirms the PIN with the server.
 * Every edit in the PIN field goes through the text watcher into pressbtn_Login. The first
 * four-digit entry is stored and moves the screen into VALID_MODE. The second entry is checked
 * against the first by LockScreenControlManager, and a match sends a PIN login through
 * TasClientManager after a short delay. The server's reply comes back through update, which moves
 * to the UI thread and calls procUpdate. On success it saves the auto-login flag, shows a dialog
 * and opens the main menu; on failure it shows the error and clears mLoginPending so the PIN can
 * be sent again.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.ShaUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives server results as an ObserverForUpdate and handles its own clicks for the PIN field,
 * the login button and the close button.
 */
public class LockScreenKeypadSettingActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener{

    private static final String TAG = LockScreenKeypadSettingActivity.class.getSimpleName();


    /**
     * These two modes decide whether a complete four-digit entry is stored as the first PIN or
     * checked against it.
     */
    private static final int INPUT_MODE = 0;
    private static final int VALID_MODE = 1;

    private PumpDialogManager mPumpDlgMgr;
    private EditText etEmployeePW;
    private Button btnLoginPopup;

    private Context mContext;
    private ImageButton ib_btn_login_close;

    /**
     * mFirstPW holds the first entry, mSecondPW the confirming entry, and mInputPW whatever the
     * field currently contains.
     */
    private String mFirstPW = "";
    private String mSecondPW = "";
    private String mInputPW = "";


    /**
     * Set back to INPUT_MODE after any mismatch, so the user has to enter both PINs again.
     */
    private int mInputMode = INPUT_MODE;    // 0 : inputPW mode, 1 : valid input pw mode

    private final int ERROR_COUNT = 5;  //error count
    /**
     * Raised on each mismatch and reset to 0 when a new first PIN is accepted. Any value above 0
     * only switches the title to the failure text.
     */
    private int mErrorCount = 0;

    private String mEmployeeNum = "";
    private String mGroupCoCd = "";


    private TextView tv_title_des;

    private String plainData;
    private boolean isShowTranskey = false;
    /**
     * True from the moment a login request is scheduled until failLogin runs, so repeated triggers
     * cannot send a second request.
     */
    private boolean mLoginPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_keypad_setting);
        LogUtil.d(TAG, ">>>>>>>>>> LockScreenKeypadSettingActivity, onCreate, call");
        mPumpDlgMgr = new PumpDialogManager(this);
        mContext = this;
        initView();
        initField();


        LogUtil.d(TAG, ">>>>>>>>>> isLogin:" + isLogin);


    }

    @Override
    public void initField() {
        // The employee number and group code are loaded once here and sent together with the PIN
        // in the login request.
        mEmployeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(this);
        mGroupCoCd = PUMPPreferences.getInstance().loadLoginGroupCode(this);
        // Waits 300 ms, then forces the soft keyboard open and focuses the PIN field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,"showKeypad");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                etEmployeePW.requestFocus();
            }
        }, 300);
    }

    @Override
    public void initView() {

        tv_title_des = findViewById(R.id.tv_lock_screen_title);

        etEmployeePW = (EditText) findViewById(R.id.etLoginPW);
        etEmployeePW.setOnClickListener(this);
        etEmployeePW.addTextChangedListener(mTextWatcher_allEditText);

        ib_btn_login_close = (ImageButton) findViewById(R.id.ib_btn_login_close);
        ib_btn_login_close.setOnClickListener(this);


        btnLoginPopup = (Button) findViewById(R.id.btnLogin);
        btnLoginPopup.setOnClickListener(this);
        // Stays disabled until a second PIN passes the match check in pressbtn_Login.
        btnLoginPopup.setEnabled(false);
    }


    /**
     * Hashes both stored entries with SHA-256 and Base64 before checking them, then follows the
     * same mismatch reset and success dialog as the other paths.
     */
    private void procSaveLockScreenPassword() {
        String strFirstPassword = ShaUtil.getSHA256ToBase64(mFirstPW);
        String strSecondPassword = ShaUtil.getSHA256ToBase64(mSecondPW);

        // Returns only when both hashes are empty. If just one is empty, the pair still goes to
        // the check.
        if (TextUtils.isEmpty(strFirstPassword) && TextUtils.isEmpty(strSecondPassword)) {
            return;
        }

        String resultCheck = LockScreenControlManager.checkLockscreenPwNumberSetting(this, strFirstPassword, strSecondPassword);

        // Any result other than the exact success string counts as a mismatch.
        if (!"LOCK_SCREEN_CHECK_SUC".equals(resultCheck)) {
            mErrorCount++;

            mSecondPW = "";
            mInputPW = "";

            updateView();

            mInputMode = INPUT_MODE;
            updateInfoMsg();
            return;
        }

        // The auto-login flag is saved before the dialog appears. Opening the main menu and
        // closing this screen wait until the dialog is dismissed.
        PUMPPreferences.getInstance().saveLoginAutoOnOff(this, true);
        mPumpDlgMgr.showDialogCustomConfirm2(getString(R.string.lock_screen_setting_dialog_suc)
                , new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // main menu 로 이동.
                        TionTaskManager.goMainMenuActivity(LockScreenKeypadSettingActivity.this);
                        // LockScreenKeypadSettingActivity  close
                        LockScreenKeypadSettingActivity.this.finish();
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so server results reach this screen only while
        // it is resumed.
        registerUiUpdater();
        LogUtil.d(TAG, ">>>>>>>>>> LockScreenKeypadSeetingActivity   onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterUiUpdater();
    }

    @Override
    public void update(final int iWhereTo, final ArrayList<Object> data) {
        LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);

        // update can be called from a non-UI thread, so procUpdate always runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                procUpdate(iWhereTo, data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int nId = v.getId();
        switch (nId) {
            case R.id.etLoginPW:
                etEmployeePW.requestFocus();
                break;

            case R.id.btnLogin:
                pressbtn_Login();
                break;

            case R.id.ib_btn_login_close:
                // The close button does more than finish this screen: finishActivity ends the
                // whole process.
                finishActivity();
                break;
        }
    }



    /**
     * Clears focus right away and hides the soft keyboard 100 ms later, using the field's window
     * token.
     */
    public void hideKeypad(final EditText edit) {
        if (edit == null) {
            return;
        }

        edit.clearFocus();

        edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); //  키보드 숨기기
                inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);    //  키보드 숨기기
            }
        }, 100);
    }

    @Override
    public void finishActivity() {
        LogUtil.d(TAG,"finish LockScreenKeypadSettingActivity()");

        // Moves the task to the back, then finishes and removes the task on Lollipop and later, or
        // just finishes on older versions. It then kills the process and exits, so no code after
        // this call runs.
        moveTaskToBack(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }

        // Process kill
        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);
    }

    /**
     * Dismisses the loading dialog for every update, including ones that return early. The first
     * element of data is taken as the result map, and null data ends handling after logging.
     */
    private synchronized void procUpdate(int iWhereTo, final ArrayList<Object> data) {
        hideLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });


        HashMap<String, Object> mapdata = new HashMap<String, Object>();
        if ( data == null ) {
        	LogUtil.d(TAG, "update, data is null, iWhereTo="+iWhereTo);
        	return;
        }else {
        	mapdata = (HashMap<String, Object>) data.get(0);
        }

        boolean nLoginResult = false;

        switch (iWhereTo) {
            case Const.UiUpdateCommand.NETWORK_ERROR:
                LogUtil.d(TAG, "NETWORK_ERROR, timeout");

                // A license notice takes priority over any other handling of a network error.
                if (LicenseManager.isShowNotice(data)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LicenseManager.showNotice(LockScreenKeypadSettingActivity.this, LockScreenKeypadSettingActivity.this, data);
                        }
                    });
                } else {
                    NetWorkError mNetWorkError = new NetWorkError();
                    mNetWorkError.setReceiveValues(data);

                    // mIsNetworkError lets only one socket-error or timeout dialog appear until
                    // its dismissal clears the flag.
                    if (mNetWorkError.isDefaultSocketConectError()) {
                        if (mIsNetworkError == false) {
                            mIsNetworkError = true;
                            uiNetworkDefaultSocketConectError();
                        }
                    } else if (mNetWorkError.isTimeout()) {
                        if (mIsNetworkError == false) {
                            mIsNetworkError = true;
                            uiNetworkTimeout();
                        }
                    } else {
                        // A network error that is neither a connect failure nor a timeout is
                        // reported as a failed login, using the map's error_msg.
                        failLogin(mapdata);
                    }
                }

                break;
            case Const.UiUpdateCommand.M00000001:

                // If the map has no "login" key, nLoginResult stays false and the reply is handled
                // as a failure.
                if (mapdata.containsKey("login") == true) {
                    nLoginResult = (boolean) mapdata.get("login");
                    LogUtil.d(TAG, "update, LOGIN : " + nLoginResult);
                }

                if (true == nLoginResult) {
                    // Login 성공시
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // This success branch saves the same flag and shows the same dialog as the
                    // local save path.
                    PUMPPreferences.getInstance().saveLoginAutoOnOff(LockScreenKeypadSettingActivity.this, true);
                    mPumpDlgMgr.showDialogCustomConfirm2(getString(R.string.lock_screen_setting_dialog_suc)
                            , new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // main menu 로 이동.
                                    TionTaskManager.goMainMenuActivity(LockScreenKeypadSettingActivity.this);
                                    // LockScreenKeypadSettingActivity  close
                                    LockScreenKeypadSettingActivity.this.finish();
                                }
                            });

                } else {
                    failLogin(mapdata);
                }
                break;
            case Const.UiUpdateCommand.PUSH:
                uiPUSH(data);
                break;
        }




    }


    /**
     * Dismissing this dialog clears the network-error flag, cleans up the TasClientManager
     * instance and closes the screen. The timeout handler below follows the same sequence with a
     * different message.
     */
    private void uiNetworkDefaultSocketConectError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msgStatusNet =getString(R.string.err_msg_check_net_status_app_exit);
                getPumpDlgMgr().showDialogCustomConfirm(msgStatusNet, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mIsNetworkError = false;
                        TasClientManager.getInstance().cleanUp();
                        LockScreenKeypadSettingActivity.this.finish();
                    }
                });
            }
        });

    }


    private void uiNetworkTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msgStatusNet = getString(R.string.net_status_msg_time_out_app_exit);
                getPumpDlgMgr().showDialogCustomConfirm(msgStatusNet, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mIsNetworkError = false;
                        TasClientManager.getInstance().cleanUp();
                        LockScreenKeypadSettingActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Clears mLoginPending so that the same PIN, or a new one, can be sent again. If the map has
     * no error_msg, the dialog shows an empty message.
     */
    private void failLogin(final HashMap<String, Object> mapdata) {
        mLoginPending = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String error_msg = "";

                if (mapdata.containsKey("error_msg") == true) {
                    error_msg = (String) mapdata.get("error_msg");
                }

                getPumpDlgMgr().showDialogCustomConfirm(error_msg, null);
            }
        });

    }

    /**
     * Only the "broadcasting:16" message starts the multiple-login handling; any other push
     * message is ignored.
     */
    private void uiPUSH(ArrayList<Object> data) {
        UpdateData updateData = new UpdateData(data);

        String strMsg = updateData.getStringItem("message", "");

        if ("broadcasting:16".equals(strMsg)) {
            LogUtil.d("limit_multi_Login", "[" + TAG + "] >>> push, msg=" + strMsg);
            LimitMultipleLogins.procLimitMultiLogin(this, this);
        }
    }

    private void updateInfoMsg() {
        // Clearing the field runs the text watcher with empty text, which returns at the length
        // check in pressbtn_Login.
        etEmployeePW.setText("");

        if (mInputMode == INPUT_MODE) {
            // In both modes, any earlier mismatch shows the failure description. Otherwise the
            // first step shows the keypad prompt and the second step shows the confirm prompt.
            if (mErrorCount > 0) {
                tv_title_des.setText(getString(R.string.lock_screen_setting_desc_fail_valid));
            } else {
                tv_title_des.setText(R.string.lock_screen_setting_desc_keypad);
            }
        } else if (mInputMode == VALID_MODE) {
            if (mErrorCount > 0) {
                tv_title_des.setText(getString(R.string.lock_screen_setting_desc_fail_valid));
            } else {
                tv_title_des.setText(R.string.lock_screen_setting_desc_keypad_2);
            }
        }

        // Focus goes back to the PIN field 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etEmployeePW.requestFocus();
            }
        }, 300);
    }



    private TextWatcher mTextWatcher_allEditText = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit copies the field into mInputPW and tries to submit it, so an entry is
            // handled as soon as its fourth character is typed.
            mInputPW = etEmployeePW.getText().toString();
            pressbtn_Login();
        }
    };

    /**
     * For example, typing 1234 stores it as mFirstPW and switches to VALID_MODE. Typing 1243 next
     * fails the check: mErrorCount becomes 1, the mode returns to INPUT_MODE and both PINs must be
     * entered again. Typing 1234 next would schedule the login instead.
     */
    private void pressbtn_Login() {

        // Any length other than exactly 4, including the empty text after a reset, is ignored.
        if (mInputPW.length() != 4) {
            return ;
        }

        if (mInputMode == INPUT_MODE) {
            mFirstPW = mInputPW;
            mInputMode = VALID_MODE;

            //reset
            mErrorCount = 0;

            mInputPW = "";
            // mInputPW is cleared first, so the watcher call caused by this setText sees an empty
            // value and stops.
            etEmployeePW.setText("");
            updateView();
            updateInfoMsg();
        } else if (mInputMode == VALID_MODE) {
            // While a request is pending, further complete entries and login taps do nothing.
            if (mLoginPending) {
                return;
            }
            mSecondPW = mInputPW;
            String resultCheck =
                    LockScreenControlManager.checkLockscreenPwNumberSetting(
                            this, mFirstPW, mSecondPW);

            if (!"LOCK_SCREEN_CHECK_SUC".equals(resultCheck)) {

                mErrorCount++;

                mSecondPW = "";
                mInputPW = "";

                updateView();

                mInputMode = INPUT_MODE;
                updateInfoMsg();
                return;
            }

            // After a failed login, tapping this button re-runs the check with the same stored
            // PINs and sends the request again, because mInputPW still holds the PIN.
            btnLoginPopup.setEnabled(true);

            if (!TextUtils.isEmpty(mInputPW)) {
                mLoginPending = true;
                // The PIN is captured now, so the delayed send uses this value even if mInputPW
                // changes within the 300 ms.
                final String pin = mInputPW;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Registers the observer again right before sending, so the reply reaches
                        // procUpdate; the loading dialog shown here is dismissed there.
                        registerUiUpdater();
                        getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
                        TasClientManager.getInstance().sendLoginByPin(mGroupCoCd, mEmployeeNum, pin, "update");
                    }
                }, 300);
            }


        }
    }

    private void updateView() {
    }

}
