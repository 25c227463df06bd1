/*
 * Converts a push JSON payload carrying a chattingYn flag into a three-entry map for a UI update
 * and back into fields. procSend parses the JSON into PushDataForChattingPermit with Gson and
 * copies messageId, mtngId and chattingYn into a HashMap. It then logs the map, sets the current
 * meeting's temporary ID from mtngId, and passes the map in a one-element list to UpdateMain with
 * the PUSH command. setValues reads the same three keys back through UpdateData.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushDataForChattingPermit;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_18 extends SimplePushData{

    private static final String TAG = "PushData_broadcasting_18";

    /**
     * Only three keys are written and read; procSend and setValues must keep them in step.
     */
    public static class Key {
        public final static String message = "message";
        public final static String meetingid = "meetingid";
        public final static String chattingYn = "chattingYn";

    }

    public String message;        //메세지ID , 형식: broadcasting:XX
    public String meetingid;	//회의id
    public String senderId;        //발신자id
    public String attcFileId;      //첨부파일id
    public String chattingYn;        //채팅 허용 여부

    public PushData_broadcasting_18() {}

    public PushData_broadcasting_18(PushData_broadcasting_18 arg) {
        this.message = arg.message;    //메세지ID , 형식: broadcasting:XX
        this.meetingid = arg.meetingid;	//회의id
        this.chattingYn = arg.chattingYn;        //채팅 허용 여부
    }

    @Override
    public void procSend(String value, String jsonString) {
        PushDataForChattingPermit pushData = new Gson().fromJson(jsonString, PushDataForChattingPermit.class);

        HashMap<String, Object> map = new HashMap<>();
        // Values are copied without any derivation, so a chattingYn absent from the JSON is stored
        // as null.
        map.put(Key.message, pushData.messageId);
        map.put(Key.meetingid, pushData.mtngId);
        map.put(Key.chattingYn, pushData.chattingYn);

        printMap(map);

        // The temp meeting ID is set before the update list is built and sent.
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData.mtngId);
        ArrayList<Object> list = new ArrayList<>();
        list.clear();
        list.add(map);
        UpdateMain.getInstance().updateRun(value, Const.UiUpdateCommand.PUSH, list);
    }

    @Override
    public void setValues(ArrayList<Object> list) {
        UpdateData data = new UpdateData(list);

        // Each read passes "" as the default argument.
        message = data.getStringItem(Key.message,"");
        meetingid = data.getStringItem(Key.meetingid,"");
        chattingYn = data.getStringItem(Key.chattingYn,"");
    }

    /**
     * Each field sits on its own line.
     */
    @Override
    public String toString() {
        return "PushData_broadcasting_18 ( \n" +
                "message = " + this.message + "\n" +
                "meetingid = " + this.meetingid + "\n" +
                "chattingYn = " + this.chattingYn + "\n" +
                " )";
    }
}
