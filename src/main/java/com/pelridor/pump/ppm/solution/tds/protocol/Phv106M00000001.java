/*
 * Builds request M00000001, which sends the device WIFI MAC with session ID 0, and turns its reply
 * into a UI update. makeRequest combines the inherited platform header, an empty header bean and
 * the JSON body from makeBody. parsingData posts nothing for a null response or an empty body.
 * Otherwise it reads keepAliveTime from the JSON body and SESSION_ID from the reply's platform
 * header, then posts both as one map in a one-element list to UpdateMain under PHV106_M00000001.
 */
package com.pelridor.pump.ppm.solution.tds.protocol;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.tds.protocol.impl.SimpleProtocol106;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 화면 공유에 필요한 SESSION_ID를 얻기 위한 요청 BEAN
 */
//M00000001
public class Phv106M00000001 extends SimpleProtocol106 {
	private static final String TAG = Phv106M00000001.class.getSimpleName();
	public static final String MESSAGE_ID = "M00000001";
	
	private String mReqWIFI_MAC;
	
	public Phv106M00000001() {
		super();
	}
	
	/**
	 * Stores the MAC that makeBody later writes under WIFI_MAC; the no-arg constructor leaves it
	 * null.
	 */
	public Phv106M00000001(String wifiMac) {
		super();
		mReqWIFI_MAC = wifiMac;
	}
	
	@Override
	public TasRequest makeRequest() {
		// The one-argument overload sends SESSION_ID 0, and the real session ID arrives in the
		// reply's platform header.
		PlatformHeader platformHeader = makePlatformHeader(MESSAGE_ID);
		TasBean tasHeaderBean = makeHeader(MESSAGE_ID);
		TasBean tasBodyBean = makeBody();
		
		return new TasRequest(platformHeader, tasHeaderBean, tasBodyBean);
	}
	
	@Override
	public void parsingData(TasResponse response, String dataStr) {
		// response null 확인
		if(response == null){
			return;
		}
		
		// body data 확인
		if (isBodyEmpty(MESSAGE_ID, dataStr)) { return; }
		
		// Gson fills ResObject by field name, so a body without a keepAliveTime key leaves it 0.
		final ResObject body = mGson.fromJson(dataStr, ResObject.class);
		
		// get session id
		long sessionId = (Long)response.getPlatformHeader("SESSION_ID");
		
		ArrayList<Object> listData = new ArrayList<Object>();
		HashMap<String, Object> mapData = new HashMap<String, Object>();
		
		// set data
		mapData.put("keepAliveTime", body.keepAliveTime);	// 시간
		mapData.put("sessionId", sessionId);	// 세션ID
		listData.add(mapData);
		
		// notify to main
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PHV106_M00000001, listData);
	}
	
	@Override
	public TasBean makeBody() {
		TasBean tasBody = new TasBean();
		
		mMapData.put("WIFI_MAC", mReqWIFI_MAC);
		
		tasBody.setValue(BODY, mGson.toJson(mMapData));
		return tasBody;
	}
	
	private final class ResObject {
		short keepAliveTime;
	}
	
}
