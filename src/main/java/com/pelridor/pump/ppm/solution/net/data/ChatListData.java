package com.pelridor.pump.ppm.solution.net.data;

/**
 * Plain holder for one chat message, filled field by field with no constructor logic.
 */
public class ChatListData {
    public String message;//string	내용
    public String messageCreatedTime;//	string	메시지 보낸 시간
    public String messageId;//	string	메시지 ID
    public String receiverId;//	string	받은사람
    public String receiverName;//	string	이름
    public String senderDept;//	string	부서명
    public String senderId;//	string	보낸사람
    public String senderName;//	string	이름
    public String senderPosition;//	string	직위명
}
