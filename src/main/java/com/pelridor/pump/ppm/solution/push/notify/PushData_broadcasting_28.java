/*
 * Carries a broadcast push about a meeting's state, such as its status code. procSend parses the
 * raw JSON as the common PushData, copies meeting type, ID, status code, content and message
 * values into a one-entry map, and passes the map to UpdateMain under the PUSH command. setValues
 * reads the same keys back into this object's fields. The map holds two message values: the
 * message ID under the key message and the message text under the key msg.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_28 extends SimplePushData{
	public static class Key {
		public static final String mtngType = "mtngType";		// (String, 필) 회의체 타입
		public static final String mtngId = "mtngId";				// (String, 필) 회의체 ID
		public static final String messageId = "messageId";		// (String, 필) message ID
		public static final String content = "content";						// (String, 회의체 종료 등의 메시지 내용 및 클라이언트 종료를 위한 메시지 내용)
		public static final String mtngStatusCd = "mtngStatusCd";	// (String, 회의체 상태) END (종료)
		public static final String message = "message";
		public static final String msg = "msg";	
	}

	public String mtngType;		// (필수) 회의체 타입
	public String mtngId;		// (필수) 회의체 ID
	public String content;		// 회의체 내용 및 URL
	public String mtngStatusCd;
	public String message;
	public String msg;

	public PushData_broadcasting_28() {
	
	}

	public PushData_broadcasting_28(PushData_broadcasting_28 data) {
		this.mtngType = data.mtngType;
		this.mtngId = data.mtngId;
		this.message = data.message;
		this.content = data.content;
		this.mtngStatusCd = data.mtngStatusCd;
		this.msg = data.msg;
	}
	
	private static final String TAG = "PushData_broadcasting_28";
	
	public void procSend(String query, String pushData){
		
		// Parsed as the common PushData rather than this class, so the JSON field names that
		// matter are those of PushData.
		PushData pushData_Common = new Gson().fromJson(pushData, PushData.class);
		LogUtil.d("lsj", "procSend");
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		
		updateData.put(Key.mtngType, pushData_Common.mtngType);
		updateData.put(Key.mtngId, pushData_Common.mtngId);
		// The two message values travel separately, the ID under message and the text under msg,
		// and setValues reads them into message and msg respectively.
		updateData.put(Key.message, pushData_Common.messageId);
		updateData.put(Key.msg, pushData_Common.message);
		updateData.put(Key.content, pushData_Common.content);
		updateData.put(Key.mtngStatusCd, pushData_Common.mtngStatusCd);
		printMap(updateData);
		
		ArrayList<Object> updateDatas = new ArrayList<Object>();
		updateDatas.clear();

		updateDatas.add(updateData);		
		UpdateMain.getInstance().updateRun(query, Const.UiUpdateCommand.PUSH, updateDatas);
	}
	/**
	 * message is read from the "message" key, where procSend stores the message ID.
	 */
	public void setValues(ArrayList<Object> updateDatas){
		
		UpdateData mUpdateData = new UpdateData(updateDatas);
		
		// Each missing key yields an empty string; the value read for message is the ID, so
		// toString prints the ID as message, while msg is not printed.
		mtngType = mUpdateData.getStringItem(Key.mtngType, "");
		mtngId = mUpdateData.getStringItem(Key.mtngId, "");
		message = mUpdateData.getStringItem(Key.message, "");
		content = mUpdateData.getStringItem(Key.content, "");
		msg = mUpdateData.getStringItem(Key.msg, "");
		mtngStatusCd = mUpdateData.getStringItem(Key.mtngStatusCd, "");
	}
	
	
	@Override
	public String toString() {
		return "pushData_broadcasting_28 ( " + "\n" + 
				"mtngType = " + this.mtngType + "\n" + 
				"mtngId = " + this.mtngId + "\n" +
				"message = " + this.message + "\n" +
				"content = " + this.content + "\n" +
				"mtngStatusCd = " + this.mtngStatusCd + "\n" +
				" )";
	}

}
