/*
 * Converts a push JSON payload into a four-entry map for a UI update and back into fields.
 * procSend parses the JSON into PushData with Gson and keeps only the meeting ID, messageId, the
 * attachment ID and a derived content. It then sets the current meeting's temporary ID from
 * mtngId, logs the map, and passes it in a one-element list to UpdateMain with the PUSH command.
 * setValues reads those four keys back through UpdateData.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_11 extends SimplePushData{

    private static final String TAG = "PushData_broadcasting_11";

    /**
     * Only four keys; no title or time entry is produced, so those values never reach the update.
     */
    public static class Key {
        public final static String meetingid = "meetingid";
        public final static String message = "message";
        public final static String attcFileId = "attcFileId";
        public final static String content = "content";
    }

    /**
     * Set only by setValues or the copy constructor, never by procSend.
     */
    public String meetingid;
    public String message;
    public String attcFileId;
    public String content;


    public PushData_broadcasting_11() {}

    public PushData_broadcasting_11(PushData_broadcasting_11 arg) {
        this.meetingid = arg.meetingid;
        this.message = arg.message;
        this.attcFileId = arg.attcFileId;
        this.content = arg.content;
    }


    @Override
    public void procSend(String value, String jsonString) {
        PushData pushData = new Gson().fromJson(jsonString, PushData.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put(Key.meetingid, pushData.mtngId);
        // "message" carries messageId, not the message text, which is not placed in the map at
        // all.
        map.put(Key.message, pushData.messageId);
        map.put(Key.attcFileId, pushData.attachId);
        // content is the inherited getPopupTitle result for the raw content and messageId, not the
        // raw content.
        map.put(Key.content, getPopupTitle(pushData.content, pushData.messageId));

        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData.mtngId);
        printMap(map);
        ArrayList<Object> list = new ArrayList<>();
        list.clear();
        list.add(map);
        UpdateMain.getInstance().updateRun(value, Const.UiUpdateCommand.PUSH, list);
    }

    @Override
    public void setValues(ArrayList<Object> list) {
        UpdateData data = new UpdateData(list);

        meetingid = data.getStringItem(Key.meetingid,"");
        message = data.getStringItem(Key.message,"");
        attcFileId = data.getStringItem(Key.attcFileId,"");
        content = data.getStringItem(Key.content,"");
    }

    /**
     * Each field is printed on its own line.
     */
    @Override
    public String toString() {
        return "PushData_broadcasting_11 ( \n" +
                "meetingid = " + this.meetingid + "\n" +
                "message = " + this.message + "\n" +
                "attcFileId = " + this.attcFileId + "\n" +
                "content = " + this.content + "\n" +
                " )";
    }
}
