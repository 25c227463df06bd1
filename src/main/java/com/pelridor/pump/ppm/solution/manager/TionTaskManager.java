/*
 * Builds and starts Android Intents that move between the app's screens, and tests incoming
 * Intents for the action strings in Action. The jumpRoot methods send an action-tagged Intent to
 * ROOT_CLASS with CLEAR_TOP and SINGLE_TOP, so the activities above it are finished and, if the
 * root is already running, it receives the Intent through onNewIntent; the is* predicates then
 * tell it which action arrived. The go and reverse methods open specific screens, and many of them
 * first write the static PPMBaseActivity.isRefreshList flag that the screens share.
 * goLoginActivity and jumpReLogin choose their route from values stored in PUMPPreferences.
 */
package com.pelridor.pump.ppm.solution.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadActivity;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.login.NoticeActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.main.MainActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;

/**
 * 화면 이동용 Intent 를 생성하여 실행하고, 전달된 Intent 의 Action 을 판별하는 클래스.
 * 로그인/로그아웃/종료 등의 Action 은 진입점({@link com.pelridor.pump.ppm.solution.ui.login.LoginActivity})으로 전달된다.
 */
public class TionTaskManager {

    /** TAG. */
    private static final String TAG = "TionTaskManager";

    /**
     * 액션 식별자. <br>
     * 
     * 참조: Action 을 사용해야 실행되는 액티비티의 내부에서 getIntent(), setIntent() 등을 사용 하지 않고 onNewIntent(Intent intent)를 사용해야함
     */
    public static class Action {
        /**
         * Each string is set on an outgoing Intent and matched exactly by a predicate below, so
         * sender and receiver stay in step only through these constants.
         */
        public static final String GO_LOGOUT = "com.pelridor.pump.ppm.solution.GO.LOGOUT";
        public static final String GO_LOGOUT_NO_LOCK_SCREEN = "com.pelridor.pump.ppm.solution.GO.LOGOUT.NO.LOCK.SCREEN";
        public static final String GO_LOGIN = "com.pelridor.pump.ppm.solution.GO.LOGIN";
        public static final String CHANGE_LOCALE = "com.pelridor.pump.ppm.solution.CHANGE.LOCALE";
        public static final String APP_EXIT = "com.pelridor.pump.ppm.solution.APP.EXIT";
        public static final String JUMP_SHARE_ATTEND = "com.pelridor.pump.ppm.solution.JUMP_SHARE_ATTEND";
    }

    /** 루트 액션을 처리하는 Class (MainMenuActivity.onResumeSub 가 처리). */
    private static final Class<?> ROOT_CLASS = MainMenuActivity.class;

    /** 인트로 액티비티의 잠금화면 사용 여부 플래그. */
    public static final String INTENT_KEY_IS_USE_LOCK_SCREEN = "isUseLockScreen";

    /**
     * Returns false for a null Intent or an empty action, and otherwise true only on an exact
     * match with APP_EXIT; isGoLogin, isGoLogout and isGoLogoutNoLockScreen follow the same steps
     * for their own action.
     */
    public static boolean isAppExit(Intent intent) {
        if (intent == null) {
            LogUtil.d(TAG, "isAppExit, call, intent is null");
            return false;
        }
        String action = intent.getAction();
        // The empty check must stay before compareTo, because compareTo(null) throws a
        // NullPointerException.
        if (TextUtils.isEmpty(action)) {
            LogUtil.d(TAG, "isAppExit, call, action is null");
            return false;
        }
        boolean rtn = false;
        // compareTo returns 0 only for identical strings, so the match is exact and
        // case-sensitive.
        if (Action.APP_EXIT.compareTo(action) == 0) {
            rtn = true;
        }
        LogUtil.d(TAG, "isAppExit, call, rtn=" + rtn);
        return rtn;
    }

    public static boolean isGoLogin(Intent intent) {
        if (intent == null) {
            LogUtil.d(TAG, "isGoLogin, call, intent is null");
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.d(TAG, "isGoLogin, call, action is null");
            return false;
        }
        boolean rtn = false;
        if (Action.GO_LOGIN.compareTo(action) == 0) {
            rtn = true;
        }
        LogUtil.d(TAG, "isGoLogin, call, rtn=" + rtn);
        return rtn;
    }

    public static boolean isGoLogout(Intent intent) {
        if (intent == null) {
            LogUtil.d(TAG, "isGoLogout, call, intent is null");
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.d(TAG, "isGoLogout, call, action is null");
            return false;
        }
        boolean rtn = false;
        // GO_LOGOUT is a prefix of GO_LOGOUT_NO_LOCK_SCREEN, but the match is exact, so this
        // returns false for the no-lock-screen action and the two logouts never overlap.
        if (Action.GO_LOGOUT.compareTo(action) == 0) {
            rtn = true;
        }
        LogUtil.d(TAG, "isGoLogout, call, rtn=" + rtn);
        return rtn;
    }

    public static boolean isGoLogoutNoLockScreen(Intent intent) {
        if (intent == null) {
            LogUtil.d(TAG, "isGoLogoutNoLockScreen, call, intent is null");
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.d(TAG, "isGoLogoutNoLockScreen, call, action is null");
            return false;
        }
        boolean rtn = false;
        if (Action.GO_LOGOUT_NO_LOCK_SCREEN.compareTo(action) == 0) {
            rtn = true;
        }
        LogUtil.d(TAG, "isGoLogoutNoLockScreen, call, rtn=" + rtn);
        return rtn;
    }

    public static void jumpRootAppExit(Context context) {
        // The do/while(false) runs its body exactly once and adds no looping.
        do {
            LogUtil.d(TAG, "jumpRootAppExit, call");
            Intent intent = new Intent(context, ROOT_CLASS);
            intent.setAction(Action.APP_EXIT);
            // CLEAR_TOP finishes every activity above the root in the task, and SINGLE_TOP lets an
            // existing root take the Intent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intent);
        } while (false);
    }

    /**
     * Has no explicit null check: a null Intent makes getAction() throw, the catch turns that into
     * false, and TextUtils.equals returns false for a null action.
     */
    public static boolean isJumpShareAttend(Intent intent) {
        boolean isJumpShareAttend = false;
        try {
            if (TextUtils.equals(Action.JUMP_SHARE_ATTEND, intent.getAction()))
                isJumpShareAttend = true;
        } catch (Exception e) {
            e.printStackTrace();
            isJumpShareAttend = false;
        }
        return isJumpShareAttend;
    }

    /**
     * Same launch as goLockScreenActivity, except that isRefreshList is left as it is.
     */
    public static void goLockScreenActivityForIBK(Context context) {
        LogUtil.d(TAG, "LockScreenKeypadActivity, call");
        Intent intent = new Intent(context, LockScreenKeypadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void jumpRootLogin(Context context) {
        do {
            LogUtil.d(TAG, "jumpRootLogin, call");
            Intent intent = new Intent(context, ROOT_CLASS);
            intent.setAction(Action.GO_LOGIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } while (false);
    }

    public static void jumpReLogin(Context context) {
        // The stored lock-screen setting picks the action. When it is on, GO_LOGOUT is sent; when
        // it is off, GO_LOGIN is sent. The root activity decides what each action does.
        boolean isOnLockScreen = PUMPPreferences.getInstance().loadLockScreenOnOff(context);
        LogUtil.d(TAG, "jumpReLogin, call, isOnLockScreen=" + isOnLockScreen);
        if (isOnLockScreen) {// LockScreen ON
            TionTaskManager.jumpRootLogout(context);
        } else {// LockScreen OFF
            TionTaskManager.jumpRootLogin(context);
        }
    }

    public static void jumpReLoginAuto(Context context) {
        // Always sends GO_LOGOUT_NO_LOCK_SCREEN and ignores the lock-screen setting that
        // jumpReLogin reads.
        TionTaskManager.jumpRootLogoutNoLockScreen(context);
    }

    public static void jumpRootLogoutNoLockScreen(Context context) {
        do {
            LogUtil.d(TAG, "jumpRootLogout, call");
            Intent intent = new Intent(context, ROOT_CLASS);
            intent.setAction(Action.GO_LOGOUT_NO_LOCK_SCREEN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } while (false);
    }

    public static void jumpRootLogout(Context context) {
        LogUtil.d(TAG, "jumpRootLogout, call, ");
        // The first attempt starts the root inside the caller's task with CLEAR_TOP and
        // SINGLE_TOP.
        try {
            Intent intent = new Intent(context, ROOT_CLASS);
            intent.setAction(Action.GO_LOGOUT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d(TAG, "jumpRootLogout Exception:" + e.toString());
            try {
                // 실패 시 새 Task 로 다시 시도
                Intent intent = new Intent(context, ROOT_CLASS);
                intent.setAction(Action.GO_LOGOUT);
                // setFlags replaces all earlier flags, so the retry drops CLEAR_TOP. NEW_TASK is
                // what allows a start from a non-activity context, where startActivity without it
                // can throw.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // If this second attempt also throws, the empty catch ends the method silently
                // with no log, so a caller never sees either failure.
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    public static void jumpRootChangeLocale(Context context) {
        do {
            LogUtil.d(TAG, "jumpRootChangeLocale, call");
            Intent intent = new Intent(context, ROOT_CLASS);
            // Sends CHANGE_LOCALE to the root through the same single-run, clear-top pattern as
            // the other jumpRoot methods.
            intent.setAction(Action.CHANGE_LOCALE);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } while (false);
    }

    public static void goMainActivity(Context context) {
        LogUtil.d(TAG, "goMainActivity, call");
        // The flag is written before startActivity, so it stays true even if the launch throws.
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, MainActivity.class);
        // IS_MEETING true opens MainActivity in meeting mode. goMainReportActivity and
        // goReportMainActivity build the same Intent with false, and the order of putExtra and
        // addFlags has no effect.
        intent.putExtra("IS_MEETING", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void goMainReportActivity(Context context) {
        LogUtil.d(TAG, "goMainActivity, call");
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("IS_MEETING", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void goReportMainActivity(Context context) {
        LogUtil.d(TAG, "goReportMainActivity, call");
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("IS_MEETING", false);
        context.startActivity(intent);
    }

    public static void goSettingActivity(Context context) {
        LogUtil.d(TAG, "goSettingActivity, call");
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Leaves isRefreshList unchanged, unlike the main-screen navigations, and passes
        // IS_MEETING false to SettingActivity.
        intent.putExtra("IS_MEETING", false);
        context.startActivity(intent);
    }

    public static void goMainMenuActivity(Context context) {
        LogUtil.d(TAG, "goMainMenuActivity, call");
        // Sets the refresh flag, then returns to the menu, which is also ROOT_CLASS. No action is
        // set, so every is* predicate returns false for this Intent.
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, MainMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void goLoginActivity(Context context) {
        LogUtil.d(TAG, "goLoginActivity, call");
        boolean isLoginAutoOnOff = PUMPPreferences.getInstance().loadLoginAutoOnOff(context);
        String empNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(context);
        // Both conditions are needed. With auto-login on but a stored employee number of "" or
        // null, the else branch opens LoginActivity. Going to the lock screen also sets
        // isRefreshList to false.
        if (isLoginAutoOnOff && !TextUtils.isEmpty(empNum)) {
            TionTaskManager.goLockScreenActivity(context);// 자동로그인 ON 상태는 LockScreenActivity로 이동
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    public static void goIntroActivity(Context context) {
        LogUtil.d(TAG, "goIntroActivity, call");
        Intent intent = new Intent(context, IntroActivity.class);
        // goIntroActivity and goIntroActivityNoLockScreen differ only in this boolean, which
        // IntroActivity reads under INTENT_KEY_IS_USE_LOCK_SCREEN.
        intent.putExtra(INTENT_KEY_IS_USE_LOCK_SCREEN, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void goIntroActivityNoLockScreen(Context context) {
        LogUtil.d(TAG, "goIntroActivityNoLockScreen, call");
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra(INTENT_KEY_IS_USE_LOCK_SCREEN, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void goNoticeActivity(Context context, String noticeTitle, String noticeDesc) {
        LogUtil.d(TAG, "goNoticeActivity, call");
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, NoticeActivity.class);
        // Title and description are copied into the Intent under these literal keys, and a null
        // argument is stored as a null extra that NoticeActivity must tolerate.
        intent.putExtra("noticeTitle", noticeTitle);
        intent.putExtra("noticeDesc", noticeDesc);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void goDataBoxActivity(Context context) {
        LogUtil.d(TAG, "DataBoxActivity, call");
        // Sets the refresh flag before opening DataBoxActivity, with the same clear-top and
        // single-top handling as the other go methods.
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, DataBoxActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void reverseMainActivity(Context context) {
        LogUtil.d(TAG, "goMainActivity, call");
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, MainActivity.class);
        // Without SINGLE_TOP, and under the standard launch mode, CLEAR_TOP finishes the existing
        // MainActivity and creates a new one instead of calling onNewIntent. No IS_MEETING extra
        // is sent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void reverseDataBoxActivity(Context context) {
        LogUtil.d(TAG, "DataBoxActivity, call");
        PPMBaseActivity.isRefreshList = true;
        Intent intent = new Intent(context, DataBoxActivity.class);
        // Uses the same CLEAR_TOP-only launch as reverseMainActivity, so an existing
        // DataBoxActivity is recreated rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The only navigation here that sets isRefreshList to false.
     */
    public static void goLockScreenActivity(Context context) {
        LogUtil.d(TAG, "goLockScreenActivity, call");
        // The false value is set before the lock screen starts, so it is already in place when
        // that activity is created.
        PPMBaseActivity.isRefreshList = false;
        Intent intent = new Intent(context, LockScreenKeypadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }
}
