/*
 * Moves the viewer to a synchronized page: procSend parses the raw JSON as the common PushData,
 * puts the meeting ID, page and document ID into a one-entry map, and dispatches it through
 * UpdateMain under PDV_PAGE_SYNC_PAGE_MOVE instead of the generic PUSH command.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Class Name : PushData_synchronization_01. <br>
 * 
 * 문서 동기화
 */
public class PushData_synchronization_01 extends SimplePushData {
	private static final String TAG = "PushData_synchronization_01";
	
	public PushData_synchronization_01() {
		
	}
	
	public void procSend(String query, String pushData){
		PushData pushData_synchronization_01 = new Gson().fromJson(pushData, PushData.class);
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		
		updateData.put("meetingid", pushData_synchronization_01.mtngId);
		updateData.put("page", pushData_synchronization_01.page);
		// This key is attachId, while the other push types use attcFileId, so a receiver of this
		// command must look the document ID up under attachId.
		updateData.put("attachId", pushData_synchronization_01.attachId); 
		
		printMap(updateData);		
		ArrayList<Object> updateDatas = new ArrayList<Object>();
		updateDatas.add(updateData);
		
		LogUtil.d(TAG, "PushData PDV_PAGE_SYNC_PAGE_MOVE page:"+pushData_synchronization_01.page);
		
		UpdateMain.getInstance().updateRun(query, Const.UiUpdateCommand.PDV_PAGE_SYNC_PAGE_MOVE, updateDatas);
	}

	@Override
	public void setValues(ArrayList<Object> updateDatas) {
		
	}
}
