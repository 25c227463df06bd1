/*
 * Builds request M00000002, which carries a caller-supplied session ID in the platform header and
 * the WIFI MAC in the JSON body. The session ID matches the sessionId value that Phv106M00000001
 * posts. parsingData does not read the reply's content and posts an empty list to UpdateMain under
 * PHV106_M00000002.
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

/**
 * SESSION_ID를 얻고난 후 화면 공유를 시작할 수 있다고 서버에 통보하는 패킷
 */
//M00000002
public class Phv106M00000002 extends SimpleProtocol106 {
	private static final String TAG = Phv106M00000002.class.getSimpleName();
	public static final String MESSAGE_ID = "M00000002";
	
	private String mReqWIFI_MAC;
	
	public Phv106M00000002() {
		super();
	}
	
	/**
	 * Sets the inherited mSessionId; the no-arg constructor keeps it at 0.
	 */
	public Phv106M00000002(long sessionId, String wifiMac) {
		super();
		mSessionId = sessionId;
		mReqWIFI_MAC = wifiMac;
	}
	
	@Override
	public TasRequest makeRequest() {
		// Passing mSessionId makes the header's SESSION_ID the value given to the constructor.
		PlatformHeader platformHeader = makePlatformHeader(MESSAGE_ID, mSessionId);
		TasBean tasHeaderBean = makeHeader(MESSAGE_ID);
		TasBean tasBodyBean = makeBody();
		
		return new TasRequest(platformHeader, tasHeaderBean, tasBodyBean);
	}
	
	@Override
	public TasBean makeBody() {
		TasBean tasBody = new TasBean();
		
		mMapData.put("WIFI_MAC", mReqWIFI_MAC);
		
		tasBody.setValue(BODY, mGson.toJson(mMapData));
		return tasBody;
	}
	
	@Override
	public void parsingData(TasResponse response, String dataStr) {
		ArrayList<Object> listData = new ArrayList<Object>();
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PHV106_M00000002, listData);
	}
}
