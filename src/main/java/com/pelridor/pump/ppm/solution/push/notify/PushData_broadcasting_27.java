/*
 * Carries a broadcast push about a meeting document. procSend parses the raw JSON push into this
 * same class, copies its meeting, document and open-state values into a one-entry map, and hands
 * the map to UpdateMain under the PUSH command. setValues later reads those values back from the
 * update list into this object's fields. Both sides use the string keys in Key, so a key renamed
 * on one side must be renamed on the other.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_27 extends SimplePushData{
	/**
	 * Map keys shared by procSend and setValues; the meeting and document values use the names
	 * meetingid and attcFileId, not the field names, and toString prints those same names.
	 */
	public static class Key {
		public static final String messageId = "messageId";		// (String, 필) message ID
		public static final String mtngId = "meetingid";		// (String, 필) 회의체 ID
		public static final String attachId = "attcFileId";		// (String, 필) 문서 ID 
		public static final String isOpen = "isOpen";			// (String, Y, N) 문서 배포 동기화 시 문서 배포 상태 송출
		public static final String message = "message";
	}

	public String messageId;
	public String mtngId;
	public String attachId;
	public String isOpen;
	public String message;

	public PushData_broadcasting_27() { 
	}

	public PushData_broadcasting_27(PushData_broadcasting_27 data) {
		this.messageId = data.messageId;
		this.message = data.message;
		
		this.mtngId = data.mtngId;
		this.attachId = data.attachId;
		this.isOpen = data.isOpen;
	}
	
	public void procSend(String query, String pushData){
		// Gson fills fields by matching JSON names to this class's field names, so the push must
		// carry mtngId, attachId, isOpen and messageId; any that are absent stay null.
		PushData_broadcasting_27 pushData_Common = new Gson().fromJson(pushData, PushData_broadcasting_27.class);
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		
		LogUtil.d("push_data","pushData_Common= mtngId:"+pushData_Common.mtngId);
		LogUtil.d("push_data","pushData_Common= attachId:"+pushData_Common.attachId);
		LogUtil.d("push_data","pushData_Common= isOpen:"+pushData_Common.isOpen);
		
		LogUtil.d("push_data","pushData_Common= message:"+pushData_Common.message);
		LogUtil.d("push_data","pushData_Common= messageId:"+pushData_Common.messageId);
		
		// The message ID, not the message text, goes under the message key, so setValues puts the
		// ID into the message field.
		updateData.put(Key.message, pushData_Common.messageId);
		updateData.put(Key.mtngId, pushData_Common.mtngId);
		updateData.put(Key.attachId, pushData_Common.attachId);
		updateData.put(Key.isOpen, pushData_Common.isOpen);
		
		printMap(updateData);
		
		ArrayList<Object> updateDatas = new ArrayList<Object>();
		updateDatas.clear();

		updateDatas.add(updateData);		
		UpdateMain.getInstance().updateRun(query, Const.UiUpdateCommand.PUSH, updateDatas);
	}
	public void setValues(ArrayList<Object> updateDatas){
		
		UpdateData mUpdateData = new UpdateData(updateDatas);
		
		// Each absent key yields an empty string rather than null.
		attachId = mUpdateData.getStringItem(Key.attachId, "");
		message = mUpdateData.getStringItem(Key.message, "");
		mtngId = mUpdateData.getStringItem(Key.mtngId, "");
		isOpen = mUpdateData.getStringItem(Key.isOpen, "");
		
		LogUtil.d("push_data","pushData_Common setValues= mtngId:"+mtngId);
		LogUtil.d("push_data","pushData_Common setValues= message:"+message);
		LogUtil.d("push_data","pushData_Common setValues= attachId:"+attachId);
		LogUtil.d("push_data","pushData_Common setValues= isOpen:"+isOpen);
		
	}
	
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append( "PushData_broadcasting_27 ( ");
		result.append( "message = " + this.message + "    ");
		result.append( "meetingid = " + this.mtngId + "    ");
		result.append( "attcFileId = " + this.attachId + "    ");
		result.append( "isOpen = " + this.isOpen + "    ");
		result.append( " )" );
		return result.toString();
	}


}
