/*
 * Holds one chat message, with its sequence, raw and display text, mode, sender and receiver names
 * and display time. It also holds the display date, derived when the message is built from a
 * 14-digit receive timestamp.
 */
package com.pelridor.pump.ppm.solution.ui.chat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ChatData {

    public static final int MODE_RECEIVE = 1;
    public static final int MODE_SEND = 2;

    public static final boolean CHAT_VIEW_ORDER = true;

    public int seq;
    public String fromMsg;
    public String msg;
    public int mode;
    public String senderName;
    public String receiverName;
    public String time;
    public String msgID;
    public String messageCreatedDate;

    public ChatData(int seq, String fromMsg, String msg, int mode, String nickName, String time, String msgId, String messageReceiveTime) {
        this.seq = seq;
        this.fromMsg = fromMsg;
        this.msg = msg;
        this.mode = mode;
        this.senderName = nickName;
        this.receiverName = "";
        this.time = time;
        this.msgID = msgId;

        // The short constructor leaves receiverName empty; both constructors turn the raw receive
        // time into the display date used for the date headers.
        this.messageCreatedDate = convertFormatTimeToDate(messageReceiveTime);
    }

    public ChatData(int seq, String fromMsg, String msg, int mode, String senderName, String receiverName, String time, String msgId, String messageReceiveTime) {
        this.seq = seq;
        this.fromMsg = fromMsg;
        this.msg = msg;
        this.mode = mode;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.time = time;
        this.msgID = msgId;
        this.messageCreatedDate = convertFormatTimeToDate(messageReceiveTime);
    }

    /**
     * Parses "yyyyMMddkkmmss", where kk is the hour from 1 to 24, and formats it as year, month
     * and day with Korean unit suffixes followed by the short weekday name in the default locale.
     */
    public static String convertFormatTimeToDate(String inTimeStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddkkmmss", Locale.getDefault());
        SimpleDateFormat dateFormatNew = new SimpleDateFormat("yyyy년 MM월 dd일 (E)", Locale.getDefault());

        String date = "";

        // A ParseException leaves the result as the empty string, so all unparsable dates are
        // equal to one another as header text.
        try{
            date = dateFormatNew.format(dateFormat.parse(inTimeStr));
        }catch(ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public String toString() {
        return "ChatData ( "+"\n"+
        "seq = "+this.seq+"\n"+
        "fromMsg = "+this.fromMsg+"\n"+
        "msg = "+this.msg+"\n"+
        "mode = "+this.mode+"\n"+
        "senderName = "+this.senderName+"\n"+
        "receiverName = "+this.receiverName+"\n"+
        "time = "+this.time+"\n"+
        "msgID = "+this.msgID+"\n"+
        "messageCreatedTime = "+this.messageCreatedDate+"\n"+
        " )";
    }
}
