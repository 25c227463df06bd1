package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.push.data.PushDataForSyncZoomInOut;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Class Name : PushData_synchronization_07. <br>
 * 
 * 뷰(File ID) 줌, 줌아웃 시 줌 값을 만들기 위한 정보(Meta 값)
 */
public class PushData_synchronization_07 extends SimplePushData {
	public static class Key {
		public static final String message = "message";		// (String, 필) message ID
		public static final String meetingid = "meetingid";		// (String, 필) 회의체 ID
		public static final String attcFileId = "attcFileId"; 	// (String) 문서 ID
		public static final String PushDataForSyncZoomInOut = "PushDataForSyncZoomInOut";
	}
	
	public String messageId;	// (String, 필) message ID
	public String mtngId;		// (String, 필) 회의체 ID
	public String attachId; 	// (String) 문서 ID
	public String zoomFactor; 	// (String, Float) 줌 비율 : 예)1.5d
	public String originX; 		// (String, Float) 상대경로(View 좌측 상단,  View 크기 기준) : 0.0 ~1.0 예) 0.5d
	public String originY; 		// (String, Float) 상대경로(View 좌측 상단,  View 크기 기준) : 0.0 ~1.0 예) 0.5d
	public String dpi;			// (String, 필) [sender Device DPI] pdf 추출 시 DPI 값

	/**
	 * zoomFactor, originX, originY and dpi are kept as strings, for example "1.5" and "0.5".
	 * Parsing them is left to the receiver.
	 */
	@Override
	public void procSend(String query, String pushData){
		PushDataForSyncZoomInOut pushDataForSyncZoomInOut = new Gson().fromJson(pushData, PushDataForSyncZoomInOut.class);
		
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		updateData.put(Key.message, pushDataForSyncZoomInOut.messageId);
		updateData.put(Key.meetingid, pushDataForSyncZoomInOut.mtngId);
		updateData.put(Key.attcFileId, pushDataForSyncZoomInOut.attachId);
		// The whole parsed object goes in under its own key. setValues reads all of its fields
		// back from there, not from the separate id keys.
		updateData.put(Key.PushDataForSyncZoomInOut, pushDataForSyncZoomInOut);
		
		// 데이터 키와 밸류값을 로그로 출력
		printMap(updateData);		
		
		ArrayList<Object> updateDatas	= new ArrayList<Object>();
		updateDatas.clear();
		
		updateDatas.add(updateData);
		UpdateMain.getInstance().updateRun(query, Const.UiUpdateCommand.PUSH, updateDatas);
	}

	@Override
	public void setValues(ArrayList<Object> updateDatas) {
		UpdateData mUpdateData = new UpdateData(updateDatas);
		
		// If the key is missing, the fallback is an empty object, so every field ends up with that
		// object's defaults.
		PushDataForSyncZoomInOut pushDataForSyncZoomInOut = (PushDataForSyncZoomInOut)mUpdateData.getObjectItem(PushData_synchronization_07.Key.PushDataForSyncZoomInOut, new PushDataForSyncZoomInOut());
		messageId = pushDataForSyncZoomInOut.messageId;
		mtngId = pushDataForSyncZoomInOut.mtngId;
		attachId = pushDataForSyncZoomInOut.attachId;
		zoomFactor = pushDataForSyncZoomInOut.zoomFactor;
		originX = pushDataForSyncZoomInOut.originX;
		originY = pushDataForSyncZoomInOut.originY;
		dpi = pushDataForSyncZoomInOut.dpi;
	}

}
