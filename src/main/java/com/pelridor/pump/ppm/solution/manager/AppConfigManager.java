package com.pelridor.pump.ppm.solution.manager;

import android.content.Context;

import com.pelridor.pump.ppm.solution.util.PUMPPreferences;

/**
 * <pre>
 * 앱 설정정보 관리
 * 로케일 변경여부 / 계정정보 초기화 / 잠금 비밀번호 백업
 * </pre>
 */
public class AppConfigManager {

    private boolean mIsLocaleChanged = false;

    private AppConfigManager(){
    }

    private static class SingletonHolder {
        public static final AppConfigManager INSTANCE = new AppConfigManager();
    }

    public static AppConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isLocaleChanged() {
        return mIsLocaleChanged;
    }

    public void setIsLocaleChanged(boolean isLocaleChanged) {
        this.mIsLocaleChanged = isLocaleChanged;
    }

    public static boolean mSkipSetLockPasswordWhenSameAccount = false;

    /**
     * <pre>
     * 계정정보 및 기기별 설정정보 초기화
     * </pre>
     *
     * @param context
     */
    public static void initAccountAll(Context context) {
        //자동로그인 체크값 초기화
        PUMPPreferences.getInstance().saveLoginAutoOnOff(context, false);
        //사용자가이드 초기화
        PUMPPreferences.getInstance().saveUserGuideOnOff(context, true);
        //회사코드 초기화
        PUMPPreferences.getInstance().saveLoginGroupCode(context, "");
        //사번정보 초기화
        PUMPPreferences.getInstance().saveLoginEmployeeNum(context, "");
        PUMPPreferences.getInstance().saveLoginEmployeePw(context, "");
        PUMPPreferences.getInstance().saveLoginSaveId(context, false);
        //계정정보 초기화
        UserAccountInfoManager.getInstance().initLoginData(context);
        //자동로그아웃설정정보 초기화
        PUMPPreferences.getInstance().saveLockScreenOnOff(context, false); //자동로그아웃&잠금 설정값 초기화
        PUMPPreferences.getInstance().saveLockScreenPassword(context, ""); //로그아웃&잠금 비밀번호 초기화
        PUMPPreferences.getInstance().saveLockScreenTimeCheck(context, 0); //로그아웃&잠금 시간 체크
        //회의종료 알림설정정보 초기화
        PUMPPreferences.getInstance().saveMeetingEndtimeAlarm(context, 1);
        //감사로그에 필요한 최근의 IP및 로그인일시 초기화
        PUMPPreferences.getInstance().saveRecentLoginIP(context,"");
        PUMPPreferences.getInstance().saveRecentLoginDate(context,"");
    }

    /**
     * 로그인관련 정보 초기화
     * @param context
     */
    public static void initAccountNoSession(Context context) {
        PUMPPreferences.getInstance().saveLoginAutoOnOff(context, false);
        // 아이디 저장이 세팅되지 않은 경우에만 ID 삭제 한다.
        if(!PUMPPreferences.getInstance().loadLoginSaveId(context)){
            PUMPPreferences.getInstance().saveLoginEmployeeNum(context, "");
        }
        PUMPPreferences.getInstance().saveLoginEmployeePw(context, "");
    }

    /**
     * 아이디/ 잠금 비밀번호 백업작업
     *
     * @param context
     */
    public static void backupAccountInfo(final Context context){
        if(!mSkipSetLockPasswordWhenSameAccount) return;

        PUMPPreferences.getInstance().saveLoginEmployeeNumBack(context, PUMPPreferences.getInstance().loadLoginEmployeeNum(context));
        PUMPPreferences.getInstance().saveLockScreenPasswordBack(context, PUMPPreferences.getInstance().loadLockScreenPassword(context));
    }

    /**
     * 동일 아이디인 경우 잠금 비밀번호 백업정보 복원작업
     *
     * @param context
     */
    public static void checkSkipSetLockPasswordWhenSameAccount(final Context context){
        if(!mSkipSetLockPasswordWhenSameAccount) return;

        if(PUMPPreferences.getInstance().loadLoginEmployeeNum(context).equals(PUMPPreferences.getInstance().loadLoginEmployeeNumBack(context))){
            String lockScreenTime = PUMPPreferences.getInstance().loadLockScreenPasswordBack(context);

            if(!lockScreenTime.isEmpty()){
                PUMPPreferences.getInstance().saveLockScreenPassword(context, lockScreenTime);
                PUMPPreferences.getInstance().saveLockScreenOnOff(context, true);
            }
        }
    }
}
