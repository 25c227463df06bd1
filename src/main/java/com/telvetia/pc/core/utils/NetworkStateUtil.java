package com.telvetia.pc.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateUtil {
	
	private NetworkStateUtil() { }
	
	/**
	 * 네트워크 상태 반환 - 단말 연결 상태 or 통신사 연결 상태 
	 * 
	 * @param context
	 * @return 단말 연결 상태 or 통신사 연결 상태 
	 */
	public static boolean isOnline(Context context) {
		// Returns true while the connection is still being set up (connecting), not only when it
		// is connected.
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connMgr == null) {
			return false;
		}
		
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		return activeInfo != null && activeInfo.isConnectedOrConnecting();
	}

	/**
	 * 네트워크 상태 반환 (WIFI)
	 * 
	 * @param context
	 * @return wifi 연결 상태 
	 */
	public static boolean isOnlineToWifi(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connMgr == null) {
			return false;
		}
		
		// Checks the Wi-Fi network even if it is not the active one, so this and isOnlineToMobile
		// can both be true.
		NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return activeInfo != null && activeInfo.isConnectedOrConnecting();
	}
	
	/**
	 * 네트워크 상태 반환 (MOBILE) 
	 * 
	 * @param context
	 * @return 모바일 네트워크 연결 상태 
	 */
	public static boolean isOnlineToMobile(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connMgr == null) {
			return false;
		}
		
		NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return activeInfo != null && activeInfo.isConnectedOrConnecting();
	}
}
