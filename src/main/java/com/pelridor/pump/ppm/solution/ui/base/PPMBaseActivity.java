/*
 * Common base screen for the app that ties each activity's lifecycle to shared session,
 * lock-screen, upgrade and floating video-call state. onResume first works out a lock-screen
 * status from flags left behind by the lock screens, and only then lets subclasses run
 * onResumeSub. onPause records the pause, recomputes whether a lock screen may be called, and
 * gates onPauseSub the same way. Server events arrive through update, which moves to the UI thread
 * and shows one dialog per event, usually ending in logout, login or an upgrade download. Much of
 * the state is static and therefore shared by every live screen: the last created instance, the
 * foreground flag, the popup guards and the floating window service.
 */
package com.pelridor.pump.ppm.solution.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.hkmc.HkcmMdmManager;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.LockScreenControlManager;
import com.pelridor.pump.ppm.solution.manager.LoginSessionManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWebRtcWindow;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenActivity;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadActivity;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.upgrade.UpgradePackage;
import com.pelridor.pump.ppm.solution.util.ActivityTaskUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.actionbar.PumpBaseActionBar;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Subclasses are expected to override the hooks (onResumeSub, onPauseSub,
 * checkCompletePermissionAndBatteryOptimization, initView and friends) rather than the lifecycle
 * methods, because the base lifecycle methods decide whether those hooks run at all.
 */
public abstract class PPMBaseActivity extends TionBaseActivity implements PumpBaseInterface, ObserverForUpdate, IBaseViewInterface {
    private static final String TAG = PPMBaseActivity.class.getSimpleName();
    /**
     * Reassigned in every onCreate, so it holds the most recently created screen, which is not
     * necessarily the one in front, and it keeps that screen referenced until another is created.
     */
    public static PPMBaseActivity mPPMBaseActivity = null;
    protected boolean mIsNetworkError = false;
    private PumpBaseActionBar mPumpBaseActionBar;
    /**
     * Created lazily by getPumpDlgMgr and released in onDestroy through pumpBaseClean.
     */
    private PumpDialogManager mPumpDialogManager;
    /**
     * Replaced on every onUpgrade call; any previous package is cleared first so that only one
     * download handler is live.
     */
    private UpgradePackage mUpgradePackage;
    public String className = "";

    /**
     * Per-instance flag: true from onServiceConnected until onServiceDisconnected or
     * unbindFloating, and bindFloating does nothing while it is true.
     */
    public boolean mBounded;
    /**
     * Static, so every screen sees the same window service; filled by the service connection or
     * setWindow and nulled when the service disconnects.
     */
    public static FloatingWebRtcWindow mFloatingWindow;
    /**
     * Static and shared by all subclasses; when moving from screen A to B, A's onPause clears it
     * and then B's onResume sets it again.
     */
    public static boolean isForeground;

    private boolean mMustFinish = false;

    // 로그인 유지 중인지 확인
    public static boolean isLogin = false;


    /**
     * Connection used by bindFloating and unbindFloating; its callbacks arrive asynchronously
     * after bindService returns.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBounded = false;
            mFloatingWindow = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            LogUtil.d(TAG, "onServiceConnected");
            mBounded = true;
            // The cast requires that the bound service hands back a
            // FloatingWebRtcWindow.LocalBinder; any other binder type throws ClassCastException
            // here.
            FloatingWebRtcWindow.LocalBinder mLocalBinder = (FloatingWebRtcWindow.LocalBinder) binder;

            Object tempInstance = mLocalBinder.getServerInstance();

            mFloatingWindow = (FloatingWebRtcWindow) tempInstance;
            // MainMenuActivity 멤버변수에 연결
            MainMenuActivity.mMainFloatingWindow = mFloatingWindow;
            // Hands the service this screen, and the same instance is also published to
            // MainMenuActivity's static field just above, so both places point at one window.
            mFloatingWindow.setActivity(PPMBaseActivity.this);
        }
    };

    /**
     * Written only by setWindow in this class.
     */
    public static String rtc_url;

    public Notification notification;
    public NotificationCompat.Builder notificationBuilder;

    // 권한이 체크되어있지 않을 경우 권한 체크 화면을 연다
    public boolean isPermissionCheck = false;

    /**
     * The flag makes calls alternate: the first call opens the permission screen and sets the
     * flag, the second only clears it and returns, the third opens the screen again, and so on.
     */
    protected void checkPermissionAndBatteryOptimization() {
        if (isPermissionCheck) {
            isPermissionCheck = false;
            return;
        }

        isPermissionCheck = true;
        LogUtil.d(TAG, "dev_android6, checkPermissionAndBatteryOptimization, call, current activity name : " + getClass().getSimpleName());

        // 권한 뷰
        Intent intent = new Intent(this, TmmPermissionCheckActivity13.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing permission screen in the task forward and
        // drops anything above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code 99999 is the value matched in onActivityResult below.
        startActivityForResult(intent, 99999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 99999:
                //resultCode 가 OK면 권한설정이 유지된 상태, 그렇지 못한경우 종료
                LogUtil.d(TAG, "REQUEST_CODE_TMM_PERMISSIONS_ACTIVITY resultCode:" + resultCode);
                // Only RESULT_OK continues through the subclass hook; a cancelled or any other
                // result leads to finishForPermissionProgress.
                if (resultCode == Activity.RESULT_OK)
                    checkCompletePermissionAndBatteryOptimization();
                else {
                    finishForPermissionProgress();
                }
                break;
            default:
                // Every other request code is left to the parent class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void finishForPermissionProgress() {
        // IntroActivity and LoginActivity end the whole process through finishActivity; any other
        // screen is routed through TionTaskManager.jumpRootAppExit instead.
        if (this instanceof IntroActivity || this instanceof LoginActivity) {
            finishActivity();
        } else {
            TionTaskManager.jumpRootAppExit(this);
        }
    }

    /**
     * Empty hook, called only after the permission screen returns RESULT_OK; subclasses override
     * it to continue their startup.
     */
    public void checkCompletePermissionAndBatteryOptimization() {
    }; // override


    /**
     * Status values computed in onResume; NONE and LOGOUT let the subclass hooks run, while SHOW
     * and BACK_KEY_FINISH suppress them.
     */
    private static final int LOCK_SCREEN_NONE = 1; // 활성화되지 않은 상태.
    private static final int LOCK_SCREEN_SHOW = 2;
    private static final int LOCK_SCREEN_BACK_KEY_FINISH = 3;
    private static final int LOCK_SCREEN_LOGOUT = 4;

    /**
     * Reassigned on every onResume and read again in onPause, so the pause gating uses the status
     * from the most recent resume.
     */
    private int mLockScreenStatus = LOCK_SCREEN_NONE;
    /**
     * Static, so it is shared by every screen: recomputed in onPause by checkUseLockScreen and
     * cleared again in isShowLockScreen.
     */
    private static boolean mIsEnableCallLockScreen = true;

    /**
     * While true, checkUseLockScreen keeps lock-screen calling disabled even when the lock screen
     * is otherwise on.
     */
    private static boolean mIsRunningVideoPlayer = false;

    /**
     * These static popup guards stop the same dialog from being shown twice when several
     * registered screens receive the same event.
     */
    public static boolean isAlertDialogForSyncPopup = false;
    public static boolean isRefreshList = false;
    public static boolean isRunDeviceInvalidPopup = false;
    public static boolean isRunNoSessionPopup = false;

    protected void setUseLockScreen() {
        // Because the flag is static, this affects every screen until the next onPause recomputes
        // it.
        mIsEnableCallLockScreen = true;
    }

    public void restartApp() {
        LogUtil.d(TAG, "restartApp()");
        Intent restartIntent = new Intent(this, IntroActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
    }

    protected void setUnUseLockScreen() {
        mIsEnableCallLockScreen = false;
    }

    protected void setPlayingAV() {
        mIsRunningVideoPlayer = true;
    }

    // UI Update 등록.
    protected void registerUiUpdater() {
        UpdateMain oInstance = UpdateMain.getInstance();
        // Removing this screen before adding it keeps it from being listed twice when this method
        // is called more than once.
        oInstance.updateDel(this);
        oInstance.updateAdd(this);
    }

    protected void unregisterUiUpdater() {
        UpdateMain oInstance = UpdateMain.getInstance();
        // Removes this screen from the same UpdateMain list that registerUiUpdater adds it to.
        oInstance.updateDel(this);
    }

    /**
     * Logging only; a value outside the four constants is logged with an empty status name.
     */
    private void debugLogLockScreenStatus(int iLockScreenStatus, String caller) {
        String status = "";

        if (iLockScreenStatus == LOCK_SCREEN_NONE) {
            status = "LOCK_SCREEN_NONE";
        } else if (iLockScreenStatus == LOCK_SCREEN_SHOW) {
            status = "LOCK_SCREEN_SHOW";
        } else if (iLockScreenStatus == LOCK_SCREEN_BACK_KEY_FINISH) {
            status = "LOCK_SCREEN_BACK_KEY_FINISH";
        } else if (iLockScreenStatus == LOCK_SCREEN_LOGOUT) {
            status = "LOCK_SCREEN_LOGOUT";
        }

        LogUtil.d(TAG, "[" + caller + "], lockscreen status : " + status);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned right after super.onCreate, so static readers see the new screen before
        // subclass setup continues.
        mPPMBaseActivity = this;
        LogUtil.d(TAG, "onCreate");

        // Block screen capture unless it is allowed
        if (AppDefine.isUseScreenCapture() == false) {
            // FLAG_SECURE blocks screenshots and screen recording of this window and hides its
            // content in the recent-apps view.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void finishActivity() {
        LogUtil.d(TAG, "finishActivity()");
        // Moves the task to the back, finishes the screen, then kills the process and calls
        // System.exit; every activity in the process ends, and no code after this call runs.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public boolean isApp(Context context) {
        ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single top task; the result is true only when that task's top activity
        // belongs to a different package than the given context.
        List<ActivityManager.RunningTaskInfo> taskInfo = mAm.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so the flag is already up for any code that runs during the
        // resume.
        isForeground = true;
        LogUtil.d(TAG, "onResume");
        super.onResume();

        if (mMustFinish) {
            finishActivity();
        }

        // Must run before procOnResumeSub, which reads mLockScreenStatus; computing it can itself
        // navigate away or finish this screen.
        mLockScreenStatus = setLockScreenStatus();

        debugLogLockScreenStatus(mLockScreenStatus, "onResume");

        // 로그인 세션 만료시간이 지난 상태
        showLoginExpiredDlg();
        procOnResumeSub();
    }

    private void showLoginExpiredDlg() {
        if (this instanceof IntroActivity || this instanceof LoginActivity || this instanceof LockScreenKeypadActivity) {
            return;
        }

        int iSessionExpired = LoginSessionManager.getInstance().getExpireState();

        if (iSessionExpired == 2) {
            int expireTimeMin = 0;
            try {
                int iTemp = PUMPPreferences.getInstance().loadLoginSessionTime(this);
                expireTimeMin = iTemp / 60;
            } catch (Exception e) {

            }


            if (this instanceof MainMenuActivity && "com.pelridor.pump.ppm.solution.GO.LOGOUT".equals(getIntent().getAction())) {

                return;
            }

            getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.login_session_expired, expireTimeMin), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    TionTaskManager.jumpReLogin(PPMBaseActivity.this);
                }
            });
        }
    }

    // Lifecycle code flow control.
    private int setLockScreenStatus() {
        // Check back key condition.
        int lockScreenStatus = 0;

        // The order matters: a back-key exit wins over a logout, and a logout wins over showing
        // the lock screen. Each check that matches consumes its flag, so the next resume returns
        // NONE.
        if (isLockScreenBackKeyFinish()) {
            lockScreenStatus = LOCK_SCREEN_BACK_KEY_FINISH;
        } else if (isLockScreenLogoutFinish()) {
            lockScreenStatus = LOCK_SCREEN_LOGOUT;
        } else if (isShowLockScreen()) {
            lockScreenStatus = LOCK_SCREEN_SHOW;
        } else {
            lockScreenStatus = LOCK_SCREEN_NONE;
        }

        return lockScreenStatus;
    }

    private void procOnResumeSub() {
        // LOGOUT still runs onResumeSub even though the check has already sent the app to the
        // login root.
        switch (mLockScreenStatus) {
            case LOCK_SCREEN_NONE:
            case LOCK_SCREEN_LOGOUT:
                onResumeSub();
                break;
            case LOCK_SCREEN_SHOW:
            case LOCK_SCREEN_BACK_KEY_FINISH:
                break;
        }
    }

    protected void onResumeSub() {
    }

    private boolean isLockScreenBackKeyFinish() {
        // The lock type is read from AppDefine on every call. Types 2 and 1 read the keypad lock
        // screen's flag and any other type reads LockScreenActivity's flag. The flag is reset
        // before the exit jump, so a later resume does not exit again.
        if (AppDefine.getLockScreenOption().getType() == 2) {

            if (LockScreenKeypadActivity.isBackkeyFinish()) {
                LockScreenKeypadActivity.setBackkeyFinish(false);
                TionTaskManager.jumpRootAppExit(this);
                // This screen is also finished directly, in addition to the exit jump.
                this.finish();
                return true;
            }
        } else if (AppDefine.getLockScreenOption().getType() == 1) {
            if (LockScreenKeypadActivity.isBackkeyFinish()) {
                LockScreenKeypadActivity.setBackkeyFinish(false);
                TionTaskManager.jumpRootAppExit(this);
                this.finish();
                return true;
            }
        } else {
            if (LockScreenActivity.isBackkeyFinish()) {
                LockScreenActivity.setBackkeyFinish(false);
                TionTaskManager.jumpRootAppExit(this);
                this.finish();
                return true;
            }
        }

        return false;
    }


    /**
     * Same pattern as the back-key check, but it jumps to the login root and finishes the current
     * screen only when it is IntroActivity; other screens are left in place under that navigation.
     */
    private boolean isLockScreenLogoutFinish() {
        if (AppDefine.getLockScreenOption().getType() == 2) {
            if (LockScreenKeypadActivity.isLogoutFinish()) {
                LockScreenKeypadActivity.setmIsLogoutFinish(false);
                TionTaskManager.jumpRootLogin(this);
                if (this instanceof IntroActivity) {
                    this.finish();
                }
                return true;
            }
        } else if (AppDefine.getLockScreenOption().getType() == 1) {
            if (LockScreenKeypadActivity.isLogoutFinish()) {
                LockScreenKeypadActivity.setmIsLogoutFinish(false);
                TionTaskManager.jumpRootLogin(this);
                if (this instanceof IntroActivity) {
                    this.finish();
                }
                return true;
            }
        } else {

            if (LockScreenActivity.isLogoutFinish()) {
                LockScreenActivity.setmIsLogoutFinish(false);
                TionTaskManager.jumpRootLogin(this);
                if (this instanceof IntroActivity) {
                    this.finish();
                }
                return true;
            }
        }

        return false;
    }

    protected boolean isShowLockScreen() {
        // Logs every input of the lock-screen decision, then clears the shared call flag and
        // returns false, so in this base version LOCK_SCREEN_SHOW is never produced; the method is
        // protected and can be overridden.
        LogUtil.d(TAG
                , "mIsEnableCallLockScreen: " + mIsEnableCallLockScreen
                        + ", isLoginAutoOn: " + isLoginAutoOn()
                        + ", hasAccount: " + hasAccount()
                        + ", isLockScreenSettingOn: " + isLockScreenSettingOn()
                        + ", isLockScreenTimeCheck: " + isLockScreenTimeCheck());

        mIsEnableCallLockScreen = false;

        return false;
    }

    private boolean isLoginAutoOn() {
        return PUMPPreferences.getInstance().loadLoginAutoOnOff(this);
    }

    private boolean hasAccount() {
        // An account counts only when both the stored employee number and the stored password are
        // non-empty.
        if (!TextUtils.isEmpty(PUMPPreferences.getInstance().loadLoginEmployeeNum(this))
                && !TextUtils.isEmpty(PUMPPreferences.getInstance().loadLoginEmployeePw(this))) {
            return true;
        }

        return false;
    }

    private boolean isLockScreenSettingOn() {
        return PUMPPreferences.getInstance().loadLockScreenOnOff(this);
    }

    private boolean isLockScreenTimeCheck() {
        boolean isShow = false;
        // compTime stays 0 when no time has been stored yet.
        long lockScreenTime = 0, compTime = 0;
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        lockScreenTime = PUMPPreferences.getInstance().loadLockScreenTimeCheck(this);

        // Example: a stored time of 1,000,000 ms and a current time of 1,300,000 ms give compTime
        // 300,000. If the configured threshold is 300,000 ms or less, the lock screen is due.
        if (lockScreenTime > 0) {
            compTime = currentTime - lockScreenTime;
        }

        AppDefine.LockScreenOption lockScreenOption = AppDefine.getLockScreenOption();
        // The saved lock-screen time preference goes through checkLoadTime before it is turned
        // into milliseconds by getMillitTime.
        int time = lockScreenOption.checkLoadTime(PUMPPreferences.getInstance().loadLockScreenTime(this));

        // With no stored time, compTime is 0, so the lock screen is due only when the threshold is
        // 0 or below. Otherwise the current time is saved, and the next check measures from it.
        if (compTime >= lockScreenOption.getMillitTime(time)) {
            isShow = true;
        } else {
            if (lockScreenTime == 0) {
                PUMPPreferences.getInstance().saveLockScreenTimeCheck(this, currentTime);
            }
        }

        return isShow;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, mirroring onResume, so the flag is already down while the
        // pause runs.
        isForeground = false;
        super.onPause();
        LogUtil.d(TAG, "onPause");
        // Runs on every pause, before the lock-screen call flag is recomputed.
        updateLockScreenTimeAsCurrentTime();
        debugLogLockScreenStatus(mLockScreenStatus, "onPause");
        checkUseLockScreen();

        procOnPauseSub();
    }

    private void updateLockScreenTimeAsCurrentTime() {
        LockScreenControlManager.updateLockScreenTimeAsCurrentTime(this);
    }

    private void checkUseLockScreen() {
        // If the parent class reports that the lock screen is on, calling it is allowed only when
        // no video is playing. If the lock screen is off, it is never allowed. A screen that
        // resumed in SHOW status also disables it, so it is not called again on top of itself.
        if (super.isLockScreen()) {
            if (mIsRunningVideoPlayer) {
                mIsEnableCallLockScreen = false;
            } else {
                mIsEnableCallLockScreen = true;
            }
        } else {
            mIsEnableCallLockScreen = false;
        }

        if (mLockScreenStatus == LOCK_SCREEN_SHOW) {
            mIsEnableCallLockScreen = false;
        }

        LogUtil.d(TAG, "checkUseLockScreen, mIsEnableCallLockScreen : " + mIsEnableCallLockScreen);
    }

    /**
     * Uses the status left by the latest onResume, so the pause hook is skipped in exactly the
     * cases where the resume hook was skipped.
     */
    private void procOnPauseSub() {
        switch (mLockScreenStatus) {
            case LOCK_SCREEN_NONE:
            case LOCK_SCREEN_LOGOUT:
                onPauseSub();
                break;
            case LOCK_SCREEN_SHOW:
            case LOCK_SCREEN_BACK_KEY_FINISH:
                break;
        }
    }

    protected void onPauseSub() {
        LogUtil.d(TAG, "onPauseSub");
    }

    @Override
    protected void onDestroy() {
        // Dialogs are released before super.onDestroy, while the activity is still valid.
        pumpBaseClean();
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

    public PumpBaseActionBar getPumpBaseActionBar() {
        // Lazily created, with one action bar per screen instance.
        if (mPumpBaseActionBar == null) {
            mPumpBaseActionBar = new PumpBaseActionBar(this);
        }

        return mPumpBaseActionBar;
    }

    public PumpDialogManager getPumpDlgMgr() {
        // Lazily created, with one dialog manager per screen; every dialog helper below goes
        // through this getter.
        if (mPumpDialogManager == null) {
            mPumpDialogManager = new PumpDialogManager(this);
        }

        return mPumpDialogManager;
    }

    private void pumpBaseClean() {
        // Cleans and then nulls the manager, so a later call to getPumpDlgMgr would build a fresh
        // one.
        if (mPumpDialogManager != null) {
            mPumpDialogManager.clean();
            mPumpDialogManager = null;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // UI update.
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void update(int iType, ArrayList<Object> aoParam) {
        // A null parameter list drops every event type, including those that never read the
        // parameters.
        if(aoParam==null){
            return;
        }

        switch (iType) {
            case Const.UiUpdateCommand.NO_SESSION:
                LogUtil.d(TAG, "update , NO_SESSION : isRunNoSessionPopup:" + isRunNoSessionPopup);
                if (isRunNoSessionPopup == false) {
                    // Set before the dialog is posted and cleared on dismiss; events 101 and
                    // 102 share this one guard, so only one of their dialogs can be up at
                    // a time.
                    isRunNoSessionPopup = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.msg_no_session_retry_login), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isRunNoSessionPopup = false;
                                    Intent intent = new Intent(PPMBaseActivity.this, IntroActivity.class);
                                    // Opens the intro screen, reusing an existing one and clearing
                                    // every screen above it in the task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                }

                break;

            case Const.UiUpdateCommand.MULTI_LOGIN_NOTI: // 다중 로그인 제한으로 로그아웃
                LogUtil.d(TAG, "update , NO_SESSION : isRunNoSessionPopup:" + isRunNoSessionPopup);
                if (isRunNoSessionPopup == false) {
                    isRunNoSessionPopup = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.limit_multi_logins_msg_logout), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isRunNoSessionPopup = false;
                                    // On dismiss this clears all account data with initAccountAll,
                                    // sends a logout to the server, then jumps to the logout root.
                                    AppConfigManager.initAccountAll(PPMBaseActivity.this);
                                    TasClientManager.getInstance().sendLogout();
                                    TionTaskManager.jumpRootLogout(PPMBaseActivity.this);
                                }
                            });
                        }
                    });
                }

                break;

            case Const.UiUpdateCommand.RESESSION_UPGRADE: // NOTICE_UPDATE
                UpdateData oUpdateData;
                boolean upgrade = false;
                // The upgrade starts only when the "upgrade" item is true and an "upgradeUrl" is
                // present; a missing flag counts as false.
                oUpdateData = new UpdateData(aoParam);
                upgrade = oUpdateData.getBooleanItem("upgrade", false);
                String upgradeUrl = oUpdateData.getStringItem("upgradeUrl", null);

                if (upgrade && upgradeUrl != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onUpgrade must run on a thread with a Looper because it creates a
                            // Handler, so it is posted to the UI thread.
                            onUpgrade(upgradeUrl, getString(R.string.message_update));
                        }
                    });
                }

                break;

            case Const.UiUpdateCommand.RESESSION_CHANGE_PUBLIC_DEVICE_MODE: // USE_MODE_CHANGE
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Unlike the other events, this one has no guard, so every event shows a
                        // dialog. The preference flag is true while the dialog is pending and is
                        // cleared on dismiss, before the logout.
                        PUMPPreferences.getInstance().saveUseModeChange(PPMBaseActivity.this, true);
                        getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.use_mode_msg_mode_change), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PUMPPreferences.getInstance().saveUseModeChange(PPMBaseActivity.this, false);

                                TasClientManager.getInstance().sendLogout();
                                AppConfigManager.initAccountAll(PPMBaseActivity.this);
                                TionTaskManager.jumpRootLogout(PPMBaseActivity.this);

                            }
                        });
                    }
                });
                break;
            case Const.UiUpdateCommand.DEVICE_WIFI_MAC_INVALID:
                LogUtil.d(TAG, "update , DEVICE_WIFI_MAC_INVALID : isRunDeviceInvalidPopup" + isRunDeviceInvalidPopup);
                if (isRunDeviceInvalidPopup == false) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isRunDeviceInvalidPopup = true;
                            getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.err_msg_device_wifi_mac_invalid), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Clears the account with initAccountNoSession and goes to the
                                    // login root rather than the logout root.
                                    isRunDeviceInvalidPopup = false;
                                    AppConfigManager.initAccountNoSession(PPMBaseActivity.this);
                                    TionTaskManager.jumpRootLogin(PPMBaseActivity.this);
                                }
                            });
                        }
                    });
                }
                break;

            case Const.UiUpdateCommand.RESESSION_HKMC_MDM: // HKMC_NOTICE_UPDATE
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes this screen as both of the first two arguments, together with the
                        // raw event parameters.
                        HkcmMdmManager.showNotice(PPMBaseActivity.this, PPMBaseActivity.this, aoParam);
                    }
                });
                break;

        }
    }

    public void onUpgrade(final String _url, final String _msg) {
        LogUtil.i(TAG, "onUpgrade, call, url=" + _url + ", _msg=" + _msg);

        if (mUpgradePackage != null) {
            mUpgradePackage.clear();
            mUpgradePackage = null;
        }
        // new Handler() with no Looper binds to the calling thread's Looper, so messages from the
        // package are handled on the thread that called onUpgrade.
        mUpgradePackage = new UpgradePackage(this, _url, _msg, true, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 1 shows the progress dialog and 4 hides it. 3 shows a failure
                // dialog whose dismissal restarts the download through reFileDownloadTask. 2 shows
                // a success dialog and then starts the install.
                switch (msg.what) {
                    case 1:
                        getPumpDlgMgr().showDialogProgressbar(true);
                        break;
                    case 3:
                        getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.message_update_fail), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mUpgradePackage.reFileDownloadTask();
                            }
                        });
                        break;
                    case 2:
                        getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.message_update_suc), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // getClassName returns the fully qualified name, so indexOf > 0
                                // matches a simple name that follows a package prefix, as in a
                                // name ending in ".IntroActivity".
                                String className = ActivityTaskUtil.getCurrentActivity(PPMBaseActivity.this).getClassName();
                                if (className != null) {
                                    String introClassName = IntroActivity.class.getSimpleName();
                                    String loginClassName = LoginActivity.class.getSimpleName();


                                    // On the intro or login screen the install starts at once and
                                    // this screen finishes.
                                    if (className.indexOf(introClassName) > 0) {
                                        mUpgradePackage.startPackageInstall();
                                        finish();
                                    } else if (className.indexOf(loginClassName) > 0) {
                                        mUpgradePackage.startPackageInstall();
                                        finish();
                                    } else {
                                        // Anywhere else the app is first sent to its exit root,
                                        // and the install starts 500 ms later from a Handler on
                                        // the current thread.
                                        TionTaskManager.jumpRootAppExit(PPMBaseActivity.this);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mUpgradePackage.startPackageInstall();
                                            }
                                        }, 500);
                                    }
                                } else {
                                    TionTaskManager.jumpRootAppExit(PPMBaseActivity.this);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mUpgradePackage.startPackageInstall();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        break;
                    case 4:
                        getPumpDlgMgr().showDialogProgressbar(false);
                        break;
                }
            }
        });
    }

    public boolean moveToOnlineTDVForMain(int _viewerType) {
        // Returns true only when the viewer was started. It returns false when auto-move is off,
        // and also when no shared file ID exists; in that case it shows a dialog and turns
        // auto-move off, so later calls return false at once.
        boolean isAutoMoveToPDV = MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV();

        if (!isAutoMoveToPDV) {
            return false;
        }

        MeetingInfoManager meetingMgr = MeetingInfoManager.getInstance();

        String fileID = meetingMgr.getSharedFileInfo().getFileID();
        String fileName = meetingMgr.getSharedFileInfo().getFileName();
        String fileUrl = meetingMgr.getSharedFileInfo().getFileUrl();
        String meetingID = meetingMgr.getCurrentMeetingInfo().getMeetingID();
        String meetingStatus = meetingMgr.getCurrentMeetingInfo().getMeetingStatus();

        if (TextUtils.isEmpty(fileID)) {
            procShowDontMoveToPDV();
        } else {
            // An implicit intent by action name; the extra keys and their short or String types
            // must match what the receiving viewer reads.
            Intent pdfViewer = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
            pdfViewer.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfViewer.putExtra("viewer_type", 1);
            pdfViewer.putExtra("Attached_File_Type", (short) 1);
            pdfViewer.putExtra("Attached_ID", fileID);
            pdfViewer.putExtra("Attached_Type", (short) 1);
            pdfViewer.putExtra("File_Name", fileName);
            pdfViewer.putExtra("Attached_File_URL", fileUrl);
            pdfViewer.putExtra("File_List_Position", (short) 1);
            pdfViewer.putExtra("Meeting_ID", meetingID);
            pdfViewer.putExtra("meeting_status", meetingStatus);

            startActivity(pdfViewer);

            return true;
        }
        return false;
    }

    private void procShowDontMoveToPDV() {
        // Posted to the UI thread, so it can be called from any thread. Turning auto-move off
        // stops repeated dialogs on later calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.sync_share_notyet), null);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////
    // OverRide
    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public Activity getActivity() {
        // Lets interface consumers reach this screen as a plain Activity.
        return this;
    }

    /**
     * initView, initActionBar and initField are empty defaults that subclasses override as needed.
     */
    @Override
    public void initView() {
        // do thing: override fun.
    }

    @Override
    public void initActionBar() {
        // do thing: override fun.
    }

    @Override
    public void initField() {
        // do thing: override fun.
    }

    // 화면터치시 로그인 시간 카운트 재가동
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, moves included, restarts the login session countdown before normal
        // dispatch, so a user who keeps touching the screen keeps the session alive.
        LogUtil.d(TAG, "dispatchTouchEvent");
        LoginSessionManager.getInstance().startCount(getApplicationContext());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showYesNoDialog(String message, DialogInterface.OnClickListener yesClickListener, DialogInterface.OnClickListener noClickListener) {
        // The dialog helpers below all delegate to the lazily created PumpDialogManager.
        getPumpDlgMgr().showDialogSystemYesNO(message, yesClickListener, noClickListener);
    }

    @Override
    public void showConfirmDialog(String message, DialogInterface.OnClickListener yesClickListener) {
        getPumpDlgMgr().showDialogSystemConfirm(message, yesClickListener);
    }

    @Override
    public void showLoadingDialog(String message) {
        getPumpDlgMgr().showLoadingDialog(true, message);
    }

    @Override
    public void hideLoadingDialog() {
        // Hiding is done with the same loading call, passing false and an empty message.
        getPumpDlgMgr().showLoadingDialog(false, "");
    }

    @Override
    public boolean isShowLoadingDialog() {
        return getPumpDlgMgr().isShowLoadingDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public boolean bindFloating() {
        boolean isBinding = false;
        LogUtil.d(TAG, "bindFloating IS_USE_WEBRTC:true");
        // Does nothing when already bound, and then returns false even though a binding exists.
        if (mBounded == false) {
            Intent serviceIntent = new Intent(this.getApplicationContext(), FloatingWebRtcWindow.class);

            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The service is started as well as bound so that it keeps running when it is unbound.
            // From Android O on, startForegroundService is required, and the service must then
            // call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.getApplicationContext().startForegroundService(serviceIntent);
            } else {
                this.getApplicationContext().startService(serviceIntent);
            }

            Intent intent = new Intent(this.getApplicationContext(), FloatingWebRtcWindow.class);
            // Uses the application context. BIND_AUTO_CREATE creates the service if needed, and
            // true only means the bind request was accepted: mFloatingWindow is filled later in
            // onServiceConnected and may still be null right after this returns.
            isBinding = this.getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }

        return isBinding;
    }

    public void rtcStop() {
        // Does nothing until a window has been connected or set.
        if (mFloatingWindow != null)
            mFloatingWindow.stopRtcService();
    }


    public void unbindFloating() {
        if (mBounded) {
            try {
                // Exceptions from unbinding are only logged, and mBounded is cleared either way.
                // mFloatingWindow keeps its value, because onServiceDisconnected is not delivered
                // for a normal unbind.
                getApplicationContext().unbindService(mConnection);
            }catch (Exception e) {
                LogUtil.d(TAG, "unbindFloating exception:" + e.toString());
            }

            mBounded = false;
        }
    }

    public static void setWindow(FloatingWebRtcWindow windowService, String strUrl) {
        // Installs a window and remembers its URL without binding, so mBounded is not changed.
        mFloatingWindow = windowService;
        rtc_url = strUrl;
    }

    public void hideFloating() {
        // Does nothing when no window is set.
        if(mFloatingWindow!=null) {
            mFloatingWindow.hide();
        }
    }

    public void hideFloating(String lastActivity) {
        if(mFloatingWindow!=null) {
            // Passes the given screen name on to the window's hide method, and does nothing when
            // no window is set.
            mFloatingWindow.hide(lastActivity);
        }
    }

    public boolean isDifferentRtcUrl(String strUrl) {
        // With no window set, this reports the URL as not different.
        if(mFloatingWindow!=null) {
            return mFloatingWindow.isDifferentRtcUrl(strUrl);
        }
        return false;
    }
}
