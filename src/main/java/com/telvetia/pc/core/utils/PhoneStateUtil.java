package com.telvetia.pc.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Phone State 관련 Util Class
 */
public class PhoneStateUtil {

	private final static String TAG = PhoneStateUtil.class.getSimpleName();

	private PhoneStateUtil() {
		
	}

	/**
	 * 로밍 상태 판단
	 * 
	 * @param context
	 * @return true : 로밍 상태, false : 로밍 아닌 상태
	 */
	public static Boolean isRoaming(Context context) {

		// Any failure, such as a missing telephony service or a denied permission, is reported as
		// not roaming.
		Boolean returnVal = Boolean.valueOf(false);

		try {
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
			returnVal = tManager.isNetworkRoaming();
		} catch (Exception e) {
			returnVal = false;
		}

		return returnVal;
	}
	
	/**
	 * 전화번호 반환
	 * 
	 * @param context
	 * @return 전화번호
	 */ 
	public static String getMyPhoneNumber(Context context) {
		String phone = "";
		
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// May return null when the SIM carries no number; getMyDigitPhoneNumber handles that
			// case.
			phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		}catch (Exception e) {
			phone = "";
		}
		
		return phone;
	}

	
	/**
	 * 사용자 단말 정보에서 확인되는 sim 카드 전화번호
	 * 
	 * @param context
	 * @return 전화번호 (국가번호 +82 는 0 으로 치환)
	 */
	public static String getMyDigitPhoneNumber(Context context) {
		String retPhoneNumber = getMyPhoneNumber(context);
		
		if(retPhoneNumber == null) {
			return "";
		}
		
		// 국가번호(+82)는 0 으로 치환, "0000" 으로 시작하는 번호는 제외
		if(!TextUtils.isEmpty(retPhoneNumber) && retPhoneNumber.length() >= 4 && !"0000".equals(retPhoneNumber.substring(0, 4))) {
			retPhoneNumber = retPhoneNumber.replace("+82", "0");
		}else {
			retPhoneNumber = "";
		}
		
		return retPhoneNumber;
	}

	
	/**
	 * IMEI 반환 
	 * 
	 * @param context
	 * @return IMEI
	 */
	public static String getIMEI(Context context) {
		String imei = "";
		
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Calls getDeviceId twice and maps null to ""; a SecurityException also yields "".
			imei = (tm.getDeviceId() == null)? "" : tm.getDeviceId();
		}catch (Exception e) {
			imei = "";
		}
		
		return imei;
	}
	
	
	/**
	 * IMSI 반환
	 * 
	 * @param context
	 * @return IMSI 
	 */
	public static String getIMSI(Context context) {
		String imsi = "";
		
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Unlike getIMEI, a null subscriber id is returned as null.
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		}catch (Exception e) {
			imsi = "";
		}
		
		return imsi;
	}
	
	
	/**
	 * 단말 모델 반환
	 * 
	 * @return 단말 모델 
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	
	/**
	 * 이동통신사 업체명 반환 
	 * 
	 * @param context
	 * @return 이동통신사 업체명 
	 */
	public static String getSimOperatorName(Context context) {
		
		// This literal is returned whenever the operator name is blank or cannot be read, so
		// callers get a non-empty value.
		String dstHashKey = "abcdefg";
		String srvOperatorName = dstHashKey;
		
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			srvOperatorName = StringUtil.isBlank(tm.getSimOperatorName()) ? dstHashKey : tm.getSimOperatorName();
		}catch (Exception e) {
			srvOperatorName = dstHashKey;
		}
		
		return srvOperatorName;
	}
	
	
	/**
	 * Android ID 반환
	 * 
	 * @param context
	 * @return Android ID
	 */
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The Android ID is written to the log on every call.
		LogUtil.d(context, TAG, androidId);
		
		return androidId;
	}
	
	
	/**
	 * 전화 통화 중인지 여부 반환
	 * 
	 * @param fContext
	 * @return TelephonyManager.CALL_STATE_IDLE != TelephonyManager.getCallState()
	 */
	public static boolean isPhoneCall(Context fContext) {
		Context context = fContext;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return TelephonyManager.CALL_STATE_IDLE != tm.getCallState();
	}
	

	/**
	 * WiFi MAC Address 반환
	 * 
	 * @param fContext
	 * @param withEnable
	 * @return WiFi MAC Address
	 */
	public static String getWifiMacAddress(Context fContext, boolean withEnable) {

		Context context = fContext;
		String val = "";

		// 안드로이드 6.0(api 23)버전부터 보안이슈에 의해 mac 가져오는 형태가 바뀜.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : interfaces) {

					if (nif.getName().equalsIgnoreCase("wlan0")) { 

						byte[] macBytes = nif.getHardwareAddress();

						if (macBytes != null) {
							StringBuilder res1 = new StringBuilder();
							for (byte b : macBytes) {
								// %02X on a byte prints two hex digits; a negative byte such as -1
								// prints as FF.
								res1.append(String.format("%02X", b));
							}
							val = res1.toString();
						}
					}
				}

			} catch (Exception e) {
				LogUtil.e(context, TAG, e.getMessage(), e);
			}

		} else {

			boolean isWifiOrgFlag = false;
			String cacheVal = "";

			// Below API 23 the first MAC found is cached in the "wifimac" preferences, and later
			// calls return the cached value without querying Wi-Fi.
			SharedPreferences _pref = context.getSharedPreferences("wifimac", Context.MODE_PRIVATE);
			cacheVal = _pref.getString("mac", "");

			if (StringUtil.isBlank(cacheVal)) {

				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wm.getConnectionInfo();
				String mac = wifiInfo.getMacAddress();
				boolean toggle = false;

				if (mac == null || mac.equals("")) {
					// Polls up to 10 times at 200 ms, about 2 seconds, turning Wi-Fi on if needed;
					// without withEnable it makes a single attempt.
					for (int i = 0; i < 10; i++) {
						if (wm.isWifiEnabled() == false) {
							isWifiOrgFlag = false;
							wm.setWifiEnabled(true);
							toggle = true;
							if (withEnable) {
								// 충분히 쉬어주어야 MAC 주소 얻을 수 있음
								toggle = true;
							}
						}
						try {
							Thread.sleep(200);
						} catch (Exception e) {
						}
						mac = wm.getConnectionInfo().getMacAddress();
						if (mac != null && mac.length() > 0) {
							break;
						}
						if (!withEnable)
							break;
					}
				}
				// isWifiOrgFlag is always false here, so restoring the state turns Wi-Fi off.
				if (toggle == true)
					wm.setWifiEnabled(isWifiOrgFlag);

				if (mac != null && mac.length() > 0) {
					mac = mac.replaceAll(":", "").toUpperCase();//콜론제거
					SharedPreferences.Editor editor = _pref.edit();
					editor.putString("mac", mac);
					editor.commit();
				}
				// May return null when no MAC was found; nothing is cached in that case.
				val = mac;
			} else {
				val = cacheVal;
			}
		}

		return val;
	}

}
