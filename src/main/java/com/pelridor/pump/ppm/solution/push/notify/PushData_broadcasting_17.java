/*
 * Converts a push JSON payload into a four-entry map for a UI update and back into fields.
 * procSend parses the JSON into PushDataForBroadcast17 with Gson and copies messageId, mtngId,
 * userIdnfr and content into a HashMap. It then logs the map, sets the current meeting's temporary
 * ID from mtngId, and passes the map in a one-element list to UpdateMain with the PUSH command.
 * setValues reads the four keys back through UpdateData.
 */
package com.pelridor.pump.ppm.solution.push.notify;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.push.data.PushDataForBroadcast17;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class PushData_broadcasting_17 extends SimplePushData {

    /**
     * Shared by procSend and setValues; "message" holds messageId.
     */
    public static class Key {
        public final static String meetingid = "meetingid";
        public final static String message = "message";
        public final static String userIdnfr = "userIdnfr";
        public final static String content = "content";
    }

    public String meetingid;
    public String message;
    public String userIdnfr;
    public String content;

    public PushData_broadcasting_17() {
    }

    public PushData_broadcasting_17(PushData_broadcasting_17 arg) {
        this.meetingid = arg.meetingid;
        this.userIdnfr = arg.userIdnfr;
        this.content = arg.content;
    }

    @Override
    public void procSend(String value, String jsonString) {
        PushDataForBroadcast17 pushData = new Gson().fromJson(jsonString, PushDataForBroadcast17.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put(Key.message, pushData.messageId);
        map.put(Key.meetingid, pushData.mtngId);
        map.put(Key.userIdnfr, pushData.userIdnfr);
        // content is stored raw here, with no getPopupTitle call, unlike the other broadcasting
        // handlers.
        map.put(Key.content, pushData.content);

        printMap(map);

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
        message = data.getStringItem(Key.message, "");
        userIdnfr = data.getStringItem(Key.userIdnfr, "");
        meetingid = data.getStringItem(Key.meetingid, "");
        content = data.getStringItem(Key.content, "");
    }

    /**
     * Prints meetingid, userIdnfr and content, separated by four spaces.
     */
    @Override
    public String toString() {
        return "PushData_broadcasting_17 ( "
                + "meetingid = " + this.meetingid + "    "
                + "userIdnfr = " + this.userIdnfr + "    "
                + "content = " + this.content + "    "
                + " )";
    }
}
