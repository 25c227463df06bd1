/*
 * Gson target for PushData_broadcasting_06.procSend, which reads every field here except metaType
 * and stores page in its map as a boxed Integer; absent JSON keys leave strings null and page 0.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForBroadcast06 {

    public String message;
    public String content;
    public String mtngId;
    public int page;
    public String attachId;
    public String messageId;
    public String metaType;
    public String compulsionYn;
    public String mtngType;



    /**
     * The text starts with the label "PushData (", the same as PushData's own, so log lines from
     * the two classes begin alike.
     */
    @Override
    public String toString() {
        return "PushData ( "
                + super.toString() + ", "
                + "message = " + this.message + ", "
                + "content = " + this.content + ", "
                + "mtngId = " + this.mtngId + ", "
                + "page = " + this.page + ", "
                + "attachId = " + this.attachId + ", "
                + "messageId = " + this.messageId + ", "
                + "metaType = " + this.metaType + ", "
                + "compulsionYn = " + this.compulsionYn + ", "
                + "mtngType = " + this.mtngType + ", "
                + " )";
    }
}
