/*
 * Handles incoming message M00000007, whose JSON body holds a data field that is itself a JSON
 * string. parsingData decodes it in two passes into a TdsResponseM00000007 and posts it to
 * UpdateMain under PHV106_M00000007, while makeRequest and makeBody return null. If either pass
 * throws, a default TdsResponseM00000007 is posted instead, so every non-empty body yields exactly
 * one update.
 */
package com.pelridor.pump.ppm.solution.tds.protocol;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.tds.protocol.data.TdsResponseM00000007;
import com.pelridor.pump.ppm.solution.tds.protocol.impl.SimpleProtocol106;
import com.telvetia.meap.mas.tas.client.message.TasRequest;
import com.telvetia.meap.mas.tas.client.message.TasResponse;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 공유데스크탑 진행 중 Pointer 정보, AttcFileId, Page 정보 전달 받기
 */
//M00000007
public class Phv106M00000007 extends SimpleProtocol106 {
	private static final String TAG = Phv106M00000007.class.getSimpleName();
	public static final String MESSAGE_ID = "M00000007";
	
	public Phv106M00000007() {
		
	}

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

		ArrayList<Object> listData = new ArrayList<Object>();
		HashMap<String, Object> mapData = new HashMap<String, Object>();

		try {
			// For a body {"data":"{\"page\":3}"}, this pass yields the inner string, and the next
			// pass gives page 3 while other fields keep their initial values, such as pointerX
			// "-1.0".
			final ResObject body = mGson.fromJson(dataStr, ResObject.class);

			// parsing data
			TdsResponseM00000007 demoData = mGson.fromJson(body.data, TdsResponseM00000007.class);
			
			// set data
			mapData.put("data", demoData);
			listData.add(mapData);

		} catch(Exception e) {
			// The failure is only printed, and the update still goes out with placeholder values
			// so the receiver gets a result for this message.
			e.printStackTrace();
			
			// set init data
			mapData.put("data", new TdsResponseM00000007());
			listData.add(mapData);
		} finally {
			// notify to main
			UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.PHV106_M00000007, listData);
		}
	}
	
	private final class ResObject {
		String data;
	}
}
