/*
 * Tracks an idle login session with one shared countdown timer that marks the session expired when
 * it runs out. initLoginSession must run first: it marks the session initialized, loads the
 * session length in seconds from preferences and starts the timer if that length is nonzero.
 * startCount restarts the countdown, for example after user activity. Callers poll getExpireState,
 * and stopCount cancels the timer without changing the status.
 */
package com.pelridor.pump.ppm.solution.manager;

import android.content.Context;
import android.os.CountDownTimer;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;

public class LoginSessionManager {

    private static final String TAG = LoginSessionManager.class.getSimpleName();
    public static final int     LOGIN_SESSION_NOT_INITIALIZED = 0;
    public static final int     LOGIN_SESSION_INITIALIZED     = 1;
    public static final int     LOGIN_SESSION_EXPIRED         = 2;

    /**
     * Static, so the status is shared across the class; only initLoginSession moves it to
     * initialized and only the timer's onFinish moves it to expired.
     */
    private static int          expireStatus                  = LOGIN_SESSION_NOT_INITIALIZED;

    private Context             mContext;
    private int                 time;                         // 세션시간
    private CountDownTimer      mSessionTimer;

    private LoginSessionManager() {
    }

    private static class SingletonHolder {
        public static final LoginSessionManager INSTANCE = new LoginSessionManager();
    }

    public static LoginSessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /*
     * 카운트 시작
     */
    public void startCount(Context context) {

        // A session time of zero turns the countdown off, so no timer is created.
        if (time == 0) {
            return;
        }

        // An expired or never-initialized session cannot be revived here; only initLoginSession
        // resets the status.
        if (expireStatus == LOGIN_SESSION_NOT_INITIALIZED || expireStatus == LOGIN_SESSION_EXPIRED) {
            LogUtil.d(TAG, "startCount, session Expired, return!");
            return;
        }

        mContext = context;

        // Cancelling the previous timer keeps exactly one countdown running; a leftover timer
        // could expire the session early.
        if (mSessionTimer != null) {
            mSessionTimer.cancel();
            mSessionTimer = null;
        }

        // The time is in seconds, so 600 gives a 600000 ms countdown that ticks every second.
        mSessionTimer = new CountDownTimer((long) ((time * 1000)), 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                LogUtil.d(TAG, "mSessionTimer, onFinish, session Expired");
                expireStatus = LOGIN_SESSION_EXPIRED;
            }
        }.start();
    }

    /*
     * 카운트 중지
     */
    public void stopCount() {
        LogUtil.d(TAG, "stopCount, call");
        if (mSessionTimer != null) {
            mSessionTimer.cancel();
            mSessionTimer = null;
        }
    }

    /*
     * 세션시간 설정
     */
    public void setSessionTime(int time) {
        this.time = time;
    }

    /*
     * 로그인세션 초기화
     */
    public void initLoginSession(Context context) {
        LogUtil.d(TAG, "initLoginSession, call");
        expireStatus = LOGIN_SESSION_INITIALIZED;

        mContext = context;
        setSessionTime(PUMPPreferences.getInstance().loadLoginSessionTime(mContext));
        LogUtil.d(TAG, "setSessionTime:"+PUMPPreferences.getInstance().loadLoginSessionTime(mContext));
        if(PUMPPreferences.getInstance().loadLoginSessionTime(mContext) != 0){
            startCount(mContext);
        }
    }

    /*
     * isExpire state 조회
     */
    public int getExpireState() {
        LogUtil.d(TAG, "isExpired, call, isExpire state : " + expireStatus);
        return expireStatus;
    }
}
