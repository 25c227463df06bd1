/*
 * A static console logger in which every output path is gated by one master flag. d writes tagged
 * lines to stdout and e writes them to stderr. printTasMessage dumps a message as a direction
 * banner followed by platform-header, header and body sections, and each section has its own flag.
 * All flags are static and shared across the process; the master flag defaults to false, so
 * nothing prints until setIsPrintLog(true) is called, and the section flags only take effect after
 * that.
 */
package com.telvetia.meap.mas.tas.utils;

import com.telvetia.meap.mas.tas.common.bean.TasBean;

/**
 * 로그 출력 유틸리티.
 */
public class LogUtil {
	/**
	 * Prefix for every line this class prints, including each line of printTasMessage output.
	 */
	private static final String TAG = "<TCN> ";
	
	/** 로그 출력 여부. (기본 값 - false) */
	private static boolean mIsPrintLog = false;
	
	/** 로그 출력 여부 - 플랫폼 정보. (기본 값 - true) */
	private static boolean mIsPrintLogPlatform = true;
	
	/** 로그 출력 여부 - Header. (기본 값 - true) */
	private static boolean mIsPrintLogHeader = true;
	
	/** 로그 출력 여부 - Body. (기본 값 - true) */
	private static boolean mIsPrintLogBody = true;
	
	/** 로그 출력 여부 - Send. (기본 값 - true) */
	private static boolean mIsPrintLogSend = true;
	
	/** 로그 출력 여부 - Response. (기본 값 - true) */
	private static boolean mIsPrintLogResponse = true;
	
	public static void setIsPrintLog(boolean isPrintLog) {
		LogUtil.mIsPrintLog = isPrintLog;
	}
	
	public static boolean isPrintLog() {
		return mIsPrintLog;
	}
	
	public static void setIsPrintLogPlatform(boolean isPrintLogPlatform) {
		LogUtil.mIsPrintLogPlatform = isPrintLogPlatform;
	}
	
	public static void setIsPrintLogHeader(boolean isPrintLogHeader) {
		LogUtil.mIsPrintLogHeader = isPrintLogHeader;
	}
	
	public static void setIsPrintLogBody(boolean isPrintLogBody) {
		LogUtil.mIsPrintLogBody = isPrintLogBody;
	}
	
	public static void setIsPrintLogSend(boolean isPrintLogSend) {
		LogUtil.mIsPrintLogSend = isPrintLogSend;
	}
	
	public static boolean isPrintLogSend() {
		return mIsPrintLogSend;
	}
	
	public static void setIsPrintLogResponse(boolean isPrintLogResponse) {
		LogUtil.mIsPrintLogResponse = isPrintLogResponse;
	}
	
	public static boolean isPrintLogResponse() {
		return mIsPrintLogResponse;
	}
	
	public static void d(String tag, String text) {
		if(mIsPrintLog == false) {
			// 로그 출력 여부가 false이면 로그를 출력하지 않음
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		// For example, d("Net", "ok") prints "<TCN> [Net] ok".
		sb.append("[").append(tag).append("] ").append(text);
		
		System.out.println(TAG + sb.toString());
	}
	
	public static void e(String tag, String text) {
		if(mIsPrintLog == false) {
			// 로그 출력 여부가 false이면 로그를 출력하지 않음
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(tag).append("] ").append(text);
		
		// Written to stderr rather than stdout, so in a console its lines may interleave
		// differently with d output.
		System.err.println(TAG + sb.toString());
	}
	
	public static void printTasMessage(boolean isSend, TasBean platformHeader, TasBean header, TasBean body) {
		if(mIsPrintLog == false) {
			// 로그 출력 여부가 false이면 로그를 출력하지 않음
			return;
		}
		
		String tag = "<TasMsg> ";
		String direction = "";
		
		// The banner prints only when at least one section is enabled. Otherwise direction stays
		// empty, but no section uses it in that case.
		if(mIsPrintLogPlatform || mIsPrintLogHeader || mIsPrintLogBody) {
			if(isSend) {
				direction = "--> ";
				
				// 전문 방향 출력
				System.out.println(TAG + tag + "###################################################");
				System.out.println(TAG + tag + "# Client ---> Server");
				System.out.println(TAG + tag + "###################################################");
			}
			else {
				direction = "<-- ";
				
				// 전문 방향 출력
				System.out.println(TAG + tag + "###################################################");
				System.out.println(TAG + tag + "# Server ---> Client");
				System.out.println(TAG + tag + "###################################################");
			}
		}
		
		if(mIsPrintLogPlatform) {
			System.out.println(TAG + tag + "------------------------");
			System.out.println(TAG + tag + "- PlatformHeader");		
			System.out.println(TAG + tag + "------------------------");
			
			if(platformHeader != null) {
				// Prints every parameter as "key : value", each line prefixed with the direction
				// arrow.
				for(String key : platformHeader.getParamNames()) {
					Object value = platformHeader.getValue(key);
					System.out.println(TAG + tag + direction + key + " : " + value);
				}
			}
			else {
				// A null section is reported on stderr instead of throwing, and the remaining
				// sections still print.
				System.err.println(TAG + tag + direction + "param is null : platformHeader");
			}
		}
		
		if(mIsPrintLogHeader) {
			System.out.println(TAG + tag + "------------------------");
			System.out.println(TAG + tag + "- Header");		
			System.out.println(TAG + tag + "------------------------");
			
			if(header != null) {
				// Only the "HEADER" entry of the parameter map is printed; other entries of this
				// bean are not shown.
				System.out.println(TAG + tag + direction + header.getParams().get("HEADER"));
			}
			else {
				System.err.println(TAG + tag + direction + "param is null : header");
			}
		}
		
		if(mIsPrintLogBody) {
			System.out.println(TAG + tag + "------------------------");
			System.out.println(TAG + tag + "- Body");		
			System.out.println(TAG + tag + "------------------------");
			
			if(body != null) {
				// As with the header, only the "BODY" entry of the body bean is printed.
				System.out.println(TAG + tag + direction + body.getParams().get("BODY"));
			}
			else {
				System.err.println(TAG + tag + direction + "param is null : body");
			}
		}
		
		// Uses the same condition as the opening banner, so the closing rule appears exactly when
		// the banner did.
		if(mIsPrintLogPlatform || mIsPrintLogHeader || mIsPrintLogBody) {
			System.out.println(TAG + tag + "===================================================");
		}
	}
}
