/*
 * Turns one push JSON payload into a single map for a UI update, and turns such an update back
 * into fields. procSend parses the JSON into PushData with Gson and copies its values into a
 * HashMap under the Key constants. It then logs the map, sets the current meeting's temporary ID
 * from mtngId, and passes the map inside a one-element list to UpdateMain with the PUSH command.
 * setValues reads the same Key constants back through UpdateData, so the keys written and the keys
 * read must stay in step.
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

public class PushData_Common extends SimplePushData{

    private static final String TAG = "PushData_Common";

    /**
     * Key names shared by procSend and setValues; a value only makes the round trip if both
     * methods use the same constant.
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
        public final static String mergeDocYn = "mergeDocYn";
        public final static String mtngType = "mtngType";
    }

    /**
     * Set only by setValues or the copy constructor; procSend writes to its local map and leaves
     * these untouched.
     */
    public String meetingid;
    public String message;
    public String attcFileId;
    public String title;
    public String content;
    public String time;
    public String hostchangetitle;
    public String hostchangecontent;
    public String mergeDocYn;
    public String mtngType;

    /**
     * Copies every field.
     */
    public PushData_Common(PushData_Common arg) {
        this.meetingid = arg.meetingid;
        this.message = arg.message;
        this.attcFileId = arg.attcFileId;
        this.title = arg.title;
        this.content = arg.content;
        this.time = arg.time;
        this.hostchangetitle = arg.hostchangetitle;
        this.hostchangecontent = arg.hostchangecontent;
        this.mergeDocYn = arg.mergeDocYn;
        this.mtngType = arg.mtngType;
    }

    public PushData_Common() {
    }

    @Override
    public void procSend(String value, String jsonString) {
        PushData pushData = new Gson().fromJson(jsonString, PushData.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put(Key.meetingid, pushData.mtngId);
        // Map keys differ from source names: "message" holds messageId and "title" holds the
        // message text, while hostchangetitle and hostchangecontent hold content and message
        // again.
        map.put(Key.message, pushData.messageId);
        map.put(Key.attcFileId, pushData.attachId);
        map.put(Key.title, pushData.message);
        // content and time are both derived from the raw content plus messageId by the inherited
        // getPopupTitle and getMeetingTime.
        map.put(Key.content, getPopupTitle(pushData.content, pushData.messageId));
        map.put(Key.time, getMeetingTime(pushData.content, pushData.messageId));
        map.put(Key.hostchangetitle, pushData.content);
        map.put(Key.hostchangecontent, pushData.message);
        map.put(Key.mergeDocYn, pushData.mergeDocYn);
        map.put(Key.mtngType, pushData.mtngType);

        printMap(map);

        // equals is called on the literal, so a null messageId counts as different and still sets
        // the temp ID; only exactly "broadcasting:23" leaves it unchanged.
        if(!"broadcasting:23".equals(pushData.messageId)) {
            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setMeetingIDForTemp(pushData.mtngId);
        }

        ArrayList<Object> list = new ArrayList<>();
        list.clear();
        list.add(map);
        UpdateMain.getInstance().updateRun(value, Const.UiUpdateCommand.PUSH, list);
    }

    @Override
    public void setValues(ArrayList<Object> list) {
        UpdateData data = new UpdateData(list);

        // Every field is read with "" as the default argument, one read per Key constant written
        // by procSend.
        meetingid = data.getStringItem(Key.meetingid,"");
        message = data.getStringItem(Key.message,"");
        attcFileId = data.getStringItem(Key.attcFileId,"");
        title = data.getStringItem(Key.title,"");
        content = data.getStringItem(Key.content,"");
        time = data.getStringItem(Key.time, "");
        hostchangetitle = data.getStringItem(Key.hostchangetitle, "");
        hostchangecontent = data.getStringItem(Key.hostchangecontent, "");
        mergeDocYn = data.getStringItem(Key.mergeDocYn, "");
        mtngType = data.getStringItem(Key.mtngType, "");
    }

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
                + "hostchangetitle = " + this.hostchangetitle + ", "
                + "hostchangecontent = " + this.hostchangecontent + ", "
                + "mergeDocYn = " + this.mergeDocYn + ", "
                + "mtngType = " + this.mtngType + ", "
                + " )";
    }
}
