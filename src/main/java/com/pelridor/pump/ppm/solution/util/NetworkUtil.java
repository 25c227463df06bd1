package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.pelridor.pump.ppm.solution.AppDefine;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 네트워크 관련 Util
 */
public class NetworkUtil
{
	private static final String TAG = "NetworkUtil";

	private NetworkUtil()
	{
	}

	/**
	 * 네트워크 연결 여부 반환
	 * 
	 * @param context 컨텍스트
	 * @return 네트워크 연결 여부
	 */
	public static boolean isOnline (Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Wi-Fi 연결 여부 반환
	 * 
	 * @param context 컨텍스트
	 * @return Wi-Fi 연결 여부
	 */
	public static boolean isOnlineToWifi (Context context)
	{
		return isOnlineType(context, ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * 일반 무선 인터넷 연결 (3G/LTE) 여부 반환
	 * 
	 * @param context 컨텍스트
	 * @return 일반 무선 인터넷 연결 여부
	 */
	public static boolean isOnlineToMobile (Context context)
	{
		return isOnlineType(context, ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * 네트워크 연결 여부 및 타입 비교 여부 반환
	 * 
	 * @param context 컨텍스트
	 * @param network_type 네트워크의 타입
	 * @return 네트워크의 타입과 주어진 타입의 비교 여부
	 */
	public static boolean isOnlineType(Context context, int network_type)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null)
		{
			// Only an active network that is connected or connecting counts; an idle Wi-Fi
			// interface does not count while mobile data is active.
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnectedOrConnecting())
			{
				if (network_type == ConnectivityManager.TYPE_WIFI)
				{
					return true;
				}
			}
			else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE && netInfo.isConnectedOrConnecting())
			{
				if (network_type == ConnectivityManager.TYPE_MOBILE)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 회사 내부 Local Wi-Fi 연결 여부 반환 (IP 와 SSID 의 앞부분 일치 여부로 판별)
	 * 
	 * @param context 컨텍스트
	 * @return 회사 내부 Local Wi-Fi 연결 여부
	 */
	public static boolean isOnlineCompanyLocalWiFi (Context context)
	{
		if (isOnlineToWifi(context) == true)
		{
			String localIp = NetworkUtil.getLocalIpAddress();
			String ssid = NetworkUtil.getWiFiSSID(context);
			String bssid = NetworkUtil.getWiFiBSSID(context);

			LogUtil.d(TAG, "NetworkUtil getLocalIp:" + localIp + " AppDefine.getCompanyLocalIp:" + AppDefine.getCompanyLocalIp());
			LogUtil.d(TAG, "NetworkUtil getWiFiSSID:" + ssid + " AppDefine.getCompanyLocalWiFiSSID():" + AppDefine.getCompanyLocalWiFiSSID());
			LogUtil.d(TAG, "NetworkUtil getWiFiBSSID:" + bssid + " AppDefine.getCompanyLocalWiFiSSID():" + AppDefine.getCompanyLocalWiFiSSID());

			// IP 가 일치하지 않는 경우
			int ipPrefixLength = AppDefine.getCompanyLocalIp().length();
			String currentIp = getWiFiIpAddress(context);
			// The IP is read again here, so it can differ from the value logged above. An empty IP
			// fails unless the company prefix is also empty.
			if (currentIp.length() < ipPrefixLength)
			{
				return false;
			}
			// This compares prefixes only, so any address starting with the configured prefix
			// matches.
			if (currentIp.substring(0, ipPrefixLength).equals(AppDefine.getCompanyLocalIp()) == false)
			{
				return false;
			}

			// SSID 가 일치하지 않는 경우
			int ssidPrefixLength = AppDefine.getCompanyLocalWiFiSSID().length();
			String currentSsid = NetworkUtil.getWiFiSSID(context);
			if (currentSsid.length() < ssidPrefixLength)
			{
				return false;
			}
			if (currentSsid.substring(0, ssidPrefixLength).equals(AppDefine.getCompanyLocalWiFiSSID()) == false)
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		return true;
	}
	
	/**
	 * 네트워크 WiFi의 SSID를 획득.
	 * 
	 * @param context 컨텍스트
	 * @return 네트워크 WiFi의 SSID
	 */
	public static String getWiFiSSID(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		String ssid = wifiManager.getConnectionInfo().getSSID();
		// The platform returns the SSID in double quotes when it can be decoded as UTF-8; the
		// quotes are removed here so the prefix comparison works.
		ssid = ssid.replaceAll("\"", "");

		return ssid;
	}

	/**
	 * 네트워크 WiFi BSSID를 획득. BSSID는 WiFi 기본 설정을 통한 SSID 와는 또다른 정보이다.
	 * 
	 * @param context 컨텍스트
	 * @return 네트워크 WiFi의 BSSID
	 */
	public static String getWiFiBSSID(Context context)
	{
		if (isOnlineType(context, ConnectivityManager.TYPE_WIFI) == true)
		{
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			String bssid = wifiManager.getConnectionInfo().getBSSID();

			return bssid;
		}
		else
		{
			return "";
		}
	}

	private static String getWiFiIpAddress(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		if (ip == 0)
		{
			return "";
		}
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}

	/**
	 * 로컬 IP 주소 반환
	 * 
	 * @return Local IP Address
	 */
	public static String getLocalIpAddress ()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();

					// The first non-loopback IPv4 address on any interface is returned, and it may
					// not belong to Wi-Fi.
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
					{
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch (SocketException ex) { LogUtil.e(TAG, ex.toString()); }

		// An empty string means no address was found or the interface list could not be read.
		return "";
	}
}
