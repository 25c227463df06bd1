/*
 * Runs the launch sequence before the app's main screens. onCreate registers this activity for
 * server callbacks, sends the update check, and asks for permissions and battery optimization.
 * After that it fetches a notice, and either shows it or routes to the lock screen or the login
 * screen, depending on stored auto-login settings. Server replies arrive in update, keyed by
 * iWhereTo. They move the flow forward, open the main menu on success, reset accounts for certain
 * status codes, or show a dialog that ends the activity. mEventHandler serializes the delayed
 * steps, and preferences loaded in initField supply the employee number used later.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.hkmc.HkcmMdmManager;
import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.LoginSessionManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.security.Poms;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.PushUtil;
import com.pelridor.pump.ppm.solution.ui.base.PumpBaseApplication;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IntroActivity extends PPMBaseActivity {
    private static final String TAG = "IntroActivity";
    public static final int REQUEST_CODE_VACCINE = 777;
    public static final int REQUEST_CODE_EMM = 778;

    private static final int MESSAGE_ID = 12345;
    boolean mIsUseLockScreen;

    private ProgressBar pb_loading;

    private static final int MESSAGE_ID1 = 123456;
    private static final int INTRO_DELAY = 500;

    private boolean mIsUseAutoLogin;
    private String mEmployeeNum;
    private String mEmployeePW;
    private String mGroupCoCd;


    private static final int MSG_NOT_AUTO_LOGIN = 100;
    private static final int MSG_AUTO_LOGIN_FAIL = 101;
    private static final int MSG_START_LOGIN_PROC = 102;
    private static final int MSG_LOGIN_PROC_APP_MODIFIED = 103;
    private static final int MSG_LOGIN_MDM_ACTIVE_CHECK = 104;
    private static final int MSG_LOGIN_VACCINE_ROOT_CHECK = 105;
    private static final int MSG_LOGIN_PROC_FAIL_FINISH = 106;

    /**
     * Set once and never cleared, so at most one finish dialog appears for the life of this
     * activity.
     */
    Boolean isShowFinishDialog = Boolean.valueOf(false);
    protected void showFinishDialog(String message) {
      if (isShowFinishDialog) return;

      isShowFinishDialog = Boolean.valueOf(true);

      getPumpDlgMgr().showDialogSystemConfirm(message,
          new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
              // The task goes to the background before finish, so confirming the dialog leaves the
              // app rather than showing an earlier activity.
              moveTaskToBack(true);
              finish();
            }
          });
    }

    /**
     * Makes goStep a no-op when true; it is false from construction.
     */
    private Boolean isInvalidDevice = Boolean.valueOf(false);

    /**
     * Chooses whether goStep and MSG_START_LOGIN_PROC begin with the server update check or go
     * straight to the permission check.
     */
    Boolean isUseM00000093 = Boolean.valueOf(true);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result; no request code gets special handling here.
        Log.d(TAG, "requestCode :" + requestCode + ", resultCode :" + resultCode);
    }

    @Override
    public void initView() {
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
    }

    @Override
    public void initField() {
        loadAutoLoginInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_introl);
        // Registers before any request is sent, so replies to the update check reach update().
        registerUiUpdater();

        LogUtil.d("elevation", "IntroActivity, onCreate, call");

        // Called before the service start command and before lock screen setup.
        LockScreenControlManager.setForceLockScreenTime(this);

        // 서비스 시작 명령 (400003)
        UpdateMain.getInstance().updateRun(TAG, 400003, null);

        //run once
        if (PUMPPreferences.getInstance().loadUseModeChange(this)) {
            PUMPPreferences.getInstance().saveUseModeChange(this, false);
            AppConfigManager.initAccountAll(this);
        }

        initView();
        // initField must run before goStep because it loads mEmployeeNum and the auto-login flag
        // that the later login steps read.
        initField();

        // The lock screen is set up unless the launching intent passes false explicitly; a missing
        // extra counts as true.
        mIsUseLockScreen = getIntent().getBooleanExtra("isUseLockScreen", true);
        if (mIsUseLockScreen) {
            setUseLockScreen();
        }

        // Notification channels exist only from API 26, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushUtil.createChannel(this);
        }

        // Only logs the device model; the result does not affect the flow.
        checkDevice();

        goStep();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.d("elevation", "IntroActivity, onResume, call");
    }

    private void checkDevice() {
        String deviceName = Build.MODEL;
        LogUtil.d("elevation", "IntroActivity, subProcResume, call" + ", deviceName:" + deviceName + ", BuildConfig.BUILD_TYPE:release, BuildConfig.FlAVOR:WemeetsOps");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity restarts the sequence from the update
        // check.
        goStep();
    }
    private void goStep() {
        Log.d(TAG, "goStep");
        // Both flags are read on every call, so changing them between calls changes the path that
        // goStep takes.
        if (isInvalidDevice) return;
        if (isUseM00000093) {
            Log.d(TAG, "goStep M00000093");
            TasClientManager.getInstance().sendCheckUpdate_M00000093();
        } else {
            Log.d(TAG, "goStep checkPermissionAndBatteryOptimization");
            checkPermissionAndBatteryOptimization();
        }
    }

    @Override
    protected void onResumeSub() {
        super.onResumeSub();
        Log.d(TAG, "onResumeSub");
    }

    @Override
    public void checkCompletePermissionAndBatteryOptimization() {
        // The base class calls this once permissions and battery optimization are settled; the
        // notice request sent here is answered under 100000095 in update.
        super.checkCompletePermissionAndBatteryOptimization();

        LogUtil.d("elevation", "IntroActivity, go login");

        TasClientManager.getInstance().sendNotice_M00000095();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 해당 액티비티 종료시 UiUpdater 제거(callback 갖게 하지 않도록)
        unregisterUiUpdater();

        super.onDestroy();
    }

    /*
     * Auto Login 을 사용할 것인지에 대한 여부
     */
    private void loadAutoLoginInfo() {
        // The stored employee number and auto-login flag are read by the MSG_NOT_AUTO_LOGIN step
        // and by the 8100 success path. They are reloaded after an account reset so that stale
        // values are not used.
        mIsUseAutoLogin = PUMPPreferences.getInstance().loadLoginAutoOnOff(this);
        mEmployeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(this);
        mEmployeePW = PUMPPreferences.getInstance().loadLoginEmployeePw(this);
        mGroupCoCd = PUMPPreferences.getInstance().loadLoginGroupCode(this);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * cases run there in the order they were posted.
     */
    private Handler mEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_LOGIN_FAIL:
                    LogUtil.d(TAG, "mEventHandler MSG_AUTO_LOGIN_FAIL");
                    // Sent from failLogin one second after its error dialog appears, so re-login
                    // starts whether or not the user has dismissed that dialog.
                    TionTaskManager.jumpReLogin(IntroActivity.this);
                    finish();
                    break;
                case MSG_NOT_AUTO_LOGIN:
                    LogUtil.d(TAG, "mEventHandler MSG_NOT_AUTO_LOGIN");
                    // When offline, the only way out is a dialog that ends the activity on
                    // dismiss; no navigation happens.
                    if (!NetworkUtil.isOnline(IntroActivity.this)) {
                        getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.connect_fail), new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                IntroActivity.this.finish();
                            }
                        });
                        return;
                    }
                    // A one-time migration: until the pin-code reset mark is saved, auto-login and
                    // the lock screen are turned off and the lock password is cleared. After that
                    // this block is skipped.
                    if (!PUMPPreferences.getInstance().loadPinCodeReset(IntroActivity.this)) {
                        PUMPPreferences.getInstance().saveLoginAutoOnOff(IntroActivity.this, false);
						PUMPPreferences.getInstance().saveLockScreenOnOff(IntroActivity.this, false);
						PUMPPreferences.getInstance().saveLockScreenPassword(IntroActivity.this, "");
                        PUMPPreferences.getInstance().savePinCodeReset(IntroActivity.this);
                    }

                    // Read again because the migration above may have turned auto-login off.
                    mIsUseAutoLogin = PUMPPreferences.getInstance().loadLoginAutoOnOff(IntroActivity.this);

                    LogUtil.d("elevation", "IntroActivity, auto" + " mIsUseAutoLogin:" + mIsUseAutoLogin + ", mEmployeeNum:" + mEmployeeNum);

                    // Both conditions are needed. For example, auto-login on with an empty
                    // employee number still goes to the login screen.
                    if (mIsUseAutoLogin && !TextUtils.isEmpty(mEmployeeNum)) {
                        LogUtil.d("elevation", "IntroActivity, auto login");

                        TionTaskManager.goLockScreenActivity(IntroActivity.this); // set lockscreen
                    } else {
                        TionTaskManager.goLoginActivity(IntroActivity.this);
                    }

                    overridePendingTransition(0, 0); // 첫번째 activity 는 애니메이션 효과 없이
                    // finish is posted 10 ms later so the next activity starts before this one is
                    // removed.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 10);
                    break;
                case MSG_START_LOGIN_PROC:
                // The vaccine root check message shares this branch, so both resend the update
                // check when isUseM00000093 is true and otherwise do nothing.
                case MSG_LOGIN_VACCINE_ROOT_CHECK:
                    LogUtil.d(TAG, "mEventHandler MSG_START_LOGIN_PROC");

                    if (isUseM00000093) {
                        TasClientManager.getInstance().sendCheckUpdate_M00000093();
                    }
                    break;

                case MSG_LOGIN_PROC_FAIL_FINISH:
                    // The dialog text comes from the "message" key of the message bundle.
                    Bundle bundle = msg.getData();
                    String finishMessage = bundle.getString("message");
                    showFinishDialog(finishMessage);

            }
        }
    };

    /**
     * An empty URL does nothing: the loading bar stays visible and no dialog or navigation
     * follows.
     */
    private void upgradePopup(final String upgradUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(upgradUrl)) {
                    if (pb_loading != null)
                        pb_loading.setVisibility(View.GONE);

                    onUpgrade(upgradUrl, getString(R.string.message_update));


                }
            }
        });
    }

    //성공 핸들러
    private void successLogin() {
        // Runs on the UI thread because it starts activities. The push UUID and login session are
        // set up before the main menu opens, and finish waits INTRO_DELAY (500 ms) after that.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>glay>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> introActivity, TPC 모듈 시작");

                PushModuleManager.setTpcUuid(IntroActivity.this);

                LoginSessionManager.getInstance().initLoginSession(getApplicationContext());
                TionTaskManager.goMainMenuActivity(IntroActivity.this); // 성공
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, INTRO_DELAY);
            }
        });
    }

    //실패 핸들러
    private void failLogin(final String errMsg) {
        // The dialog and the delayed MSG_AUTO_LOGIN_FAIL both end this activity, so whichever
        // fires first closes it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPumpDlgMgr().showDialogCustomConfirm(errMsg, new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });

                // 로그인 오류.
                Message message = Message.obtain();
                message.what = MSG_AUTO_LOGIN_FAIL;
                mEventHandler.sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * Returns true when the status is one of the listed account-reset codes. In that case the
     * caller must stop, because a dialog is already queued that wipes the accounts, reloads the
     * cached login fields and jumps to re-login when dismissed. Any other status returns false
     * with no side effects.
     */
    private boolean initAccount(Context context, final int status, final String errMsg) {
        // 계정 초기화가 필요한 상태 코드
        if (100 == status
                || 104 == status
                || 106 == status
                || 17 == status
        ) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 서버로부터 받은 에러 메시지
                    getPumpDlgMgr().showDialogCustomConfirm(errMsg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AppConfigManager.initAccountAll(context);
                            loadAutoLoginInfo();

                            TionTaskManager.jumpReLogin(context);
                            finish();
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Delays the routing step by INTRO_DELAY (500 ms) through mEventHandler; the routing itself is
     * done in the MSG_NOT_AUTO_LOGIN case.
     */
    private void moveLoginScreen() {
        Message finishMessage = Message.obtain();
        finishMessage.what = IntroActivity.MSG_NOT_AUTO_LOGIN;
        mEventHandler.sendMessageDelayed(finishMessage, INTRO_DELAY);
    }

    @Override
    public void update(int iWhereTo, ArrayList<Object> data) {
        LogUtil.d("elevation", "IntroActivity update");

        if (data == null) {
            LogUtil.d(TAG, "update, data is null, iWhereTo=" + iWhereTo);
            return;
        }
        // These two codes are left to the base class, and nothing else in this method runs for
        // them.
        if (Const.UiUpdateCommand.NO_SESSION == iWhereTo || Const.UiUpdateCommand.MULTI_LOGIN_NOTI == iWhereTo) {

            LogUtil.d(TAG, "update, NO_SESSION");
            super.update(iWhereTo, data);
            return;
        }

        HashMap<String, Object> mapResult = new HashMap<String, Object>();
        // data must hold the result map at index 0; an empty list throws IndexOutOfBoundsException
        // here.
        mapResult = (HashMap<String, Object>) data.get(0);

        if (Const.UiUpdateCommand.M00000095 == iWhereTo) {
            boolean noticeYn = (Boolean) mapResult.get("noticeYn");
            final int finalNoticeId = (int) mapResult.get("noticeId");
            final String finalContent = (String) mapResult.get("content");
            int savedNoticeId = PUMPPreferences.getInstance().loadNoticeId(this);

            LogUtil.d(TAG, "M00000095" + ", noticeYn: " + noticeYn + ", noticeId:" + finalNoticeId + ", content:" + finalContent + "savedNoticeId:" + savedNoticeId);

            // The notice shows only if it is enabled, has text, and has an id different from the
            // saved one. For example, a saved id of 5 with a received id of 5 skips the dialog and
            // routes at once.
            if (noticeYn && !TextUtils.isEmpty(finalContent) && finalNoticeId != savedNoticeId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPumpDlgMgr().showDialogNoticeConfirm(finalContent, finalNoticeId, new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                moveLoginScreen();
                            }
                        });
                    }
                });
            } else {
                moveLoginScreen();
            }
        } else if (Const.UiUpdateCommand.M00000073 == iWhereTo) {
            // The headset preference is saved before successLogin so the screens opened next can
            // read it.
            boolean result = (boolean) mapResult.get("result");
            LogUtil.d("poms", "M00000073, result : " + result);

            PUMPPreferences.getInstance().saveHeadsetForceUse(this, result);
            successLogin();
        } else if (Const.UiUpdateCommand.M00000001 == iWhereTo) { // 자동 로그인
            LogUtil.d("poms", "[" + TAG + "] introA auto login");

            // When Poms handles the reply, it takes over the flow and nothing below runs.
            if (Poms.procBranchSend(true, mapResult)) return;

            // A change in public device mode overrides the login result. The session is logged out
            // and accounts are wiped before the dialog, and dismissing it goes to the root login.
            if (UserAccountInfoManager.getInstance().isChangeIsPublicDeviceMode()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TasClientManager.getInstance().sendLogout();

                        AppConfigManager.initAccountAll(IntroActivity.this);

                        getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.use_mode_msg_mode_change), new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                TionTaskManager.jumpRootLogin(IntroActivity.this);
                                finish();
                            }
                        });
                    }
                });
                return;
            }

            boolean loginResult = (boolean) mapResult.get("login");
            LogUtil.d(TAG, "update, LOGIN : " + loginResult);

            if (loginResult == true) {
                // The MDM notice takes the place of both the upgrade check and success; this
                // activity stays open after showing it.
                if (AppDefine.isUseHkmcMdm() && HkcmMdmManager.isShowNotice(data)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HkcmMdmManager.showNotice(IntroActivity.this, IntroActivity.this, data);
                        }
                    });

                    return;
                }

                boolean forceUpgrade = false;
                // A missing "upgrade" key counts as no forced upgrade.
                if (mapResult.containsKey("upgrade")) {
                    forceUpgrade = (boolean) mapResult.get("upgrade");
                }

                if (forceUpgrade) {
                    String upgUrl = (String) mapResult.get("upgradeUrl");
                    upgradePopup(upgUrl);
                } else {
                    // success
                    successLogin();
                }
            } else { //로그인 실패
                // errorMsg stays empty when the server sends no "error_msg". A reply without
                // "status" skips the account-reset check and goes straight to failLogin.
                String errorMsg = "";
                if (mapResult.containsKey("error_msg")) {
                    errorMsg = (String) mapResult.get("error_msg");
                }

                if (mapResult.containsKey("status")) {
                    int status = (int) mapResult.get("status");
                    LogUtil.d("elevation", "login, err, status=" + status);

                    if (initAccount(this, status, errorMsg)) return;
                }
                failLogin(errorMsg);
            }
        } else if (Const.UiUpdateCommand.POMS_PROC == iWhereTo) {

            // Only a true result from Poms ends the activity; otherwise this reply is ignored.
            if (Poms.procBranchReceive(this, mapResult)) {
                finish();
                return;
            }
        } else if (Const.UiUpdateCommand.NETWORK_ERROR == iWhereTo) {

            // The checks run in a fixed order: Poms notice, then license notice, then network
            // error type. The first that applies returns, so a license notice is never shown
            // together with a Poms notice.
            if (Poms.isShowNotice(mapResult)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Poms.showNotice(IntroActivity.this);
                    }
                });
                return;
            }

            if (LicenseManager.isShowNotice(data)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LicenseManager.showNotice(IntroActivity.this, IntroActivity.this, data);
                    }
                });
                return;
            }

            NetWorkError netWorkError = new NetWorkError();
            netWorkError.setReceiveValues(data);
            LogUtil.d(TAG, "NETWORK_ERROR netWorkError.status=" + netWorkError.status);

            // Socket-connect errors and timeouts end the app through their own dialogs. Only the
            // other errors go through the account-reset check and failLogin.
            if (netWorkError.isDefaultSocketConectError()) {
                uiNetworkDefaultSocketConectError();
            } else if (netWorkError.isTimeout()) {
                uiNetworkTimeout();
            } else {
                if (initAccount(this, netWorkError.status, netWorkError.errorMsg)) return;

                failLogin(netWorkError.errorMsg);
            }
        } else if (8100 == iWhereTo) {
            // 로그인 성공.
            // 초기화.
            PUMPPreferences.getInstance().saveLoginGroupCode(this, "");
            // Saving auto-login as on, with the employee number loaded at startup, sends the next
            // launch to the lock screen in the MSG_NOT_AUTO_LOGIN step.
            PUMPPreferences.getInstance().saveLoginAutoOnOff(this, true); // 다음 로그인시 자동 로그인으로 처리
            PUMPPreferences.getInstance().saveLoginEmployeeNum(this, mEmployeeNum);
            PUMPPreferences.getInstance().saveLoginEmployeePw(this, "dumyPassword"); // EmployeePw

            successLogin();
        } else if (Const.UiUpdateCommand.UPDATE_CHECK == iWhereTo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any loading dialog is hidden before the reply is checked, so it is gone on
                    // every path below.
                    getPumpDlgMgr().showLoadingDialog(false, "");
                }
            });

            if (data == null) {
                LogUtil.d("tmm_update", "[" + TAG + "] update, Const.UiUpdateCommand.UPDATE_CHECK, data is null");
                return;
            }
            UpdateData updateData = new UpdateData(data);
            String serverVersion = updateData.getStringItem("APP_VER", "");
            String downloadUrl = updateData.getStringItem("UPGRADE_URL", "");

            // The status is compared as a string, so a missing status (default "") falls into the
            // final branch, which shows the message and ends the activity.
            String errorCode = updateData.getStringItem("status", ""); // VERSION STATUS : 0 : 업데이트 불필요 , 1 : 업그레이드 필요, 그외 비정상 (버전 오류) 서버 점검중
            LogUtil.d(TAG, "update, UPDATE_CHECK" + ", status=" + errorCode + ", APP_VER:" + serverVersion + ", UPGRADE_URL:" + downloadUrl);

            if ("0".equals(errorCode)) {
                LogUtil.d(TAG, "update, UPDATE_CHECK, status=000000");

                checkPermissionAndBatteryOptimization();
            } else if ("1".equals(errorCode)) {
                LogUtil.d(TAG, "update, UPDATE_CHECK, status=111111");

                // Both start at 10000. If reading or parsing the current version throws, neither
                // is updated, they stay equal, and the flow goes on to the permission check.
                int currentVer = 10000;
                int serverVer = 10000;

                try {
                    String currentVersion = PumpBaseApplication.getVersionName();
                    // Dots are removed before parsing. For example, current "1.2.3" gives 123 and
                    // server "1.2.4" gives 124; 123 < 124, so the upgrade popup is shown.
                    currentVer = Integer.parseInt(currentVersion.replaceAll("\\.", ""));
                    serverVer = Integer.parseInt(serverVersion.replaceAll("\\.",""));
                } catch (Exception e) {
                    LogUtil.d(TAG, "UPDATE_CHECK ::: " + e.toString());
                }

                LogUtil.d(TAG, "update, UPDATE_CHECK, currentVer:" + currentVer + ", serverVer:" + serverVer);

                // Equal values, or an app version at or above the server's, go on to permissions
                // exactly as status "0" does.
                if(currentVer < serverVer) {
                    upgradePopup(downloadUrl);
                } else {
                    checkPermissionAndBatteryOptimization();
                }
            } else { // 정검 중 또는 errorCode가 없으면 앱 종료
                LogUtil.d(TAG, "update, UPDATE_CHECK, status=222222");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPumpDlgMgr().showDialogCustomConfirm("<<< 서비스 준비중입니다. \n\n추후, 시행문을 통해 안내드릴 예정입니다.", new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Clean-up of the network client happens only after the user dismisses the dialog, just before
     * finish.
     */
    private void uiNetworkDefaultSocketConectError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 네트워크 연결이 되어있지 않습니다.
                String errorText = getString(R.string.err_msg_check_net_status_app_exit); // 네트워크 상태를 확인후 어플리케이션을 실행해 주시기 바랍니다.
                getPumpDlgMgr().showDialogCustomConfirm(errorText, new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        TasClientManager.getInstance().cleanUp();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Same shape as the socket-error case, with a timeout message; the client is cleaned up on
     * dismiss, then the activity finishes.
     */
    private void uiNetworkTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorText = getString(R.string.net_status_msg_time_out_app_exit); // 서버 네트워크 연결 시간이 초과되었습니다. 어플리케이션 종료 후에 다시 실행해주시기 바랍니다.
                getPumpDlgMgr().showDialogCustomConfirm(errorText, new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        TasClientManager.getInstance().cleanUp();
                        finish();
                    }
                });
            }
        });
    }

    private void requestS00000001() {
        // Only the employee number loaded in initField is sent; the other two arguments are empty
        // strings.
        TasClientManager.getInstance().sendS00000001("", mEmployeeNum, "");
    }

    /**
     * Negative what values only log an error. Otherwise the bundle "code" decides the step: 0 or 3
     * sends the request, 1 or 2 do nothing, and 4 finishes. Any other code, including 0 from a
     * missing key, is treated as follows: a missing key reads as 0 and sends the request.
     */
    private Handler introHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                LogUtil.e(TAG, "ERK, intro Handler Error -1");
                return;
            }
            if (msg.what == -2) {
                LogUtil.e(TAG, "ERK, intro server CertKey Error -2");
                return;
            }
            Bundle bundle = msg.getData();
            LogUtil.d(TAG, "ERK, code : " + bundle.getInt("code"));
            LogUtil.d(TAG, "ERK, result : " + bundle.getString("result"));

            int code = bundle.getInt("code");
            if (code == 0) {
                requestS00000001();
            } else if (code == 1 || code == 2) {
                // 처리 없음
            } else if (code == 3) {
                requestS00000001();
            } else if (code == 4) {
                finish();
            }
        }
    };
}
