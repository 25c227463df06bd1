/*
 * Gson target for PushData_broadcasting_18.procSend, which copies all three fields into its map
 * unchanged.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForChattingPermit {

    public String mtngId;
    public String messageId;
    public String chattingYn;


}
