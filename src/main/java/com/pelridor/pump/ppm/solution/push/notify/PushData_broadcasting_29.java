/*
 * Carries a broadcast push for a document page, with page, total page, command and requested page
 * numbers. procSend parses the raw JSON as the common PushData, records the meeting ID on the
 * current meeting info, builds a one-entry map and dispatches it through UpdateMain under the PUSH
 * command. setValues reads that map back into this object's fields. The content value is reduced
 * to a popup title before it is stored, so receivers see only the text after the first dash.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_29 extends SimplePushData{
	public static class Key {
		public static final String meetingid = "meetingid";		// (String, 필) 회의체 ID
		public static final String message = "message";
		public static final String attcFileId = "attcFileId";		// (String, 필) 문서 ID
		public static final String content = "content";
		public static final String page = "page";
		public static final String totalPage = "totalPage";
		public static final String command = "command";	
		public static final String requestPage = "requestPage";	
	}
	
	
	private static final String TAG = "PushData_broadcasting_29";

	public String meetingid;		// (필수) 회의체 ID
	public String message;
	public String attcFileId;		// 문서 ID
	public String content;
	public int page;
	public int totalPage;
	public int command;
	public int requestPage;

	public PushData_broadcasting_29() {
	
	}

	public PushData_broadcasting_29(PushData_broadcasting_29 data) {
		this.meetingid = data.meetingid;
		this.message = data.message;
		this.attcFileId = data.attcFileId;
		this.content = data.content;
		this.page = data.page;
		this.totalPage = data.totalPage;
		this.command = data.command;
		this.requestPage = data.requestPage;
	}
	
	public void procSend(String query, String pushData){
		
		PushData pushData_Common = new Gson().fromJson(pushData, PushData.class);
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		
		updateData.put(Key.meetingid, pushData_Common.mtngId);
		updateData.put(Key.message, pushData_Common.messageId);
		updateData.put(Key.attcFileId, pushData_Common.attachId);
		updateData.put(Key.page, pushData_Common.page);
		updateData.put(Key.totalPage, pushData_Common.totalPage);
		updateData.put(Key.command, pushData_Common.command);
		updateData.put(Key.requestPage, pushData_Common.requestPage);
		// getPopupTitle keeps only what follows the first dash, trimmed: content "Board-Q3 plan"
		// becomes "Q3 plan", content without a dash is kept whole, and null content becomes an
		// empty string.
		updateData.put(Key.content, getPopupTitle(pushData_Common.content, pushData_Common.messageId));
		// Stored on the shared MeetingInfoManager state before the update is dispatched, as a side
		// effect of receiving the push rather than through the map.
		MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData_Common.mtngId);
		printMap(updateData);
		
		ArrayList<Object> updateDatas = new ArrayList<Object>();
		updateDatas.clear();

		updateDatas.add(updateData);		
		UpdateMain.getInstance().updateRun(query, Const.UiUpdateCommand.PUSH, updateDatas);
	}
	public void setValues(ArrayList<Object> updateDatas){
		
		UpdateData mUpdateData = new UpdateData(updateDatas);
		
		// String items default to an empty string; message holds the message ID that procSend
		// stored under the message key.
		meetingid = mUpdateData.getStringItem(Key.meetingid, "");
		message = mUpdateData.getStringItem(Key.message, "");
		
		attcFileId = mUpdateData.getStringItem(Key.attcFileId, "");
		content = mUpdateData.getStringItem(Key.content, "");
		
		
		LogUtil.d(TAG, "1111111");
		
		// Numeric items default to 1 when absent, unlike PushData_synchronization_05, which
		// defaults page to 0.
		page = mUpdateData.getIntItem(Key.page, 1);
		
		LogUtil.d(TAG, "11111112");
		
		totalPage = mUpdateData.getIntItem(Key.totalPage, 1);
		
		LogUtil.d(TAG, "11111113");
		
		command = mUpdateData.getIntItem(Key.command, 1);
		
		LogUtil.d(TAG, "11111114");
		
		requestPage = mUpdateData.getIntItem(Key.requestPage, 1);
		
		LogUtil.d(TAG, "11111115");
	}
	
	
	@Override
	public String toString() {
		return "PushData_broadcasting_29 ( " + "\n" + 
				"meetingid = " + this.meetingid + "\n" + 
				"message = " + this.message + "\n" +
				"attcFileId = " + this.attcFileId + "\n" +
				"content = " + this.content + "\n" +
				"page = " + this.page + "\n" +
				"totalPage = " + this.totalPage + "\n" +
				"command = " + this.command + "\n" +
				"requestPage = " + this.requestPage + "\n" +
				" )";
	}


}
