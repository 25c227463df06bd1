/*
 * Gson target for PushData_broadcasting_0305.procSend, filled by matching JSON keys to field
 * names; an absent key leaves a string null and page at 0.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForBroadcast0305 {

    public String message;
    public String content;
    public String mtngId;
    public int page;
    public String attachId;
    public String messageId;
    /**
     * syncYn and userIdnfr are passed into that class's map unchanged, while page is parsed here
     * but never read there.
     */
    public String syncYn;
    public String userIdnfr;

    @Override
    public String toString() {
        return "PushDataForBroadcast0305 ( "
                + super.toString() + ", "
                + "message = " + this.message + ", "
                + "content = " + this.content + ", "
                + "mtngId = " + this.mtngId + ", "
                + "page = " + this.page + ", "
                + "attachId = " + this.attachId + ", "
                + "messageId = " + this.messageId + ", "
                + "syncYn = " + this.syncYn + ", "
                + "userIdnfr = " + this.userIdnfr + ", "

                + " )";
    }
}
