/*
 * Relays an annotation sync push: procSend parses the raw JSON as the common PushData, copies
 * meeting ID, message ID, content, page, document ID and meta type into a one-entry map, and
 * dispatches it through UpdateMain under PUSH, and setValues reads the same six keys back into
 * this object's fields.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Class Name : PushData_synchronization_05. <br>
 * 
 * 주석 동기화
 */
public class PushData_synchronization_05 extends SimplePushData {
	/**
	 * Keys shared by procSend and setValues; the document ID travels as attcFileId, though
	 * PushData names it attachId.
	 */
	public static class Key {
		public static final String meetingid = "meetingid";
		public static final String message = "message";
		public static final String attcFileId = "attcFileId";		// (String, 필) 문서 ID
		public static final String content = "content";
		public static final String page = "page";
		public static final String metaType = "metaType"; 
	}

	public String meetingid;		// (필수) 회의체 ID
	public String message;		// (필수) 푸쉬메시지
	public String attcFileId;		// 문서 ID
	public String content;		// (필수) 푸쉬 메시지 전송 시 처리 필요한 정보
	public int page;
	public String metaType;

	public PushData_synchronization_05() {
	}

	public PushData_synchronization_05(PushData_synchronization_05 data) {
		this.meetingid = data.meetingid;
		this.message = data.message;
		this.content = data.content;
		this.page = data.page;
		this.attcFileId = data.attcFileId;
		this.metaType = data.metaType;
	}
	
	public void procSend(String query, String pushData){
		PushData pushData_Common = new Gson().fromJson(pushData, PushData.class);
		
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		updateData.put(Key.meetingid, pushData_Common.mtngId);
		updateData.put(Key.message, pushData_Common.messageId);
		// content is passed through unchanged, unlike the broadcast page and chat types, which cut
		// it at a dash.
		updateData.put(Key.content, pushData_Common.content);
		// page is stored as it comes from PushData; setValues reads it back with getIntItem.
		updateData.put(Key.page, pushData_Common.page);
		
		updateData.put(Key.attcFileId, pushData_Common.attachId);
		updateData.put(Key.metaType, pushData_Common.metaType);
		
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
		
		// String items default to an empty string; message holds the message ID, not text.
		meetingid = mUpdateData.getStringItem(Key.meetingid, "");
		message = mUpdateData.getStringItem(Key.message, "");
		content = mUpdateData.getStringItem(Key.content, "");
		// A missing page becomes 0 here, while PushData_broadcasting_29 uses 1 for the same key,
		// so code comparing pages across the two must allow for that.
		page = mUpdateData.getIntItem(Key.page,0);
		attcFileId = mUpdateData.getStringItem(Key.attcFileId, "");
		metaType = mUpdateData.getStringItem(Key.metaType, "");
	}
	
	
	@Override
	public String toString() {
		return "PushData_synchronization_05 ( " + "\n" + 
				"meetingid = " + this.meetingid + "\n" + 
				"message = " + this.message + "\n" +
				"content = " + this.content + "\n" +
				"page = " + this.page + "\n" +
				"attcFileId = " + this.attcFileId + "\n" +
				"metaType = " + this.metaType + "\n" +
				" )";
	}

}
