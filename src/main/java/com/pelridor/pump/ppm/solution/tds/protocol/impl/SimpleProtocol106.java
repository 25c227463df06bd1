/*
 * Supplies the shared parts of each PHV106 message: platform headers with a fixed application ID,
 * an empty header bean, and a body-empty check used before parsing. Subclasses implement makeBody,
 * makeRequest and parsingData, using the per-instance mMapData for outgoing JSON and mGson in both
 * directions. The shorter makePlatformHeader overloads delegate to the three-argument one, and the
 * one-argument form passes session ID 0.
 */
package com.pelridor.pump.ppm.solution.tds.protocol.impl;

import android.text.TextUtils;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.google.gson.Gson;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeaderFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * TMM 1.0.6 버전(PHV106)에서 사용하는 Protocol
 */
public abstract class SimpleProtocol106 implements SimpleProtocol {
	private static final String TAG = SimpleProtocol106.class.getSimpleName();
	protected long mSessionId = 0L;
	/**
	 * This map is reused across makeBody calls on the same instance, so keys put earlier stay in
	 * later bodies unless they are overwritten.
	 */
	protected Map<String, Object> mMapData = new HashMap<String, Object>();
	protected Gson mGson = new Gson();
	
	protected static final String APPLICATION_ID = "TD01";
	protected static final String BODY = "BODY";
	
	public SimpleProtocol106() { }
	
	@Override
	public PlatformHeader makePlatformHeader(String messageId) {
		return makePlatformHeader(APPLICATION_ID, messageId, 0L);
	}
	
	@Override
	public PlatformHeader makePlatformHeader(String messageId, long sessionId) {
		return makePlatformHeader(APPLICATION_ID, messageId, sessionId);
	}
	
	@Override
	public PlatformHeader makePlatformHeader(String applicationId, String messageId, long sessionId) {
		PlatformHeader platformHeader = PlatformHeaderFactory.getPlatformHeader("PHV106");
		platformHeader.setValue("APPLICATION_ID", applicationId);
		platformHeader.setValue("MESSAGE_ID", messageId);
		platformHeader.setValue("SESSION_ID", sessionId);
		platformHeader.setValue("BODY_TYPE", (short) 1);
		platformHeader.setValue("STATUS_CODE", (short) 0);
		return platformHeader;
	}

	@Override
	public TasBean makeHeader(String messageId) {
		// Ignores messageId and returns an empty bean, because the message ID travels in the
		// platform header.
		return new TasBean();
	}
	
	/**
	 * Body data 체크 유틸
	 * @param messageType 로그에 남길 메시지 ID
	 * @param dataStr body 문자열
	 * @return body가 null 이거나 비어 있으면 true
	 */
	protected boolean isBodyEmpty(String messageType, String dataStr) {
		LogUtil.i(TAG, "BodyDataCheck, msg : " + messageType + ", body : " + dataStr);
		
		// TextUtils.isEmpty is true only for null or zero length, so a whitespace-only body counts
		// as present and goes on to Gson.
		if(TextUtils.isEmpty(dataStr)){
			LogUtil.d(TAG, messageType + ", body is null or empty");
			return true;
		}
		
		return false;
	}
}
