/*
 * Converts a push JSON payload into a single-map UI update and back into fields, like
 * PushData_Common but with compulsionYn, mtngType and an int page in place of the host-change
 * entries. procSend parses the JSON into PushDataForBroadcast06 with Gson, copies nine values into
 * a HashMap under the Key constants and logs it. It then sets the current meeting's temporary ID
 * from mtngId and passes the map in a one-element list to UpdateMain with the PUSH command.
 * setValues reads the same nine keys back through UpdateData.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushDataForBroadcast06;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_06 extends SimplePushData{

    private static final String TAG = "PushData_broadcasting_06";

    /**
     * Shared by procSend and setValues; page is the one key whose value is read with getIntItem
     * rather than getStringItem.
     */
    public static class Key {
        public final static String meetingid = "meetingid";
        public final static String message = "message";
        public final static String attcFileId = "attcFileId";
        public final static String title = "title";
        public final static String content = "content";
        public final static String time = "time";
        public final static String compulsionYn  = "compulsionYn";
        public final static String mtngType  = "mtngType";
        public final static String page = "page";
    }

    /**
     * Set only by setValues or the copy constructor; procSend writes to a local map instead.
     */
    public String meetingid;
    public String message;
    public String attcFileId;
    public String title;
    public String content;
    public String time;
    public String compulsionYn;
    public String mtngType;
    public int page;

    /**
     * Copies all nine fields, page included.
     */
    public PushData_broadcasting_06(PushData_broadcasting_06 arg) {
        this.meetingid = arg.meetingid;
        this.message = arg.message;
        this.attcFileId = arg.attcFileId;
        this.title = arg.title;
        this.content = arg.content;
        this.time = arg.time;
        this.compulsionYn = arg.compulsionYn;
        this.mtngType = arg.mtngType;
        this.page = arg.page;
    }

    public PushData_broadcasting_06() {}

    @Override
    public void procSend(String value, String jsonString) {
        PushDataForBroadcast06 pushData = new Gson().fromJson(jsonString, PushDataForBroadcast06.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put(Key.meetingid, pushData.mtngId);
        // "message" carries messageId and "title" carries the message text, matching the key
        // layout of PushData_Common.
        map.put(Key.message, pushData.messageId);
        map.put(Key.attcFileId, pushData.attachId);
        map.put(Key.title, pushData.message);
        // content and time both come from the inherited getPopupTitle and getMeetingTime fed the
        // raw content and messageId.
        map.put(Key.content, getPopupTitle(pushData.content, pushData.messageId));
        map.put(Key.time, getMeetingTime(pushData.content, pushData.messageId));
        map.put(Key.compulsionYn, pushData.compulsionYn);
        map.put(Key.mtngType, pushData.mtngType);
        // page is boxed to Integer, the only non-string value in the map; setValues below reads
        // it back with getIntItem.
        map.put(Key.page, pushData.page);

        printMap(map);

        // The temp meeting ID is set unconditionally, before the update list is built and sent.
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData.mtngId);
        ArrayList<Object> list = new ArrayList<>();
        list.clear();
        list.add(map);
        UpdateMain.getInstance().updateRun(value, Const.UiUpdateCommand.PUSH, list);

    }

    @Override
    public void setValues(ArrayList<Object> list) {
        UpdateData data = new UpdateData(list);

        // String fields use "" as the default argument; page below uses 0.
        meetingid = data.getStringItem(Key.meetingid,"");
        message = data.getStringItem(Key.message,"");
        attcFileId = data.getStringItem(Key.attcFileId,"");
        title = data.getStringItem(Key.title,"");
        content = data.getStringItem(Key.content,"");
        time = data.getStringItem(Key.time, "");
        compulsionYn = data.getStringItem(Key.compulsionYn, "");
        mtngType = data.getStringItem(Key.mtngType, "");
        page = data.getIntItem(Key.page, 0);
    }

    /**
     * The text opens with the label "PushData_Common (" and lists every field except page.
     */
    @Override
    public String toString() {
        return "PushData_Common ( "
                + super.toString() + ", "
                + "meetingid = " + this.meetingid + ", "
                + "message = " + this.message + ", "
                + "attcFileId = " + this.attcFileId + ", "
                + "title = " + this.title + ", "
                + "content = " + this.content + ", "
                + "time = " + this.time + ", "
                + "compulsionYn = " + this.compulsionYn + ", "
                + "mtngType = " + this.mtngType + ", "
                + " )";
    }
}
