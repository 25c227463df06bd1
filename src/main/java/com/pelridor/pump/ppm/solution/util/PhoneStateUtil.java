/*
 * Reads phone and network state through TelephonyManager, Settings and WifiManager, and builds a
 * per-device identifier string. The identifier path starts at the public getWifiMacAddress. It
 * first takes the value cached under "mac" in the "wifimac" preferences. Otherwise it queries the
 * Wi-Fi hardware, then falls back to the wlan0 interface or ANDROID_ID depending on the SDK level.
 * A new result is written back to that cache. Each method needs a Context that can supply the
 * matching system service.
 */
package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class PhoneStateUtil {
	private static final String TAG = "PhoneStateUtil";

	private PhoneStateUtil() {}
	
	/**
	 * Returns the TelephonyManager roaming flag boxed as a Boolean.
	 */
	public static Boolean isRoaming(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		Boolean isRoaming = telManager.isNetworkRoaming();
		return isRoaming;
	}
	
	/**
	 * A missing setting is treated as airplane mode off; any non-zero stored value counts as on.
	 */
	public static boolean isAirplaneMode(Context context){
		boolean bOn = false;
	    try {
	    	bOn = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON) != 0;
	    } catch (Settings.SettingNotFoundException e) { //  Airplanemode not found
		}
	    return bOn;
	}
	/**
	 * A null or empty line number gives ""; otherwise every "+82" is replaced by "0", so
	 * "+8210123" becomes "010123".
	 */
	public static String getMyDigitPhoneNumber(Context context) {
		String strNum = getMyPhoneNumber(context);
		if(TextUtils.isEmpty(strNum)) {
			return "";
		} else {
			strNum = strNum.replace("+82", "0");
		}
		return strNum;
	}
	
	private static String getMyPhoneNumber(Context context) {
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tMgr.getLine1Number();
	}
	
	/**
	 * getDeviceId is called twice; a null first result is mapped to "".
	 */
	public static String getIMEI(Context context) {
		String imei = "";
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tMgr.getDeviceId() == null)
			imei = "";
		else
			imei = tMgr.getDeviceId();
		return imei;
	}
	
	/**
	 * Returns the subscriber id exactly as TelephonyManager gives it, which may be null.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tMgr.getSubscriberId();
		return imsi;
	}
	public static String getSimOperatorName(Context context) {
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String strOperator = tMgr.getSimOperatorName();
		return strOperator;
	}
	/**
	 * Public entry point; turns on the retry loop in the private overload.
	 */
	public static String getWifiMacAddress(Context context) {
		return getWifiMacAddress(context, true);
	}
	/**
	 * Returns "" only when every source, ANDROID_ID included, comes back empty. A cached value is
	 * returned as stored without touching the hardware. A value that differs from the cache has
	 * its colons removed, is uppercased and is saved, so "a4:5e:60:12:34:56" is returned and
	 * cached as "A45E60123456".
	 */
	private static String getWifiMacAddress(Context context, boolean isNeedRetry) {
		String addr = "";

		SharedPreferences sp = context
				.getSharedPreferences("wifimac", Context.MODE_PRIVATE);

		String oldImei = sp.getString("mac", "");
		String saveImei = sp.getString("mac", "");

		// start from the cached value; query the hardware only when it is missing or a placeholder
		addr = oldImei;
		if (TextUtils.isEmpty(oldImei)
				|| TextUtils.equals(oldImei, "02:00:00:00:00:00") ) {
			WifiManager wifiMan = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();

			boolean isOff = false;
			// If Wi-Fi was off, it is switched on for the read and given 200 ms. isOff records
			// this so Wi-Fi is switched back off once reading is done.
			if (!wifiMan.isWifiEnabled()) {
				wifiMan.setWifiEnabled(true);
				isOff = true;
				SystemClock.sleep(200);
				wifiInf = wifiMan.getConnectionInfo();
			}
			
			addr = wifiInf.getMacAddress();
			int retryCnt = 0;
			// With retry on, up to three more reads follow, each followed by a 200 ms sleep, so
			// there are at most four reads in all. With retry off, only one extra read is made.
			while (TextUtils.isEmpty(addr) ) {
				if (retryCnt >= 3) {
					break;
				}

				retryCnt++;
				wifiInf = wifiMan.getConnectionInfo();
				addr = wifiInf.getMacAddress();
				if (!isNeedRetry) {
					break;
				}
				SystemClock.sleep(200);
			}

			if (isOff) {
				wifiMan.setWifiEnabled(false);
			}
			LogUtil.d(TAG, "Defalut Api Mac : "+addr);
		}
		
		// 29 버전 부터는 다른 방식으로 MAC을 가져와야함
		if (Build.VERSION.SDK_INT >= 29 && TextUtils.equals(addr, "02:00:00:00:00:00") ) {
			// On SDK 29 and later the fixed value is replaced by ANDROID_ID rather than read from
			// an interface.
			addr = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
			LogUtil.d(TAG, "New Api Mac   ANDROID_ID: "+addr);
		} else if (Build.VERSION.SDK_INT >= 23 && TextUtils.equals(addr, "02:00:00:00:00:00") ) {
			// Reached on SDK 23 to 28 while the address still equals the fixed value; it is read
			// from the wlan0 interface instead.
			addr = getWifiMacAddress2();
			LogUtil.d(TAG, "New Api Mac : "+addr);
		}
		// Last fallback, used when every earlier source yielded nothing.
		if( TextUtils.isEmpty(addr) ) {
			addr = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
			LogUtil.d(TAG, "New Api Mac   ANDROID_ID: "+addr);
		}
		
		// Compared with the cache value read at entry, so a cached value that passed straight
		// through is not written again; commit writes synchronously.
		if (!TextUtils.isEmpty(addr) && !addr.equals(saveImei)) {
			addr = addr.replaceAll(":", "").toUpperCase();

			sp = context
					.getSharedPreferences("wifimac", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("mac", addr);
			editor.commit();
		}
		LogUtil.d(TAG, "Return Api Mac : "+addr);
		return TextUtils.isEmpty(addr) ? "" : addr;
	}
	
	/**
	 * Scans the network interfaces for one named wlan0, ignoring case, and formats its hardware
	 * address. Returns "" when that interface is absent, has no address, or enumeration throws.
	 */
	private static String getWifiMacAddress2() {
		String addr = "";

		try {
			List<NetworkInterface> allHardWareInterface = Collections
					.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface intf : allHardWareInterface) {
				if (!intf.getName().equalsIgnoreCase("wlan0"))
					continue;

				byte[] macRawBytes = intf.getHardwareAddress();
				if (macRawBytes == null) {
					return "";
				}

				StringBuilder sb = new StringBuilder();
				for (byte aMacAddr : macRawBytes) {
					// %02X prints a byte as its unsigned value, so bytes {0x0A, (byte)0xA4} give
					// "0A:A4:" before the trailing colon is dropped.
					sb.append(String.format("%02X:", aMacAddr));
				}

				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}

				return sb.toString();
			}
		} catch (Exception e) {
		}

		return addr;
	}
}
