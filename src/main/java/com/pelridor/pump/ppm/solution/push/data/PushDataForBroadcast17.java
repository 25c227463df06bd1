/*
 * Gson target for PushData_broadcasting_17.procSend, which copies only messageId, mtngId,
 * userIdnfr and content into its map; message, page and attachId are parsed but not read there.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForBroadcast17 {

    public String message;
    public String messageId;
    public String content;
    public String userIdnfr;
    public int page;
    public String attachId;
    public String mtngId;


    /**
     * Fields are separated by four spaces rather than commas, and super.toString() comes first.
     */
    @Override
    public String toString() {
        return "PushDataForBroadcast17 ( "
                + super.toString() + "    "
                + "messageId = " + this.messageId + "    "
                + "mtngId = " + this.mtngId + "    "
                + "userIdnfr = " + this.userIdnfr + "    "
                + "attachId = " + this.attachId + "    "
                + "content = " + this.content + "    "
                + "message = " + this.message + "    "
                + "page = " + this.page + "    "

                + " )";
    }
}
