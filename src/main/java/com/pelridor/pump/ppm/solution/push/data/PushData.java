/*
 * Holds the fields Gson fills from a push JSON payload by matching key names. PushData_Common and
 * PushData_broadcasting_11 parse into it, and a key absent from the JSON leaves its string null or
 * its int 0.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushData {
    public int command;
    public String metaType;
    public String message;
    public String content;
    public String mtngId;
    public String attachId;
    public String messageId;
    public int page;
    public String mtngType;
    public int requestPage;
    public int totalPage;
    public String mtngStatusCd;

    public String mergeDocYn;

    /**
     * The text covers only some fields: command, mtngType, requestPage, totalPage and mergeDocYn
     * are left out.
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
                + "mtngStatusCd = " + this.mtngStatusCd + ", "
                + " )";
    }
}
