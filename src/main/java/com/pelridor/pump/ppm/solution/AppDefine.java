/*
 * Central static facade for build-phase configuration: a static initializer picks one
 * AppDefineInterface implementation from BuildConfig.DEPLOY_PHASE, and most public getters forward
 * to that single shared instance. Server address getters that take a Context first read the value
 * saved in PUMPPreferences and fall back to the implementation's default only when nothing usable
 * is stored. The class also holds process-wide mutable state: the use mode and the notice text. It
 * defines nested value types for login layouts, lock-screen timing and TAS network timeouts, which
 * the implementation builds and returns. The instance is created when the class is initialized, so
 * it exists before any getter runs.
 */
package com.pelridor.pump.ppm.solution;

import android.content.Context;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.common.define.AppDefine_Wemeets_Dev;
import com.pelridor.pump.ppm.solution.common.define.AppDefine_Wemeets_Ops;
import com.pelridor.pump.ppm.solution.common.define.impl.AppDefineInterface;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.BuildConfig;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class AppDefine {
    private static final String TAG = "AppDefine";

    public static final boolean IS_OPS = true;

    /**
     * Use-mode values stored in mUseMode; NOTHING means the mode has not been decided yet and
     * makes getUseMode look it up.
     */
    public static final int USE_MODE_NOTHING = 0;
    public static final int USE_MODE_PRIVATE = 1;
    public static final int USE_MODE_PUBLIC = 2;

    public static final String EVERSAFE_APP_ID = "YOUR_EVERSAFE_APP_ID";
    public static final String EVERSAFE_URL = "https://security.customer.example/eversafe";

    public static final String VPN_LOGIN_URL = "https://vpn.customer.example/semp/ws/ws/getService/";

    /**
     * Starts as PRIVATE and changes only through setUseMode; being static, one mode applies to the
     * whole process.
     */
    private static int mUseMode = USE_MODE_PRIVATE;

    /**
     * Chosen once by the static block and shared by every delegating getter; it stays null when
     * DEPLOY_PHASE matches neither known phase, and then those getters throw NullPointerException.
     */
    private static AppDefineInterface mInterfaceAppDefine = null;

    static {
        // Runs once when the class is initialized, before any static method of AppDefine can
        // execute, so the delegating getters always see the chosen instance.
        mInterfaceAppDefine = createInterfaceAppDefine();
    }

    /**
     * Maps the compile-time deploy phase to its implementation: APP_WEMEETS_DEV gives the Dev
     * class, APP_WEMEETS_OPS gives the Ops class, and any other phase returns null.
     */
    private static AppDefineInterface createInterfaceAppDefine() {
        AppDefineInterface interfaceAppDefine = null;

        switch(BuildConfig.DEPLOY_PHASE) {
            case APP_WEMEETS_DEV:
                interfaceAppDefine = new AppDefine_Wemeets_Dev();
                break;
            case APP_WEMEETS_OPS:
                interfaceAppDefine = new AppDefine_Wemeets_Ops();
                break;
            default:
                break;
        }
        return interfaceAppDefine;
    }

    /**
     * Hands out the shared instance itself, the same object every getter below delegates to.
     */
    public static AppDefineInterface getInterfaceAppDefine() {
        return mInterfaceAppDefine;
    }

    /**
     * 사용모드 설정
     * @param isPublic (false : 개인 디바이스 모드, true : 공용 디바이스 모드)
     */
    public static void setUseMode(boolean isPublic) {
        // Every boolean maps to a concrete mode, so after this call the mode is PRIVATE or PUBLIC,
        // never NOTHING.
        if (isPublic) {
            mUseMode = USE_MODE_PUBLIC;
        } else {
            mUseMode = USE_MODE_PRIVATE;
        }
    }

    /**
     * 사용 모드를 반환한다.
     * @return
     */
    public static int getUseMode() {
        // Resolves the mode lazily from UserAccountInfoManager's public-device flag when it is
        // still NOTHING, and caches the result through setUseMode so later calls skip the manager.
        if (mUseMode == USE_MODE_NOTHING) {
            setUseMode(UserAccountInfoManager.getInstance().isPublicDeviceMode());
        }
        return mUseMode;
    }
    //---------------------------------------------------------------------------------------------------------------
    // 그룹 코드
    //---------------------------------------------------------------------------------------------------------------
    public static String getGroupCode() {
        // Returns an empty string rather than null, so callers can concatenate or compare it
        // without a null check.
        return "";
    }

    // 디버그 메시지 호출 상태
    public static boolean getShowDebugMessage(){
        // Always false; PPMApplication passes this value to LogUtil.showLog at startup.
        boolean value = false;

        return value;
    }

    //---------------------------------------------------------------------------------------------------------------
    // 공지사항 관련 정보
    //---------------------------------------------------------------------------------------------------------------
    public static class noticeInfo{
        /**
         * The title starts as an empty string while the description starts as null, so code
         * reading mNoticeDesc before setNoticeInfo must handle null.
         */
        public static String mNoticeTitle = "";
        public static String mNoticeDesc;

        public static boolean IsNotice(){
            boolean value = false;

            return value;
        }

        /**
         * Overwrites both static fields together; the values are shared by every reader in the
         * process.
         */
        public static void setNoticeInfo(String title, String desc) {
            noticeInfo.mNoticeTitle = title;
            noticeInfo.mNoticeDesc = desc;
        }
    }


    /**
     * 저작권 문자열을 반환한다.
     * @return
     */
    public static String getCopyrightString(Context context) {
        // A null Context short-circuits to an empty string before the implementation is consulted.
        if (context == null) {
            return "";
        }
        return mInterfaceAppDefine.getCopyrightString(context);
    }
    /**
     * 메인화면에서 사용하는 시간 형식을 24시간 형식으로 사용해도 되는지에 대한 여부를 반환한다.
     * @return
     */
    public static boolean isMainScreenTimeFormat24() {
        return mInterfaceAppDefine.isMainScreenTimeFormat24();
    }

    /**
     *
     * 메인화면에서 표시할 세부 탭의 보여짐 여부를 반환
     */
    public static boolean isMainScreenTabVisible() {
        return mInterfaceAppDefine.isMainScreenTabVisible();
    }
    //-----------------------------------------------------------------------------------------------------
    // SSID 와 IP 또는 IP 대역, 위치 서비스 처리
    //-----------------------------------------------------------------------------------------------------
    /**
     * company 내부에서 사용하는 IP, PPM 이 무선랜으로 접속가능한 IP를 검사하기 위한 용도
     * @return
     */
    public static String getCompanyLocalIp() {
       return mInterfaceAppDefine.getCompanyLocalIp();
    }
    /**
     * company 내부에서 검색 가능한 Wireless LAN의 SSID를 반환한다.
     * @return
     */
    public static String getCompanyLocalWiFiSSID() {
        return mInterfaceAppDefine.getCompanyLocalWiFiSSID();
    }

    /**
     * TMM 서버의 IP 정보를 반환한다. 저장된 값이 없으면 기본값을 사용한다.
     * @return
     */
    public static String getServerIp(Context context) {
        // The saved preference wins; TextUtils.isEmpty treats both null and an empty string as not
        // saved, so an empty stored value falls through to the build-phase default.
        String tmmServerIP = PUMPPreferences.getInstance().loadServerInfoTmmIp(context);

        if(TextUtils.isEmpty(tmmServerIP))
            tmmServerIP = mInterfaceAppDefine.getServerIp();

        LogUtil.d(TAG, "getServerIp, TMM, ip : " + tmmServerIP);

        return tmmServerIP;
    }

    /**
     * TMM 서버의 Port 정보를 반환한다. 저장된 값이 없으면 기본값을 사용한다.
     * @return
     */
    public static int getServerPort(Context context) {
        // Only a negative stored port is replaced by the implementation's default; zero and
        // positive values are returned as stored, so -1 gives the default port while 0 stays 0.
        int tmmServerPort = PUMPPreferences.getInstance().loadServerInfoTmmPort(context);

        if(tmmServerPort < 0)
            tmmServerPort = mInterfaceAppDefine.getServerPort();

        LogUtil.d(TAG, "getServerPort, TMM, port : " + tmmServerPort);

        return tmmServerPort;
    }

    //-----------------------------------------------------------------------------------------------------
    // PPMS 관련 변수 처리용
    //-----------------------------------------------------------------------------------------------------

    public static boolean isUseModuleForPPCE() {
        return mInterfaceAppDefine.isUseModuleForPPCE();
    }
    //-----------------------------------------------------------------------------------------------------
    // PPS 관련 변수 처리용
    //-----------------------------------------------------------------------------------------------------

    public static String getServerIpForPPS(Context context) {
        // Same preference-then-default lookup as getServerIp(Context), applied to the PPS keys.
        String tmmServerIp = PUMPPreferences.getInstance().loadServerInfoPpsIp(context);

        if(TextUtils.isEmpty(tmmServerIp))
            tmmServerIp = mInterfaceAppDefine.getServerIpForPPS();

        LogUtil.d(TAG, "getServerIpForPPS, TPC, ip : " + tmmServerIp);

        return tmmServerIp;
    }

    public static int getServerPortForPPS(Context context) {
        // Same negative-means-unset rule as getServerPort(Context), applied to the PPS port.
        int tmmServerPort = PUMPPreferences.getInstance().loadServerInfoPpsPort(context);

        if(tmmServerPort < 0)
            tmmServerPort = mInterfaceAppDefine.getServerPortForPPS();

        LogUtil.d(TAG, "getServerPortForPPS, TPC, port : " + tmmServerPort);

        return tmmServerPort;
    }


    //-----------------------------------------------------------------------------------------------------------------
    // TVT 관련 기본 정보 설정
    //-----------------------------------------------------------------------------------------------------------------
    /**
     * TVT 기능이 동작하는지 여부를 반환한다.(화상 회의 기능과 함께 사용할 지 여부)
     * @return
     */
    public static boolean isUseVoiceTalk() {
        return mInterfaceAppDefine.isUseVoiceTalk();
    }

    /**
     * TVT 서버의 IP 정보를 반환한다.
     * @return
     */

    public static String getServerIpForTVT(Context context) {
        // Same preference-then-default lookup as getServerIp(Context), applied to the TVT keys.
        String tmmServerIp = PUMPPreferences.getInstance().loadServerInfoTvtIp(context);

        if(TextUtils.isEmpty(tmmServerIp))
            tmmServerIp = mInterfaceAppDefine.getServerIpForTVT();

        LogUtil.d(TAG, "getServerIpForTVT, TVT, ip : " + tmmServerIp);

        return tmmServerIp;
    }

    /**
     * TVT 서버의 Port 정보를 반환한다.
     * @return
     */
    public static int getServerPortForTVT(Context context) {
        // Same negative-means-unset rule as getServerPort(Context), applied to the TVT port.
        int tmmServerPort = PUMPPreferences.getInstance().loadServerInfoTvtPort(context);

        if(tmmServerPort < 0)
            tmmServerPort = mInterfaceAppDefine.getServerPortForTVT();

        LogUtil.d(TAG, "getServerPortForTVT, TVT, port :" + tmmServerPort);

        return tmmServerPort;
    }


    /**
     * TMM 서버의 IP 정보를 반환한다.
     * @return
     */
    public static String getServerIp() {
        // Ignores any saved preference and returns the build-phase default directly;
        // getServerIp(Context) is the overload that honours a user-set address.
        return mInterfaceAppDefine.getServerIp();
    }

    /**
     * TMM 서버의 Port 정보를 반환한다.
     * @return
     */
    public static int getServerPort() {
        // Default only; saved preferences are read by the Context overload.
        return mInterfaceAppDefine.getServerPort();
    }

    // -----------------------------------------------------------------------------------------------------
    // PPS 관련 변수 처리용
    // -----------------------------------------------------------------------------------------------------

    /**
     * PPS 서버의 IP 정보를 반환한다.
     *
     * @return
     */

    public static String getServerIpForPPS() {
        // Default only, unlike the Context overload, which checks preferences first.
        return mInterfaceAppDefine.getServerIpForPPS();
    }

    /**
     * PPS 서버의 Port 정보를 반환한다.
     *
     * @return
     */
    public static int getServerPortForPPS() {
        return mInterfaceAppDefine.getServerPortForPPS();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // TVT 관련 기본 정보 설정
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * TVT 서버의 IP 정보를 반환한다.
     *
     * @return
     */

    public static String getServerIpForTVT() {
        // Default only, unlike the Context overload, which checks preferences first.
        return mInterfaceAppDefine.getServerIpForTVT();
    }

    /**
     * TVT 서버의 Port 정보를 반환한다.
     *
     * @return
     */
    public static int getServerPortForTVT() {
        return mInterfaceAppDefine.getServerPortForTVT();
    }

    //-----------------------------------------------------------------------------------------------
    // 회의 KeepScreenOn
    //-----------------------------------------------------------------------------------------------
    public static boolean isKeepingMeeting(){
        return mInterfaceAppDefine.isKeepingMeeting();
    }

    //---------------------------------------------------------------------------------------------------------------
    // 화면 캡처
    //---------------------------------------------------------------------------------------------------------------
    public static boolean isUseScreenCapture() {
        return mInterfaceAppDefine.isUseScreenCapture();
    }

    //---------------------------------------------------------------------------------------------------------------
    // IgnoreBatteryOptimization
    //---------------------------------------------------------------------------------------------------------------
    public static boolean isIgnoringBatteryOptimizations(){
        return mInterfaceAppDefine.isIgnoringBatteryOptimizations();
    }

    //---------------------------------------------------------------------------------------------------------------
    // 파일 추가 회의 전용
    //---------------------------------------------------------------------------------------------------------------
    public static boolean isUseAddDocGSCEdm() {
        return mInterfaceAppDefine.isUseAddDocGSCEdm();
    }

    //---------------------------------------------------------------------------------------------------------------
    // 로그인 화면 관련 정보 설정
    //---------------------------------------------------------------------------------------------------------------
    public static class LoginScreenInfo{
        /**
         * Screen type codes passed to the LoginScreenInfo constructor; only ID_PW, GROUP_ID_PW and
         * EXTRA_HKMC have a layout mapped below.
         */
        public static class ScreenType{
            public final static int ID_PW = 1;
            public final static int GROUP_ID_PW = 2;
            public final static int EXTRA_GSC = 3;
            public final static int EXTRA_HKMC = 4;
            public final static int KIA_ID_PW = 5;
            public final static int WOORI_ID_PW = 6;
            public final static int DAEJEON_ID_PW = 7;
            public final static int IBK_ID_PW = 8;
        }

        /**
         * mResId stays 0 for any type the constructor does not map.
         */
        private int mScreenType = 0;
        private int mResId = 0;

        public LoginScreenInfo(int screenType)  {

            mScreenType = screenType;

            // Types without a case, such as EXTRA_GSC or KIA_ID_PW, leave the layout id at 0 while
            // the type itself is still recorded.
            switch (screenType) {
                case ScreenType.ID_PW:
                    mResId = R.layout.login_idpw;
                    break;
                case ScreenType.GROUP_ID_PW:
                    mResId = R.layout.login_idpwgroup;
                    break;
                case ScreenType.EXTRA_HKMC:
                    mResId = R.layout.login_idpwgroup_hkmc;
                    break;
            }
        }

        /**
         * 로그인 화면 layout resid 를 반환한다.
         * @return
         */
        public int getResId() {
            return mResId;
        }

        public int getScreenType() { return mScreenType; }
    }

    /**
     * Reads through the implementation's LoginScreenInfo on every call, so a 0 result means the
     * configured type has no mapped layout.
     */
    public static int getLoginScreenLayoutResId() {
        return mInterfaceAppDefine.getLoginScreenInfo().getResId();
    }

    public static int getLoginScreenType() {
        return mInterfaceAppDefine.getLoginScreenInfo().getScreenType();
    }

    //---------------------------------------------------------------------------------------------------------------
    // 잠금 화면 관련 정보 설정
    //---------------------------------------------------------------------------------------------------------------
    /**
     * PPM의 잠금 화면 layout resid 반환이다.
     * @return
     */
    public static int getLayoutResIdLockScreen() {
        return mInterfaceAppDefine.getLayoutResIdLockScreen();
    }

    /**
     * PPM의 잠금 화면 설정 화면 layout resid 반환이다.
     * @return
     */
    public static int getLayoutResIdLockScreenSetting() {
        return mInterfaceAppDefine.getLayoutResIdLockScreenSetting();
    }

    /**
     * Lock-screen timing for one variant: whether setting a lock is forced, the selectable delays
     * in minutes and the default delay. The implementation builds it and getLockScreenOption
     * returns it.
     */
    public static class LockScreenOption{
        public final static int TYPE_TION = 0;
        public final static int TYPE_WOORI = 1;
        public final static int TYPE_WEMEETS = 2;

        private int mType = TYPE_TION;
        private boolean mIsForceSetting = false;
        /**
         * Selectable lock delays in minutes; stays null when the constructor matches no case.
         */
        private int[] mTime;
        private int mDefaultTime = 0;
        /**
         * A single list that getArrDisplayTime rebuilds in place.
         */
        private ArrayList<LockScreenTimeItem> mArrDisplayTime;

        public LockScreenOption(int type) {
            mType = type;
            switch (mType){
                case TYPE_TION:
                {
                    // Calls getUseMode, which may query UserAccountInfoManager, so the TION
                    // variant depends on the mode at construction time: PRIVATE leaves
                    // mIsForceSetting false, PUBLIC sets it true, and any other mode leaves mTime
                    // null.
                    switch (getUseMode()){
                        case USE_MODE_PRIVATE:
                            mIsForceSetting = false;
                            mTime = new int[]{0};
                            mDefaultTime = mTime[0] ;
                            break;
                        case USE_MODE_PUBLIC:
                            mIsForceSetting = true;
                            mTime = new int[]{0};
                            mDefaultTime = mTime[0] ;
                            break;
                    }

                }
                    break;
                // Both variants force the setting and offer the same single delay of 0 minutes.
                case TYPE_WOORI:
                case TYPE_WEMEETS:
                    mIsForceSetting = true;
                    mTime = new int[]{0};
                    mDefaultTime = mTime[0] ;
                    break;
            }
            mArrDisplayTime = new ArrayList<>();
        }

        public int getType(){
            return mType;
        }

        public boolean isForceSetting(){
            return mIsForceSetting;
        }

        /**
         * This and getTime both return the internal array itself, so a caller that writes into it
         * changes this option's choices.
         */
        public int[] getTimeForValue(){
            return mTime;
        }

        public int getDefaultTime() {
            return mDefaultTime;
        }

        /*
          잠금 화면 설정 시간 적용 여부 설정.
          @return
          요청 시간이 적용 안될 경우(-1) 기본 값을 리턴하여 설정 한다.
         */
        public int checkLoadTime(int time){
            // Only -1 counts as not set: checkLoadTime(-1) returns getDefaultTime(), which is 0
            // for every variant built here, while any other value, including other negatives, is
            // returned unchanged.
            if(time == -1){
                time = getDefaultTime();
            }
            return time;
        }

        public int[] getTime(){
            return mTime;
        }

        /**
         * time is in minutes; 0 is shown with the immediate-lock string.
         */
        public String getDisplayTime(Context context, int time){
            String displayTime;

            if(time == 0)
                displayTime = context.getString(R.string.lock_screen_time_setting_list_immediately);
            else{
                String minStr = context.getString(R.string.lock_screen_time_setting_list_min);

                // Splits the minutes into hours and a remainder. For example, 120 shows as 2 with
                // the hour suffix, 90 as 1 hour and 30 with the minute string, and 45 has no whole
                // hour so it shows as 45 with the minute string. The hour suffix is a literal
                // here, while the minute suffix comes from resources.
                int minute = time % 60;
                if (minute == 0) {
                    displayTime = time / 60 + "시간";
                }
                else{
                    int hour = time / 60;

                    if (hour > 0)
                        displayTime = hour + "시간 " + minute + minStr;
                    else
                        displayTime = time + minStr;
                }
            }

            return displayTime;
        }

        /**
         * Returns null, not an empty list, when there are no times.
         */
        public ArrayList<LockScreenTimeItem> getArrDisplayTime(Context context){
            if(mTime == null || mTime.length <= 0){
                return null;
            }

            // Clears and refills the same list object, so a list returned by an earlier call
            // changes too.
            mArrDisplayTime.clear();
            for(int time : mTime){
                mArrDisplayTime.add(new LockScreenTimeItem(time, getMillitTime(time), getDisplayTime(context, time)));
            }
            return mArrDisplayTime;
        }

        /**
         * Converts minutes to milliseconds, for example 5 becomes 300000; int arithmetic overflows
         * above 35791 minutes, and a result that wraps negative is then clamped to 0.
         */
        public int getMillitTime(int time){
            int millitTime = time * 1000 * 60;

            //0以下のMinus(-)値だった場合は、0に変更して返す。
            if( millitTime < 0)
                millitTime = 0;

            return millitTime;
        }
    }

    /**
     * Plain holder for one lock-time row: the minutes, the same value in milliseconds from
     * getMillitTime, and the display label; all fields are public and mutable.
     */
    public static class LockScreenTimeItem{
        public int mTime;
        public int mMilliTime;
        public String mDisplayTime;

        public LockScreenTimeItem(int time, int milliTime, String displayTime) {
            mTime = time;
            mMilliTime = milliTime;
            mDisplayTime = displayTime;
        }

        @Override
        public String toString() {
            return "LockScreenTimeItem ( " + super.toString()  + "    mTime = " + mTime + "    mMilliTime = " + mMilliTime + "    mDisplayTime = " + mDisplayTime + "     )";
        }

    }
    /**
     * 잠금 화면 설정 화면에 시간 설정값을 반환한다.
     * @return
     */
    public static LockScreenOption getLockScreenOption() {
        return mInterfaceAppDefine.getLockScreenOption();
    }

    //---------------------------------------------------------------------------------------------------------------
    // 네크워크 연결 관련 설정
    //---------------------------------------------------------------------------------------------------------------
    /**
     * TLS를 사용하는지 여부를 반환한다.
     * @return
     */
    public static boolean isUseTLS() {
        return mInterfaceAppDefine.isUseTLS();
    }

    public static int getTasTimeout() {
        // The value is in milliseconds because NetConnectionTimeInfo multiplies its seconds input
        // by 1000; the same holds for the three getters below.
        return mInterfaceAppDefine.getNetConnectionTimeInfo().mTasTimeout;
    }

    public static int getTasIdleTime() {
        return mInterfaceAppDefine.getNetConnectionTimeInfo().mTasIdleTime;
    }

    public static int getTasReadTimeout() {
        return mInterfaceAppDefine.getNetConnectionTimeInfo().mTasReadTimeout;
    }

    public static int getTasConnectionCloseTimeout() {
        return mInterfaceAppDefine.getNetConnectionTimeInfo().mTasConnectionCloseTimeout;
    }

    /**
     * Holds TAS timeouts in milliseconds, converted from seconds at construction.
     */
    public static class NetConnectionTimeInfo{
        public int mTasTimeout = 0;
        public int mTasIdleTime = 0;
        public int mTasReadTimeout = 0;
        public int mTasConnectionCloseTimeout = 0;

        public NetConnectionTimeInfo(int tasTimeout, int tasIdleTime, int tasReadTimeout, int tasConnectionCloseTimeout) {
            // Seconds to milliseconds, so 30 becomes 30000; inputs above 2147483 seconds overflow
            // int.
            mTasTimeout = tasTimeout*1000;
            mTasIdleTime = tasIdleTime*1000;
            mTasReadTimeout = tasReadTimeout*1000;
            mTasConnectionCloseTimeout = tasConnectionCloseTimeout*1000;
            // Logs the converted values once at construction through toString.
            LogUtil.d("debug", "NetConnectionInfo, call, " + this.toString());
        }

        @Override
        public String toString() {
            return "NetConnectionTimeInfo ( " + super.toString()  + "    mTasTimeout = " + mTasTimeout + "    mTasIdleTime = " + mTasIdleTime
                    + "    mTasReadTimeout = " + mTasReadTimeout + "    mTasConnectionCloseTimeout = " + mTasConnectionCloseTimeout + "     )";
        }

    }


    //---------------------------------------------------------------------------------------------------------------
    // TAS 확인 정보 설정
    //---------------------------------------------------------------------------------------------------------------
    /**
     * ISP 이름 정보를 사용하는지를 반환한다.
     * @return
     */
    public static boolean isUseIspName() {
        return mInterfaceAppDefine.isUseIspName();
    }

    //---------------------------------------------------------------------------------------------------------------
    // 회의 체크인/체크아웃
    //---------------------------------------------------------------------------------------------------------------
    public static boolean isUseAddMeetingCheckInOut() {
        return mInterfaceAppDefine.isUseAddMeetingCheckInOut();
    }

    //----------------------------------------------------------------------------------------------------------------
    // 회의방 동기화
    //----------------------------------------------------------------------------------------------------------------
    public static boolean isSyncZoomInOut() {
        return mInterfaceAppDefine.isSyncZoomInOut();
    }
    public static boolean isKeepSharingWhenChangeHost() {
        return mInterfaceAppDefine.isKeepSharingWhenChangeHost();
    }

    //----------------------------------------------------------------------------------------------------------------
    // Multiple logins
    //----------------------------------------------------------------------------------------------------------------
    public static boolean isUseLimitMultipleLogins() {
        return mInterfaceAppDefine.isUseLimitMultipleLogins();
    }

    //----------------------------------------------------------------------------------------------------------------
    // shared line data sync
    //----------------------------------------------------------------------------------------------------------------
    public static boolean isUseSharedLineDataSync() {
        return mInterfaceAppDefine.isUseSharedLineDataSync();
    }

    //----------------------------------------------------------------------------------------------------------------
    // ip port change button 추가
    //----------------------------------------------------------------------------------------------------------------
    public static boolean isUseIpPortChangeButton(){
        return mInterfaceAppDefine.isUseIpPortChangeButton();
    }

    //----------------------------------------------------------------------------------------------------------------
    // MDM 설정
    //----------------------------------------------------------------------------------------------------------------
    public static boolean isUseHkmcMdm() {
        return mInterfaceAppDefine.isUseHkmcMdm();
    }


    //----------------------------------------------------------------------------------------------------------------
    // SSO Type 설정
    //----------------------------------------------------------------------------------------------------------------
    public static class SsoType{
        /**
         * NONE is the only SSO code declared here; getUseSsoType returns whatever code the
         * implementation reports.
         */
        public final static int NONE = 0;
    }
    public static int getUseSsoType() {
        return mInterfaceAppDefine.getUseSsoType();
    }
}
