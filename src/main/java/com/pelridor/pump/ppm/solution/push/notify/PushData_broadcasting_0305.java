/*
 * Converts a push JSON payload into a single-map UI update and back into fields. procSend parses
 * the JSON into PushDataForBroadcast0305 with Gson, copies it into a HashMap under the Key
 * constants and logs the map. It then always sets the current meeting's temporary ID from mtngId
 * and passes the map in a one-element list to UpdateMain with the PUSH command. setValues reads
 * the same ten keys back through UpdateData into the public fields.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushDataForBroadcast0305;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_0305 extends SimplePushData{

    private static final String TAG = "PushData_broadcasting_0305";

    /**
     * Shared by procSend and setValues; changing a constant changes both the written and the read
     * key, but a key added to one method needs a matching line in the other.
     */
    public static class Key {
        public final static String meetingid = "meetingid";
        public final static String message = "message";
        public final static String attcFileId = "attcFileId";
        public final static String title = "title";
        public final static String content = "content";
        public final static String time = "time";
        public final static String hostchangetitle = "hostchangetitle";
        public final static String hostchangecontent = "hostchangecontent";
        public final static String syncYn = "syncYn";
        public final static String userIdnfr = "userIdnfr";
    }

    /**
     * Set only by setValues or the copy constructor; procSend builds a local map and leaves these
     * fields unchanged.
     */
    public String meetingid;
    public String message;
    public String attcFileId;
    public String title;
    public String content;
    public String time;
    public String hostchangetitle;
    public String hostchangecontent;
    public String syncYn;
    public String userIdnfr;

    /**
     * Copies every field, including syncYn and userIdnfr.
     */
    public PushData_broadcasting_0305(PushData_broadcasting_0305 arg) {
        this.meetingid = arg.meetingid;
        this.message = arg.message;
        this.attcFileId = arg.attcFileId;
        this.title = arg.title;
        this.content = arg.content;
        this.time = arg.time;
        this.hostchangetitle = arg.hostchangetitle;
        this.hostchangecontent = arg.hostchangecontent;
        this.syncYn = arg.syncYn;
        this.userIdnfr = arg.userIdnfr;
    }

    public PushData_broadcasting_0305() {}


    @Override
    public void procSend(String value, String jsonString) {
        PushDataForBroadcast0305 pushData = new Gson().fromJson(jsonString, PushDataForBroadcast0305.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put(Key.meetingid, pushData.mtngId);
        // As in PushData_Common, "message" carries messageId and "title" the message text; content
        // and message are also repeated under hostchangetitle and hostchangecontent.
        map.put(Key.message, pushData.messageId);
        map.put(Key.attcFileId, pushData.attachId);
        map.put(Key.title, pushData.message);
        // content and time come from the inherited getPopupTitle and getMeetingTime applied to the
        // raw content and messageId.
        map.put(Key.content, getPopupTitle(pushData.content, pushData.messageId));
        map.put(Key.time, getMeetingTime(pushData.content, pushData.messageId));
        map.put(Key.hostchangetitle, pushData.content);
        map.put(Key.hostchangecontent, pushData.message);
        // syncYn and userIdnfr go into the map untouched, with no derivation.
        map.put(Key.syncYn, pushData.syncYn);
        map.put(Key.userIdnfr, pushData.userIdnfr);

        printMap(map);

        // Unlike PushData_Common, no messageId is exempt here, and the ID is set before updateRun
        // is called.
        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData.mtngId);
        ArrayList<Object> list = new ArrayList<>();
        list.clear();
        list.add(map);
        UpdateMain.getInstance().updateRun(value, Const.UiUpdateCommand.PUSH, list);
    }

    @Override
    public void setValues(ArrayList<Object> list) {
        UpdateData data = new UpdateData(list);

        // Each read passes "" as the default argument, including for syncYn and userIdnfr.
        meetingid = data.getStringItem(Key.meetingid,"");
        message = data.getStringItem(Key.message,"");
        attcFileId = data.getStringItem(Key.attcFileId,"");
        title = data.getStringItem(Key.title,"");
        content = data.getStringItem(Key.content,"");
        time = data.getStringItem(Key.time, "");
        hostchangetitle = data.getStringItem(Key.hostchangetitle, "");
        hostchangecontent = data.getStringItem(Key.hostchangecontent, "");
        syncYn = data.getStringItem(Key.syncYn, "");
        userIdnfr = data.getStringItem(Key.userIdnfr, "");

    }

    /**
     * Fields are separated by four spaces, not commas.
     */
    @Override
    public String toString() {
        return "PushData_broadcasting_0305 ( "
                + super.toString() + "    "
                + "meetingid = " + this.meetingid + "    "
                + "message = " + this.message + "    "
                + "attcFileId = " + this.attcFileId + "    "
                + "title = " + this.title + "    "
                + "content = " + this.content + "    "
                + "time = " + this.time + "    "
                + "hostchangetitle = " + this.hostchangetitle + "    "
                + "hostchangecontent = " + this.hostchangecontent + "    "
                + "syncYn = " + this.syncYn + "    "
                + "userIdnfr = " + this.userIdnfr + "    "
                + " )";
    }
}
