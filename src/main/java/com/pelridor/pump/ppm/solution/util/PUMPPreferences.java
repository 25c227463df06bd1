package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * Every key below lives in the single SharedPreferences file named PUMP_PREFERENCE. The constant
 * values are the stored key names, so changing one makes earlier saved data unreachable. Each key
 * must keep one value type, because SharedPreferences getters throw ClassCastException when the
 * stored type differs.
 */
public class PUMPPreferences {
	
	private static final String TAG = "PUMPPreferences";
	
	public static final String PUMP_PREFERENCE = "PPM_SOLUTION_PREFERENCE";
	public static final String SERVER_INFO_TMM_IP = "SERVER_INFO_TMM_IP";
	public static final String SERVER_INFO_TMM_PORT = "SERVER_INFO_TMM_PORT";
	public static final String SERVER_INFO_PPS_IP = "SERVER_INFO_PPS_IP";
	public static final String SERVER_INFO_PPS_PORT = "SERVER_INFO_PPS_PORT";
	public static final String SERVER_INFO_TVT_IP = "SERVER_INFO_TVT_IP";
	public static final String SERVER_INFO_TVT_PORT = "SERVER_INFO_TVT_PORT";
	public static final String LOGIN_AUTO_ON_OFF = "LOGIN_AUTO_ON_OFF";
	public static final String LOGIN_SAVE_ID = "LOGIN_SAVE_ID";
	public static final String LOGIN_GROUP_CODE = "LOGIN_GROUP_CODE";
	public static final String LOGIN_EMPLOYEE_NUM= "LOGIN_EMPLOYEE_NUM";
	public static final String LOGIN_EMPLOYEE_NUM_BACK= "LOGIN_EMPLOYEE_NUM_BACK";
	public static final String LOGIN_EMPLOYEE_PW= "LOGIN_EMPLOYEE_PW";
	public static final String LOGIN_DATA= "LOGIN_DATA";
	public static final String LOCK_SCREEN_ON_OFF= "LOCK_SCREEN_ON_OFF";
	public static final String LOCK_SCREEN_PASSWORD= "LOCK_SCREEN_PASSWORD";
	public static final String LOCK_SCREEN_PASSWORD_BACK= "LOCK_SCREEN_PASSWORD_BACK";
	public static final String LOCK_SCREEN_TIME= "LOCK_SCREEN_TIME";
	public static final String LOCK_SCREEN_TIME_CHECK= "LOCK_SCREEN_TIME_CHECK";
	public static final String MEET_CHECK_IN_OUT_MEETING_ID= "MEET_CHECK_IN_OUT_MEETING_ID";
	public static final String MEET_CHECK_IN_OUT_USER_IDNFR= "MEET_CHECK_IN_OUT_USER_IDNFR";
	public static final String MEET_CHECK_IN_OUT_ATTENDANCE_YN= "MEET_CHECK_IN_OUT_ATTENDANCE_YN";
	public static final String PROCESS_ID= "PROCESS_ID";
	public static final String LOG_DATE= "LOG_DATE";
	public static final String PACKAGE_NAME= "PACKAGE_NAME";
	
	public static final String USE_MODE_CHANGE= "USE_MODE_CHANGE";
	public static final String USE_REPORT= "USE_REPORT";
	
	//회의종료 알람 시간설정
	public static final String MEETING_ENDTIME_ALARM= "MEETING_ENDTIME_ALARM";	
	
	public static final String RECENT_LOGIN_IP= "RECENT_LOGIN_IP";	
	public static final String RECENT_LOGIN_DATE= "RECENT_LOGIN_DATE";	
	public static final String NOTICE_CHECK_SKIP_TODAY= "NOTICE_CHECK_SKIP_TODAY";	
	public static final String BADGE_COUNT= "BADGE_COUNT";
	public static final String HEADSET_FORCE_USE= "HEADSET_FORCE_USE";
	
	public static final String LOGIN_SESSION_TIME_IBK = "LOGIN_SESSION_TIME_IBK";
	public static final String DOCBOX_FILE_EXPIRED_IBK = "DOCBOX_FILE_EXPIRED_IBK";
	public static final String DOCBOX_FILE_DELETE_IBK = "DOCBOX_FILE_DELETE_IBK";
	public static final String IS_PREVIOUS_MEETING_MENU = "IS_PREVIOUS_MEETING_MENU";
	public static final String POPUP_LISTVIEW_POS_X = "POPUP_LISTVIEW_POS_X";
	public static final String POPUP_LISTVIEW_POS_Y = "POPUP_LISTVIEW_POS_Y";
	public static final String POPUP_LISTVIEW_POS_TOP_Y = "POPUP_LISTVIEW_POS_TOP_Y";
	public static final String POPUP_LISTVIEW_POS_BOTTOP_Y = "POPUP_LISTVIEW_POS_BOTTOP_Y";
	public static final String USER_GUIDE_ON_OFF = "USER_GUIDE_ON_OFF";
	public static final String USE_PEN_MODE = "USE_PEN_MODE";
	public static final String IS_THUMBNAIL_OPEN = "IS_THUMBNAIL_OPEN";
	public static final String IS_SELECTED_FAVORITE_THUMBNAIL = "IS_SELECTED_FAVORITE_THUMBNAIL";
	public static final String IS_MEMO_TYPEING_MODE = "IS_MEMO_TYPEING_MODE";
	public static final String SAVED_NOTICE_ID = "SAVED_NOTICE_ID";
	
	public static final String DOCVIEW_PEN1_SIZE = "DOCVIEW_PEN1_SIZE";
	public static final String DOCVIEW_PEN1_COLOR = "DOCVIEW_PEN1_COLOR";
	
	public static final String DOCVIEW_PEN2_SIZE = "DOCVIEW_PEN2_SIZE";
	public static final String DOCVIEW_PEN2_COLOR = "DOCVIEW_PEN2_COLOR";
	
	public static final String DOCVIEW_PRESET_COLOR1 = "DOCVIEW_PRESET_COLOR1";
	public static final String DOCVIEW_PRESET_COLOR2 = "DOCVIEW_PRESET_COLOR2";
	public static final String DOCVIEW_PRESET_COLOR3 = "DOCVIEW_PRESET_COLOR3";

	public static final String PIN_CODE_RESET = "PIN_CODE_RESET";
	
	/**
	 * singleton holder
	 */
	private PUMPPreferences(){
		
	}
	/**
	 * The holder class is loaded only on the first getInstance() call. The JVM's
	 * class-initialisation rules make creation of INSTANCE lazy and thread-safe without explicit
	 * locking.
	 */
	private static class SingletonHolder{
		public static final PUMPPreferences INSTANCE = new PUMPPreferences();
	}
	
	public static PUMPPreferences getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * TMM IP 저장
	 * @param context
	 * @param ip
	 */
	public void saveServerInfoTmmIp(Context context, String ip) {
		savePrivatePreference(context, SERVER_INFO_TMM_IP, ip);
	}
	
	/**
	 * TMM IP 가져오기
	 * @param context
	 * @return
	 */
	public String loadServerInfoTmmIp(Context context) {
		// "" is returned when no IP has been saved.
		return loadPrivatePreference(context, SERVER_INFO_TMM_IP, "");
	}
	
	/**
	 * TMM port 저장
	 * @param context
	 * @param port
	 */
	public void saveServerInfoTmmPort(Context context, int port) {
		savePrivatePreference(context, SERVER_INFO_TMM_PORT, port);
	}
	
	/**
	 * TMM port 가져오기
	 * @param context
	 * @return
	 */
	public int loadServerInfoTmmPort(Context context) {
		// -1 is returned when no port has been saved. Callers can use it to tell "unset" apart
		// from a real port, which is never negative.
		return loadPrivatePreference(context, SERVER_INFO_TMM_PORT, -1);
	}
	
	/**
	 * PPS IP 저장
	 * @param context
	 * @param ip
	 */
	public void saveServerInfoPpsIp(Context context, String ip) {
		savePrivatePreference(context, SERVER_INFO_PPS_IP, ip);
	}
	
	/**
	 * PPS IP 가져오기
	 * @param context
	 * @return
	 */
	public String loadServerInfoPpsIp(Context context) {
		return loadPrivatePreference(context, SERVER_INFO_PPS_IP, "");
	}
	
	/**
	 * PPS port 저장
	 * @param context
	 * @param port
	 */
	public void saveServerInfoPpsPort(Context context, int port) {
		savePrivatePreference(context, SERVER_INFO_PPS_PORT, port);
	}
	
	/**
	 * PPS port 가져오기
	 * @param context
	 * @return
	 */
	public int loadServerInfoPpsPort(Context context) {
		return loadPrivatePreference(context, SERVER_INFO_PPS_PORT, -1);
	}
	
	/**
	 * TVT IP 저장
	 * @param context
	 * @param ip
	 */
	public void saveServerInfoTvtIp(Context context, String ip) {
		savePrivatePreference(context, SERVER_INFO_TVT_IP, ip);
	}
	
	/**
	 * TVT IP 가져오기
	 * @param context
	 * @return
	 */
	public String loadServerInfoTvtIp(Context context) {
		return loadPrivatePreference(context, SERVER_INFO_TVT_IP, "");
	}
	
	/**
	 * TVT port 저장
	 * @param context
	 * @param port
	 */
	public void saveServerInfoTvtPort(Context context, int port) {
		savePrivatePreference(context, SERVER_INFO_TVT_PORT, port);
	}
	
	
	/**
	 * TVT port 가져오기
	 * @param context
	 * @return
	 */
	public int loadServerInfoTvtPort(Context context) {
		return loadPrivatePreference(context, SERVER_INFO_TVT_PORT, -1);
	}
	
	/**
	 * set 자동로그인 v ON/OFF
	 * @param context
	 * @param loginAutoOnOff
	 */
	public void saveLoginAutoOnOff(Context context, boolean loginAutoOnOff) {
		savePrivatePreference(context, LOGIN_AUTO_ON_OFF, loginAutoOnOff);
	}
	
	
	/**
	 * get 자동로그인 v ON/OFF
	 * @param context
	 */
	public boolean loadLoginAutoOnOff(Context context) {
		return loadPrivatePreference(context, LOGIN_AUTO_ON_OFF, false);
	}
	
	

	/**
	 * set groupcode
	 * @param context
	 * @param groupcode
	 */
	public void saveLoginGroupCode(Context context, String groupcode) {
		savePrivatePreference(context, LOGIN_GROUP_CODE, groupcode);
	}
	
	
	/**
	 * get groupcode
	 * @param context
	 */
	public String loadLoginGroupCode(Context context) {
		return loadPrivatePreference(context, LOGIN_GROUP_CODE, "");
	}
	

	/**
	 * set 사용자 일련번호 
	 * @param context
	 * @param loginEmployeeNum
	 */
	public void saveLoginEmployeeNum(Context context, String loginEmployeeNum) {
		savePrivatePreference(context, LOGIN_EMPLOYEE_NUM, loginEmployeeNum);
	}
	
	
	/**
	 * get 사용자 일련번호
	 * @param context
	 */
	public String loadLoginEmployeeNum(Context context) {
		return loadPrivatePreference(context, LOGIN_EMPLOYEE_NUM, "");
	}
	

	/**
	 * set 사용자 일련번호  사본
	 * @param context
	 * @param loginEmployeeNumBack
	 */
	public void saveLoginEmployeeNumBack(Context context, String loginEmployeeNumBack) {
		savePrivatePreference(context, LOGIN_EMPLOYEE_NUM_BACK, loginEmployeeNumBack);
	}
	
	
	/**
	 * get 사용자 일련번호  사본
	 * @param context
	 */
	public String loadLoginEmployeeNumBack(Context context) {
		return loadPrivatePreference(context, LOGIN_EMPLOYEE_NUM_BACK, "");
	}
	
	/**
	 * set 사용자 비밀번호 
	 * @param context
	 * @param loginEmployeePw
	 */
	public void saveLoginEmployeePw(Context context, String loginEmployeePw) {
		// The password goes through the String overload, so it is stored AES-encrypted whenever it
		// is non-empty.
		savePrivatePreference(context, LOGIN_EMPLOYEE_PW, loginEmployeePw);
	}
	
	
	/**
	 * get 사용자 사용자 비밀번호 
	 * @param context
	 */
	public String loadLoginEmployeePw(Context context) {
		return loadPrivatePreference(context, LOGIN_EMPLOYEE_PW, "");
	}
	
	/**
	 * save 로그인 정보
	 * @param context
	 * @param data
	 */
	public void saveLoginData(Context context, String data) {
		savePrivatePreference(context, LOGIN_DATA, data);
	}
	
	
	/**
	 * load 로그인 정보
	 * @param context
	 */
	public String loadLoginData(Context context) {
		return loadPrivatePreference(context, LOGIN_DATA, "");
	}
	
	/**
	 * save 잠금화면 On/OFF
	 * @param context
	 * @param value
	 */
	public void saveLockScreenOnOff(Context context, boolean value) {
		savePrivatePreference(context, LOCK_SCREEN_ON_OFF, value);
	}
	
	
	/**
	 * load 잠금화면 On/OFF
	 * @param context
	 */
	public boolean loadLockScreenOnOff(Context context) {
		return loadPrivatePreference(context, LOCK_SCREEN_ON_OFF, false);
	}


	/**
	 * 회의실 예약 및 보고서 기능 사용 여부 
	 * @param context
	 * @param value
	 */
	public void saveIsUseReport(Context context,boolean value){
		savePrivatePreference(context, USE_REPORT, value);
	}
	

	public boolean loadIsUseReport(Context context){
		return loadPrivatePreference(context, USE_REPORT, false);
	}
	
	/**
	 * save 잠금화면 Password
	 * @param context
	 * @param value
	 */
	public void saveLockScreenPassword(Context context, String value) {
		// Like other non-empty Strings, this value is stored encrypted.
		savePrivatePreference(context, LOCK_SCREEN_PASSWORD, value);
	}
	
	
	/**
	 * load 잠금화면 Password
	 * @param context
	 */
	public String loadLockScreenPassword(Context context) {
		return loadPrivatePreference(context, LOCK_SCREEN_PASSWORD, "");
	}
	
	/**
	 * save 잠금화면 Password 사본
	 * @param context
	 * @param value
	 */
	public void saveLockScreenPasswordBack(Context context, String value) {
		savePrivatePreference(context, LOCK_SCREEN_PASSWORD_BACK, value);
	}
	
	
	/**
	 * load 잠금화면 Password 사본
	 * @param context
	 */
	public String loadLockScreenPasswordBack(Context context) {
		return loadPrivatePreference(context, LOCK_SCREEN_PASSWORD_BACK, "");
	}
	
	/**
	 * save 잠금화면 시간설정값
	 * @param context
	 * @param value
	 */
	public void saveLockScreenTime(Context context, int value) {
		savePrivatePreference(context, LOCK_SCREEN_TIME, value);
	}
	
	
	/**
	 * load 잠금화면 시간설정값
	 * @param context
	 */
	public int loadLockScreenTime(Context context) {
		// -1 is returned when no lock-screen time has been saved.
		return loadPrivatePreference(context, LOCK_SCREEN_TIME, -1);
	}
	
	/**
	 * save 설정 시간 체크
	 * @param context
	 * @param value
	 */
	public void saveLockScreenTimeCheck(Context context, long value) {
		// This is saved as a long, so the key must be read only with the long loader; reading it
		// as an int or String would fail.
		savePrivatePreference(context, LOCK_SCREEN_TIME_CHECK, value);
	}
	
	
	/**
	 * load 설정 시간 체크
	 * @param context
	 */
	public long loadLockScreenTimeCheck(Context context) {
		// 0 is returned when nothing has been saved. This value is stored as a long, so it must be
		// read back through this long overload.
		return loadPrivatePreference(context, LOCK_SCREEN_TIME_CHECK, 0L);
	}

	/**
	 * save 예약번호의 마지막
	 * @param context
	 * @param value
	 */
	public void saveMeetCheckInOutMeetingId(Context context, String value) {
		savePrivatePreference(context, MEET_CHECK_IN_OUT_MEETING_ID, value);
	}
	
	
	/**
	 * load 예약번호의 마지막
	 * @param context
	 */
	public String loadMeetCheckInOutMeetingId(Context context) {
		return loadPrivatePreference(context, MEET_CHECK_IN_OUT_MEETING_ID, "");
	}

	/**
	 * save 사용자 식별자
	 * @param context
	 * @param value
	 */
	public void saveMeetCheckInOutUserIdnfr(Context context, String value) {
		savePrivatePreference(context, MEET_CHECK_IN_OUT_USER_IDNFR, value);
	}
	
	
	/**
	 * load 사용자 식별자
	 * @param context
	 */
	public String loadMeetCheckInOutUserIdnfr(Context context) {
		return loadPrivatePreference(context, MEET_CHECK_IN_OUT_USER_IDNFR, "");
	}

	
	/**
	 * save 참석 여부
	 * @param context
	 * @param value
	 */
	public void saveMeetCheckInOutAttendanceYn(Context context, String value) {
		savePrivatePreference(context, MEET_CHECK_IN_OUT_ATTENDANCE_YN, value);
	}
	
	
	/**
	 * load 참석 여부
	 * @param context
	 */
	public String loadMeetCheckInOutAttendanceYn(Context context) {
		return loadPrivatePreference(context, MEET_CHECK_IN_OUT_ATTENDANCE_YN, "");
	}

	/**
	 * save 프로세스 아이디
	 * @param context
	 * @param value
	 */
	public void saveProcessId(Context context, String value) {
		savePrivatePreference(context, PROCESS_ID, value);
	}
	
	/**
	 * save 로그 날짜
	 * @param context
	 * @param value
	 */
	public void saveLogDate(Context context, String value) {
		savePrivatePreference(context, LOG_DATE, value);
	}
	
	/**
	 * save 패키지 이름
	 * @param context
	 * @param value
	 */
	public void savePackageName(Context context, String value) {
		savePrivatePreference(context, PACKAGE_NAME, value);
	}
	
	/**
	 * set 모드 전환 플래그 ON(true)/OFF(false)
	 * @param context
	 * @param isChange
	 */
	public void saveUseModeChange(Context context, boolean isChange) {
		savePrivatePreference(context, USE_MODE_CHANGE, isChange);
	}
	
	/**
	 * get 모드 전환 플래그 ON(true)/OFF(false)
	 * @param context
	 */
	public boolean loadUseModeChange(Context context) {
		return loadPrivatePreference(context, USE_MODE_CHANGE, false);
	}
	
	
	/**
	 * save 회의 종료 몇분전에 알람
	 * @param context
	 * @param minValue    1,2,3,4,5,6,7 -> 10분,20분,30분,40분,50분,60분,120분
	 */
	public void saveMeetingEndtimeAlarm(Context context, int minValue) {
		savePrivatePreference(context, MEETING_ENDTIME_ALARM, minValue);
	}
	
	
	
	/**
	 * load 회의 종료 몇분전에 알람
	 * @param context
	 */
	public int loadMeetingEndtimeAlarm(Context context) {
		// With nothing saved, the code is 1, which getMeetingEndtimeValue turns into 10.
		return loadPrivatePreference(context, MEETING_ENDTIME_ALARM, 1);
	}
	
	
	/**
	 * get 회의 종료 시간 
	 * @param context
	 */
	public int getMeetingEndtimeValue(Context context) {
		// Setting codes 1 to 7 map to minutes. For example, a stored 3 gives 30 and 7 gives 120.
		// Any other code, including 0 or 8, falls through to default and returns 0.
		int setVal = 0;
		int minValue = loadMeetingEndtimeAlarm(context);

		switch(minValue)
		{
		case 1 : setVal = 10; break;
		case 2 : setVal = 20; break;
		case 3 : setVal = 30; break;
		case 4 : setVal = 40; break;
		case 5 : setVal = 50; break;
		case 6 : setVal = 60; break;
		case 7 : setVal = 120; break;		
		default: break;
		}
		return setVal;
	}
	
	/**
	 * set 아이디 저장 여부
	 * @param context
	 * @param isLoginSaveId
	 */
	public void saveLoginSaveId(Context context, boolean isLoginSaveId) {
		savePrivatePreference(context, LOGIN_SAVE_ID, isLoginSaveId);
	}
	
	
	/**
	 * get 아이디 저장 여부
	 * @param context
	 */
	public boolean loadLoginSaveId(Context context) {
		return loadPrivatePreference(context, LOGIN_SAVE_ID, false);
	}
	
	
	/**
	 * set 최근 접속 ip
	 * @param context
	 * @param ip
	 */
	public void saveRecentLoginIP(Context context, String ip) {
		savePrivatePreference(context, RECENT_LOGIN_IP, ip);
	}
	
	
	/**
	 * get 최근 접속 ip
	 * @param context
	 */
	public String loadRecentLoginIP(Context context) {
		return loadPrivatePreference(context, RECENT_LOGIN_IP, "");
	}
	
	
	/**
	 * set 최근 접속 날짜
	 * @param context
	 * @param date
	 */
	public void saveRecentLoginDate(Context context, String date) {
		savePrivatePreference(context, RECENT_LOGIN_DATE, date);
	}
	
	
	/**
	 * get 최근 접속 날짜
	 * @param context
	 */
	public String loadRecentLoginDate(Context context) {
		// The stored raw string is reformatted before returning, so this does not return what
		// saveRecentLoginDate wrote. In the pattern "MM-dd kk:mm", kk is the 1-24 hour of day.
		String recentLoginDate = loadPrivatePreference(context, RECENT_LOGIN_DATE, "");
		String strFormat = "MM-dd kk:mm";
		
		recentLoginDate = DateUtil.getFormattedDateString(recentLoginDate, strFormat);

		return recentLoginDate;
	}
	
	
	
	/**
	 * set 공지사항 오늘하루 다시보지않기 체크
	 * @param context
	 * @param checkDate
	 */
	public void saveNoticeCheckSkipToday(Context context, String checkDate) {
		savePrivatePreference(context, NOTICE_CHECK_SKIP_TODAY, checkDate);
	}
	
	
	/**
	 * set Badge count
	 * @param context
	 * @param badgeCount
	 */
	public void saveBadgeCount(Context context, int badgeCount) {
		savePrivatePreference(context, BADGE_COUNT, badgeCount);
	}
	
	
	/**
	 * get Badge count
	 * @param context
	 */
	public int loadBadgeCount(Context context) {
		return loadPrivatePreference(context, BADGE_COUNT, 0);
	}
	
	
	
	/**
	 * set 리시버 강제사용 체크
	 * @param context
	 * @param isUse
	 */
	public void saveHeadsetForceUse(Context context, boolean isUse) {
		savePrivatePreference(context, HEADSET_FORCE_USE, isUse);
	}

	
	
	
	/**
	 * Helper Method for Saving Strings.
	 * 값은 AES로 암호화하여 저장
	 * @param context
	 * @param name
	 * @param value
	 */
	public void savePrivatePreference(Context context, String name, String value) {
		// Strings are the only type that passes through AESCrypt; int, long and boolean values are
		// written as is. A null or empty value is not encrypted and is written unchanged, so the
		// loader sees it as empty and skips decryption too.
		SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String strValue = value;
		final String AESKey = "meetmeeting";
		if (!TextUtils.isEmpty(strValue)) {
			try {
				// If encryption throws, the exception is only logged and strValue still holds the
				// original text, which is then written. The loader handles this case because a
				// failed decrypt also leaves the value as read.
				strValue = AESCrypt.encrypt(AESKey, strValue);
			} catch (Exception e) {
				LogUtil.d(TAG, "savePrivatePreference Exception:"+e.toString());
			}
		}
		editor.putString(name, strValue);
		// commit() writes synchronously on the calling thread. Its boolean result is ignored, so a
		// failed write is not reported to the caller.
		editor.commit();
	}


	/**
	 * Helper Method for Loading Strings
	 * 저장된 값은 AES로 복호화하여 반환
	 * @param context
	 * @param name
	 * @return
	 */
	public String loadPrivatePreference(Context context, String name, String defaultValue) {
		// 예외가 발생하면 빈 문자열을 반환
		String value = "";
		try {
			SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);

			// When the key is absent, the default itself goes through the decrypt step below if it
			// is non-empty. For example, "#FF0000" from loadDocViewPen1Color reaches
			// AESCrypt.decrypt. If that throws, the default is returned unchanged.
			value = prefs.getString(name, defaultValue);
			final String AESKey = "meetmeeting";

			if (!TextUtils.isEmpty(value)) {
				try {
					// A value that cannot be decrypted is returned exactly as stored, after the
					// exception is logged.
					value = AESCrypt.decrypt(AESKey, value);
				} catch (Exception e) {
					LogUtil.d(TAG, "loadActivityPreference Exception:"+e.toString());
				}
			}
		}
		catch(Exception e) {
		}
		// If the outer try fails before getString assigns a value, this returns "", not
		// defaultValue.
		return value;
	}
	
	/**
	 * Helper Method for Saving Integers
	 * @param context
	 * @param name
	 * @param number
	 */
	public void savePrivatePreference(Context context, String name, int number) {
		SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(name, number);
		editor.commit();
	}
	
	/**
	 * Helper Method for Loading Integers
	 * @param context
	 * @param name
	 * @param defaultNum
	 * @return
	 */
	public int loadPrivatePreference(Context context, String name, int defaultNum) {
		int savedNum = defaultNum;
		// Any exception here, including ClassCastException when the key holds a non-int, is
		// swallowed, and defaultNum is returned.
		try {
			SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
			savedNum = prefs.getInt(name, defaultNum);
		}
		catch(Exception e) {
		}
		return savedNum;
	}
	
	
	/**
	 * Helper Method for Saving Long
	 * @param context
	 * @param name
	 * @param number
	 */
	public void savePrivatePreference(Context context, String name, long number) {
		SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(name, number);
		editor.commit();
	}
	
	/**
	 * Helper Method for Loading Long
	 * @param context
	 * @param name
	 * @param defaultNum
	 * @return
	 */
	public long loadPrivatePreference(Context context, String name, long defaultNum) {
		// Unlike the int and String loaders, this has no try/catch. A key stored as another type
		// makes getLong throw to the caller.
		SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
		return prefs.getLong(name, defaultNum);
	}
	
	
	/**
	 * Helper Method for Saving Boolean
	 * @param context
	 * @param name
	 * @param flag
	 */
	public void savePrivatePreference(Context context, String name, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(name, flag);
		editor.commit();
	}
	
	/**
	 * Helper Method for Loading Booleans
	 * @param context
	 * @param name
	 * @param defaultFlag
	 * @return
	 */
	public boolean loadPrivatePreference(Context context, String name, boolean defaultFlag) {
		// No try/catch here either, so a non-boolean value under this key throws
		// ClassCastException to the caller.
		SharedPreferences prefs = context.getSharedPreferences(PUMP_PREFERENCE, Context.MODE_PRIVATE);
		return prefs.getBoolean(name, defaultFlag);
	}
	
	public void saveLoginSessionTime(Context context, int sessionTime) {
         savePrivatePreference(context, LOGIN_SESSION_TIME_IBK, sessionTime);
	}

	public int loadLoginSessionTime(Context context) {
         // The default is 300 when the key is absent.
         return loadPrivatePreference(context, LOGIN_SESSION_TIME_IBK, 300);
	}
	
	public void saveFileExpired(Context context, int fileExpired) {
		savePrivatePreference(context, DOCBOX_FILE_EXPIRED_IBK, fileExpired);
	}

	public int loadFileExpired(Context context) {
         // The default is 24 when the key is absent.
         return loadPrivatePreference(context, DOCBOX_FILE_EXPIRED_IBK, 24);
	}
	
	public void saveFileDelete(Context context, int fileDelete) {
		savePrivatePreference(context, DOCBOX_FILE_DELETE_IBK, fileDelete);
	}

	public int loadFileDelete(Context context) {
         // The default is 30 when the key is absent.
         return loadPrivatePreference(context, DOCBOX_FILE_DELETE_IBK, 30);
	}
	
	public void saveIsPreviousMeetingMenu(Context context, boolean flag){
		// This logs through android.util.Log directly, not LogUtil, so it appears regardless of
		// LogUtil's own settings.
		Log.d(TAG, "saveIsPreviousMeetingMenu:"+flag);
		savePrivatePreference(context, IS_PREVIOUS_MEETING_MENU, flag);
	}
	
	public void savePopupListview_posx(Context context, int pos_x) {
        savePrivatePreference(context, POPUP_LISTVIEW_POS_X, pos_x);
	}
	
	public int loadPopupListview_posx(Context context) {
        return loadPrivatePreference(context, POPUP_LISTVIEW_POS_X, 0);
	}
	
	public void savePopupListview_posy(Context context, int pos_y) {
        savePrivatePreference(context, POPUP_LISTVIEW_POS_Y, pos_y);
	}
	
	public int loadPopupListview_posy(Context context) {
        return loadPrivatePreference(context, POPUP_LISTVIEW_POS_Y, 0);
	}
	
	public void savePopupListview_bottom_posTop_y(Context context, int pos_y) {
        savePrivatePreference(context, POPUP_LISTVIEW_POS_TOP_Y, pos_y);
	}
	
	public int loadPopupListview_bottom_posTop_y(Context context) {
        return loadPrivatePreference(context, POPUP_LISTVIEW_POS_TOP_Y, 0);
	}
	
	public void savePopupListview_bottom_posBottom_y(Context context, int pos_y) {
        savePrivatePreference(context, POPUP_LISTVIEW_POS_BOTTOP_Y, pos_y);
	}
	
	public int loadPopupListview_bottom_posBottom_y(Context context) {
        return loadPrivatePreference(context, POPUP_LISTVIEW_POS_BOTTOP_Y, 0);
	}
	
	/**
	 * set 도움말 정보 ON/OFF
	 * @param context
	 * @param userGuideOnOff
	 */
	public void saveUserGuideOnOff(Context context, boolean userGuideOnOff) {
		savePrivatePreference(context, USER_GUIDE_ON_OFF, userGuideOnOff);
	}
	/**
	 * get 도움말 정보 ON/OFF
	 * @param context
	 */
	public boolean loadUserGuideOnOff(Context context) {
		// The guide is on by default until false is saved.
		return loadPrivatePreference(context, USER_GUIDE_ON_OFF, true);
	}
	
	// 회의중에 펜 사용여부.
	public void saveUsePenMode(Context context, boolean usePenMode) {
		savePrivatePreference(context, USE_PEN_MODE, usePenMode);
	}
	public boolean loadUsePenMode(Context context) {
		// Pen mode defaults to on when the key is absent.
		return loadPrivatePreference(context, USE_PEN_MODE, true);
	}
	
	
	public void saveIsThumbnailOpen(Context context, boolean isThumbnailOpen) {
		savePrivatePreference(context, IS_THUMBNAIL_OPEN, isThumbnailOpen);
	}
	public boolean loadIsThumbnailOpen(Context context) {
		return loadPrivatePreference(context, IS_THUMBNAIL_OPEN, false);
	}
	
	public void saveIsFavoriteThumbnailOpen(Context context, boolean isThumbnailOpen) {
		savePrivatePreference(context, IS_SELECTED_FAVORITE_THUMBNAIL, isThumbnailOpen);
	}
	public boolean loadIsFavoriteThumbnailOpen(Context context) {
		return loadPrivatePreference(context, IS_SELECTED_FAVORITE_THUMBNAIL, false);
	}

	public void saveIsMemoTypingMode(Context context, boolean isMemoTyping) {
		savePrivatePreference(context, IS_MEMO_TYPEING_MODE, isMemoTyping);
	}
	public boolean loadIsMemoTypingMode(Context context) {
		// Memo typing mode defaults to on when the key is absent.
		return loadPrivatePreference(context, IS_MEMO_TYPEING_MODE, true);
	}
	
	public void saveNoticeId(Context context, int no) {
		savePrivatePreference(context, SAVED_NOTICE_ID, no);
	}
	
	public int loadNoticeId(Context context){
		return loadPrivatePreference(context, SAVED_NOTICE_ID, 0);
	}
	
	
	public void saveDocViewPen1Size(Context context, int size) {
		savePrivatePreference(context, DOCVIEW_PEN1_SIZE, size);
	}
	
	public int loadDocViewPen1Size(Context context){
		// Pen 1 defaults to size 3 and pen 2 (below) to size 8.
		return loadPrivatePreference(context, DOCVIEW_PEN1_SIZE, 3);
	}
	
	public void saveDocViewPen1Color(Context context, String color) {
		savePrivatePreference(context, DOCVIEW_PEN1_COLOR, color);
	}
	
	public String loadDocViewPen1Color(Context context){
		// Although this default is passed into loadPrivatePreference, it is still run through
		// decryption there, as noted at that method.
		return loadPrivatePreference(context, DOCVIEW_PEN1_COLOR, "#FF0000");
	}
	
	
	public void saveDocViewPen2Size(Context context, int size) {
		savePrivatePreference(context, DOCVIEW_PEN2_SIZE, size);
	}
	
	public int loadDocViewPen2Size(Context context){
		return loadPrivatePreference(context, DOCVIEW_PEN2_SIZE, 8);
	}
	
	public void saveDocViewPen2Color(Context context, String color) {
		savePrivatePreference(context, DOCVIEW_PEN2_COLOR, color);
	}
	
	public String loadDocViewPen2Color(Context context){
		return loadPrivatePreference(context, DOCVIEW_PEN2_COLOR, "#FFFF00");
	}
	
	
	public void saveDocViewPresetColor1(Context context, String color) {
		savePrivatePreference(context, DOCVIEW_PRESET_COLOR1, color);
	}
	
	public String loadDocViewPresetColor1(Context context){
		return loadPrivatePreference(context, DOCVIEW_PRESET_COLOR1, "#EB512E");
	}
	
	
	public void saveDocViewPresetColor2(Context context, String color) {
		savePrivatePreference(context, DOCVIEW_PRESET_COLOR2, color);
	}
	
	public String loadDocViewPresetColor2(Context context){
		return loadPrivatePreference(context, DOCVIEW_PRESET_COLOR2, "#86B953");
	}
	
	
	public void saveDocViewPresetColor3(Context context, String color) {
		savePrivatePreference(context, DOCVIEW_PRESET_COLOR3, color);
	}
	
	public String loadDocViewPresetColor3(Context context){
		return loadPrivatePreference(context, DOCVIEW_PRESET_COLOR3, "#285FF5");
	}
	
	
	public void savePinCodeReset(Context context) {
		// This always writes true. No method shown here writes false to this key, so
		// loadPinCodeReset returns false only while the key is absent.
		savePrivatePreference(context, PIN_CODE_RESET, true);
	}
	
	public boolean loadPinCodeReset(Context context){
		return loadPrivatePreference(context, PIN_CODE_RESET, false);
	}


}
