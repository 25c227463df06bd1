/*
 * Handles incoming message M00000006; makeRequest and makeBody return null because no outgoing
 * form exists here. On a non-empty body, parsingData decodes the JSON, wraps its data string in a
 * map inside a one-element list and posts it to UpdateMain under PHV106_M00000006.
 */
package com.pelridor.pump.ppm.solution.tds.protocol;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.tds.protocol.impl.SimpleProtocol106;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 모든 참가자가 화면공유에서 나왔을 때, PC에서 스캔을 중지해도 된다고 통보하는 패킷 수신
 */
//M00000006
public class Phv106M00000006 extends SimpleProtocol106 {
	private static final String TAG = Phv106M00000006.class.getSimpleName();
	public static final String MESSAGE_ID = "M00000006";
	
	public Phv106M00000006() {
		
	}

	/**
	 * Returns null, so a caller that builds requests from this type gets nothing to send.
	 */
	@Override
	public TasRequest makeRequest() {
		// Not support request
		return null;
	}

	@Override
	public TasBean makeBody() {
		// Not support request
		return null;
	}

	@Override
	public void parsingData(TasResponse response, String dataStr) {
		// body data 확인
		if (isBodyEmpty(MESSAGE_ID, dataStr)) { return; }
		
		// A body without a data key leaves body.data null, and that null is still posted under
		// "data".
		final ResObject body = mGson.fromJson(dataStr, ResObject.class);
		ArrayList<Object> listData = new ArrayList<Object>();
		HashMap<String, Object> mapData = new HashMap<String, Object>();
		
		// set data
		mapData.put("data", body.data);
		listData.add(mapData);
		
		// notify to main
		UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PHV106_M00000006, listData);
	}
	
	private final class ResObject {
		String data;
	}

}
