/*
 * Relays a synchronized chat message. procSend parses the same raw JSON twice: once as the common
 * PushData for the meeting and message IDs and content, and once as PushDataForChat for the
 * sender, receiver, sent date and text. It merges both into a one-entry map, records the meeting
 * ID on the current meeting info and dispatches the map through UpdateMain under PUSH. setValues
 * reads the map back into this object's fields.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.pelridor.pump.ppm.solution.push.data.PushDataForChat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Class Name : PushData_synchronization_03. <br>
 * 
 * 채팅 메시지 동기화
 */
public class PushData_synchronization_03 extends SimplePushData {
	
//	채팅 메시지 동기화 푸시 액션값
	public static class Key {
		public static final String meetingid = "meetingid";		// (String, 필) 회의체 ID
		public static final String message = "message";
		public static final String senderName = "senderName";		// (String, 필) 메시지 발신자 이름
		public static final String senderId = "senderId";		// (String, 필) 메시지 발신자 ID
		public static final String receiverId = "receiverId";	
		public static final String title = "title";	
		public static final String content = "content";	
		public static final String time = "time";	
		public static final String attcFileId = "attcFileId";		// (String, 필) 문서 ID
	}
	
	private static final String TAG = "PushData_synchronization_03";

	public String meetingid;		// (필수) 회의체 ID
	public String message;		// (필수) 푸쉬메시지
	public String senderName;		// (필수) 메시지 발송자 이름
	public String senderId;
	public String receiverId;
	public String title;
	public String content;
	public String time;

	public PushData_synchronization_03() {
	}

	public PushData_synchronization_03(PushData_synchronization_03 data) {
		this.meetingid = data.meetingid;
		this.message = data.message;
		
		this.senderName = data.senderName;
		this.senderId = data.senderId;
		this.receiverId = data.receiverId;
		this.title = data.title;
		this.content = data.content;
		this.time = data.time;
	}
	
	public void procSend(String query, String pushData){

		Gson gson = new Gson();
		PushData pushData_synchronization_03 = gson.fromJson(pushData, PushData.class);
		// The same string is read again into PushDataForChat, which supplies the sender, receiver,
		// sent date and chat text used below.
		PushDataForChat pushDataForChat = gson.fromJson(pushData, PushDataForChat.class);
		
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		
		updateData.put(Key.meetingid, pushData_synchronization_03.mtngId);
		updateData.put(Key.message, pushData_synchronization_03.messageId);
		updateData.put(Key.senderName, pushDataForChat.userName);
		updateData.put(Key.senderId, pushDataForChat.senderId);
		updateData.put(Key.receiverId, pushDataForChat.receiverId);
		// The title key carries the sent date, and the content key carries the chat text from
		// PushDataForChat rather than PushData's content.
		updateData.put(Key.title, pushDataForChat.sentDate);
		updateData.put(Key.content, pushDataForChat.message);
		// time is cut from PushData's content by getMeetingTime: "10:30-Weekly review" gives
		// "10:30", while content with no dash, or with a dash only at the end, gives an empty
		// string.
		updateData.put(Key.time, getMeetingTime(pushData_synchronization_03.content, pushData_synchronization_03.messageId));
		
		printMap(updateData);
		// Updates the shared current meeting info after the map is built and before the update is
		// dispatched.
		MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData_synchronization_03.mtngId);
		
		ArrayList<Object> updateDatas = new ArrayList<Object>();
		updateDatas.clear();
		
		updateDatas.add(updateData);	
		UpdateMain.getInstance().updateRun(query, Const.UiUpdateCommand.PUSH, updateDatas);	// 푸시 받을때
	}

	@Override
	public void setValues(ArrayList<Object> updateDatas) {
		
		UpdateData mUpdateData = new UpdateData(updateDatas);
		
		
		// Every item is read as a string and defaults to empty when absent; message receives the
		// message ID stored under that key.
		meetingid = mUpdateData.getStringItem(Key.meetingid, "");
		message = mUpdateData.getStringItem(Key.message, "");
		senderName = mUpdateData.getStringItem(Key.senderName, "");
		
		senderId = mUpdateData.getStringItem(Key.senderId, "");
		receiverId = mUpdateData.getStringItem(Key.receiverId, "");
		title = mUpdateData.getStringItem(Key.title, "");
		
		content = mUpdateData.getStringItem(Key.content, "");
		time = mUpdateData.getStringItem(Key.time, "");
	}
	
	
	@Override
	public String toString() {
		return "PushData_synchronization_03 ( " + "\n" + 
				"meetingid = " + this.meetingid + "\n" + 
				"message = " + this.message + "\n" +
				"senderName = " + this.senderName + "\n" +
				"senderId = " + this.senderId + "\n" +
				"receiverId = " + this.receiverId + "\n" +
				"title = " + this.title + "\n" + 
				"content = " + this.content + "\n" + 
				"time = " + this.time + "\n" + 
				" )";
	}

}
