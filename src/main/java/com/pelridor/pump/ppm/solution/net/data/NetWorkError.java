/*
 * Carries one network error (the id of the failed message, a numeric status and a text message)
 * and moves it through a key-value map. procSend packs the three fields under the Key names and
 * hands them to UpdateMain; setReceiveValues reads the same keys back, so both directions must
 * keep using Key. Two helpers classify the status.
 */
package com.pelridor.pump.ppm.solution.net.data;

import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NetWorkError implements SimpleInteralUpdate {

    private static final String TAG = "NetWorkError";

    //----- inner classes start -----//
    /**
     * Key...
     */
    public static class Key {
        /**
         * These names are the map keys written by procSend, read by setReceiveValues and printed
         * by toString; renaming one breaks the round trip.
         */
        public final static String message_id = "message_id";
        public final static String status = "status";
        public final static String error_msg = "error_msg";
    }
    //----- inner classes end -----//

    //----- member variables start -----//
    /**
     * error 요청 msgId
     */
    public String message_id;
    /**
     * error status
     */
    public int status;
    /**
     * error message
     */
    public String errorMsg;
    //----- member variables end -----//

    //----- methods start -----//
	/*
	 * constructor
	 */
    public NetWorkError() {
        this.init();
    }

    public NetWorkError(NetWorkError item) {
        message_id = item.message_id;
        status = item.status;
        errorMsg = item.errorMsg;
    }
    //----- methods end -----//

    //----- override methods start-----//
    @Override
    public void init()
    {
        this.message_id = "";
        // -1 marks an error built with no status yet; it matches neither helper below.
        this.status = -1;
        this.errorMsg = "";
    }

    @Override
    public void procSend() {
        Map<String, Object> keyValueArgs = new HashMap<String, Object>();
        keyValueArgs.put(Key.message_id, message_id);
        keyValueArgs.put(Key.status, status);
        keyValueArgs.put(Key.error_msg, errorMsg);

        ArrayList<Object> updateDataList = new ArrayList<Object>();
        updateDataList.add(keyValueArgs);
        // The map is sent as the single element of the list, tagged with TAG.
        UpdateMain.getInstance().updateRun(TAG, 100, updateDataList);
    }

    @Override
    public void setReceiveValues(ArrayList<Object> updateDataList) {

        UpdateData data = new UpdateData(updateDataList);
        message_id = data.getStringItem(Key.message_id, "");
        // A missing status reads back as 0, not the -1 set by init, so a received error without a
        // status differs from a freshly built one.
        status = data.getIntItem(Key.status, 0);
        errorMsg = data.getStringItem(Key.error_msg, "");

    }


    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("NetWorkError ( ")
                .append(super.toString())
                .append("    ").append(Key.message_id).append(" = ").append(message_id)
                .append("    ").append(Key.status).append(" = ").append(status)
                .append("    ").append(Key.error_msg).append(" = ").append(errorMsg)
                .append("     )");
        return buffer.toString();
    }
    //----- override methods end-----//

    // socket connect error codes
    public boolean isDefaultSocketConectError() {
        // Example: status 10001 gives true here and false from isTimeout; 10002 gives the reverse.
        return status == 10000 || status == 10001;
    }

    // socket request timeout code
    public boolean isTimeout() {
        return status == 10002;
    }
}
