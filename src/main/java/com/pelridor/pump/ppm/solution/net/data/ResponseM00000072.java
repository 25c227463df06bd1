package com.pelridor.pump.ppm.solution.net.data;

/**
 * Result that echoes the mac, ip and ssid values.
 */
public class ResponseM00000072 {

	public String requestCode;						// 성공한 결과 코드를 반환한다
	public String mac;
	public String ip;
	public String ssid;
	public boolean result;
}
