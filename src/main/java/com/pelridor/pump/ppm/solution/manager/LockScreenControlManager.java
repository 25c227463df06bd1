package com.pelridor.pump.ppm.solution.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.StringUtil;
import com.tion.solution.tmm.R;

import java.util.Calendar;

/**
 * <pre>
 * 자동잠금 & 강제로그아웃 정보 제어 관리
 * </pre>
 *
 */
public class LockScreenControlManager {

    public static final String LOCK_SCREEN_CHECK_SUC   = "LOCK_SCREEN_CHECK_SUC";

    private LockScreenControlManager() {

    }

    /**
     * <pre>
     * 자동 잠금 및 로그아웃 설정값 로드
     * </pre>
     *
     * @param context
     * @return 자동잠금 설정값
     */
  public static boolean loadLockScreenOnOff(Context context) {
    return PUMPPreferences.getInstance().loadLockScreenOnOff(context);
  }

    /**
     * <pre>
     * 세션타임값 강제 설정
     * </pre>
     *
     * @param context
     */
    public static void setForceLockScreenTime(Context context){
        //세션타임값 1 로 강제 설정
        PUMPPreferences.getInstance().saveLockScreenTimeCheck(context, 1);
    }

    /**
     * <pre>
     * 세션타임값 현재시간으로 설정
     * 로그인 세션 사용자입력 재개시 값 변경
     * </pre>
     *
     * @param context
     */
    public static void updateLockScreenTimeAsCurrentTime(Context context) {
        //사용자 입력 시간기준 설정
        long currentTime = Calendar.getInstance().getTimeInMillis();
        PUMPPreferences.getInstance().saveLockScreenTimeCheck(context, currentTime);
    }

    /**
     * <pre>
     * 자동잠금 패스워드 설정
     *
     * 자동잠금 사용여부 설정값을 true로 변경
     * </pre>
     *
     * @param context
     * @param newPw
     * @param confirmPw
     */
    public static String checkLockscreenPwSetting(Context context,String newPw,String confirmPw) {

        int passwdMinLength = context.getResources().getInteger(R.integer.max_password_length);
        //1. 입력 자릿수 체크
        if(TextUtils.isEmpty(newPw) || TextUtils.isEmpty(confirmPw) || newPw.length() < passwdMinLength || confirmPw.length() < passwdMinLength){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        //2. 소문자체크
        if(!StringUtil.isLowerAlphanumeric(newPw)){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        if(!StringUtil.isLowerAlphanumeric(confirmPw)){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        //3. 동일성 체크
        if(newPw.compareTo(confirmPw) != 0){
            return context.getString(R.string.lock_screen_setting_dialog_err_1);
        }

        //4. 최종저장
        PUMPPreferences.getInstance().saveLockScreenOnOff(context, true);
        PUMPPreferences.getInstance().saveLockScreenPassword(context, newPw);
        return LOCK_SCREEN_CHECK_SUC;
    }

    /**
     * <pre>
     * 자동잠금 패스워드 설정
     *
     * 자동잠금 사용여부 설정값을 true로 변경
     * </pre>
     *
     * @param context
     * @param newPw
     * @param confirmPw
     */
    public static String checkLockscreenPwNumberSetting(Context context,String newPw,String confirmPw) {

        int passwdMinLength = context.getResources().getInteger(R.integer.max_password_length);
        //1. 입력 자릿수 체크
        if(TextUtils.isEmpty(newPw) || TextUtils.isEmpty(confirmPw) || newPw.length() < passwdMinLength || confirmPw.length() < passwdMinLength){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        //3. 동일성 체크
        if(newPw.compareTo(confirmPw) != 0){
            return context.getString(R.string.lock_screen_setting_dialog_err_1);
        }

        //4. 최종저장
        PUMPPreferences.getInstance().saveLockScreenOnOff(context, true);
        PUMPPreferences.getInstance().saveLockScreenPassword(context, newPw);
        return LOCK_SCREEN_CHECK_SUC;
    }

    /**
     * <pre>
     * 변경 새 패스워드 설정
     *
     * 자동잠금 사용여부 설정값을 true로 변경
     * </pre>
     *
     * @param context
     * @param currPw
     * @param newPw
     * @param confirmPw
     */
    public static String checkLockscreenPwChange(Context context,String currPw,String newPw,String confirmPw) {

        int passwdMinLength = context.getResources().getInteger(R.integer.max_password_length);
        //1. 입력 자릿수 체크
        if(TextUtils.isEmpty(currPw) || TextUtils.isEmpty(newPw) || TextUtils.isEmpty(confirmPw) || newPw.length() < passwdMinLength || confirmPw.length() < passwdMinLength){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        //2. 소문자체크
        if(!StringUtil.isLowerAlphanumeric(newPw)){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        if(!StringUtil.isLowerAlphanumeric(confirmPw)){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        //3. 동일성 체크
        if(newPw.compareTo(confirmPw) != 0){
            return context.getString(R.string.lock_screen_setting_change_dialog_err);
        }

        //4 현재 패스워드와 저장된 패스워드 체크
        String pw = PUMPPreferences.getInstance().loadLockScreenPassword(context);
        if(currPw.compareTo(pw) != 0){
            return context.getString(R.string.lock_screen_setting_change_dialog_err);
        }

        //5 현재 패스워드와 신규 패스워드가 동일함
        if(currPw.compareTo(confirmPw) == 0){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        //6. 최종저장
        PUMPPreferences.getInstance().saveLockScreenOnOff(context, true);
        PUMPPreferences.getInstance().saveLockScreenPassword(context, confirmPw);
        return LOCK_SCREEN_CHECK_SUC;
    }

    /**
     * 자동잠금&로그아웃 해제
     * 비밀번호 체크 > 지정된 패스워드와 일치여부 체크
     *
     * 값 일치시 잠금 설정값/비밀번호 초기화
     * @param context
     * @param password
     * @return LOCK_SCREEN_CHECK_SUC : 일치, 그 외 : 오류 메시지
     */
    public static String checkLockscreenPwRelease(Context context, String password) {
        String pw = PUMPPreferences.getInstance().loadLockScreenPassword(context);

        if(TextUtils.isEmpty(password)){
            return context.getString(R.string.lock_screen_setting_dialog_err_2);
        }

        if(password.compareTo(pw) == 0){
            PUMPPreferences.getInstance().saveLockScreenOnOff(context, false);
            PUMPPreferences.getInstance().saveLockScreenPassword(context, "");

        }else{
            return context.getString(R.string.lock_screen_setting_change_dialog_err);
        }


        return LOCK_SCREEN_CHECK_SUC;
    }
}
