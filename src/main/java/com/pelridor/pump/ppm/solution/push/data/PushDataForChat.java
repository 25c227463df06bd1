/*
 * Public-field holder pairing message and meeting IDs with sender, receiver, user name and sent
 * date, all kept as strings.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForChat {

    public String message;
    public String messageId;
    public String mtngId;
    public String senderId;
    public String receiverId;
    public String userName;
    public String sentDate;
}
