/*
 * Holds the client-side state of one meeting: its ID (plus a temporary and a previous ID for
 * swapping), its status code, its type codes, and flags for auto-sync, chat, voice and page
 * reception. Setters that take a "Y"/"N" string turn it into a boolean, so flags are kept only as
 * booleans. decRemainTime moves a counter up or down depending on the status code, and
 * getRemainTime formats that counter as two two-digit fields. Several getters and setters write a
 * debug line through LogUtil, so calling them has a logging side effect.
 */
package com.pelridor.pump.ppm.solution.manager.data.meetinginfo;

import com.pelridor.pump.ppm.solution.util.LogUtil;

public class CurrentMeetingInfo {
	
	private String 	meetingID;
	private String 	meetingIDForTemp;
	private String 	meetingIDForOld;
	private String 	meetingStatus;
	private boolean autoMoveToPDV;
	private boolean autoSync;
	
	private int		remainResumeMeetingTime;
	
	private boolean secuMeeting;
	private boolean stopReceivePage;
	
	private boolean chattingYn = false;
	private boolean unreadChatMsg = false;
	private boolean voicePermitYn = false;
	private String mtngMeetingType = "11";
	private String mtngType = "10";
    private String securityYn="";
	
	/**
	 * Sets every ID and status String to "" rather than null, so their getters return "" before
	 * any setter runs; the two type codes keep their field defaults "11" and "10".
	 */
	public CurrentMeetingInfo(){
		this.meetingID=		"";
		this.meetingIDForTemp="";
		this.meetingIDForOld="";
		
		this.meetingStatus=	"";
		this.autoMoveToPDV=	false;
		this.autoSync=		false;
		this.remainResumeMeetingTime=	0;
		
		this.secuMeeting=false;
		this.stopReceivePage=false;
		
		this.chattingYn = false;
		
		LogUtil.d("datas","CurrentMeetingInfo");
	}

	public boolean getVoicePermitYn() {
		return voicePermitYn;
	}

	/**
	 * Only the exact string "Y" gives true; "y", "N" or "" give false, and a null argument throws
	 * NullPointerException because equals is called on it.
	 */
	public void setVoicePermitYn(String YesOrNo) {
		this.voicePermitYn = YesOrNo.equals("Y");
	}

	public boolean getChattingYn() {
		return chattingYn;
	}

	public void setChattingYn(String YesOrNo) {
		this.chattingYn = YesOrNo.equals("Y");
	}

	public void setVoicePermitYn(boolean voicePermitYn) {
		this.voicePermitYn = voicePermitYn;
	}

	public String getMtngMeetingType() {
		return mtngMeetingType;
	}

	public String getMtngType() {
		return mtngType;
	}

	public void setMtngType(String mtngType) {
		this.mtngType = mtngType;
	}

	public void setMtngMeetingType(String mtngMeetingType) {
		this.mtngMeetingType = mtngMeetingType;
	}

	/**
	 * True only for type code "02"; with the default "11" it returns false.
	 */
	public boolean isNoticeMeetingType() {
		boolean b = false;
		if(mtngMeetingType.equals("02")) b = true;
		return b;
	}
	
	public void setMeetingID(String input){
		LogUtil.d("datas","setMeetingID, meetingID : " + input);
		this.meetingID=input;
	}
	public void setMeetingStatus(String input){
		this.meetingStatus=input;
		LogUtil.d("datas","setMeetingStatus, meetingStatus : " + input);
	}
	public String getMeetingID(){
		LogUtil.d("datas","getMeetingID, meetingID : " + this.meetingID);
		return this.meetingID;
	}
	public String getMeetingStatus(){
		LogUtil.d("datas","getMeetingStatus, meetingStatus : " + this.meetingStatus);
		return this.meetingStatus;
	}
	public boolean isAutoMoveToPDV(){
		return this.autoMoveToPDV;
	}
	public void setAutoMoveToPDV(boolean input){
		LogUtil.d("datas","setAutoMoveToPDV:"+input);
		this.autoMoveToPDV=input;
	}
	public boolean isAutoSync(){
		return this.autoSync;
	}
	public void setAutoSync(boolean input){
		this.autoSync=input;
		LogUtil.d("datas","setAutoSync, setAutoSync : " + input);
	}
	public int getRemainResumeMeetingTime(){
		return this.remainResumeMeetingTime;
	}
	public void setRemainResumeMeetingTime(int input){
		this.remainResumeMeetingTime=input;
	}
	
	public void decRemainTime(){

        // The meeting counts as started when the status is "11", "12" or "14".
        Boolean isSTARTMEETING ="11".equals(this.meetingStatus);
        isSTARTMEETING = "12".equals(this.meetingStatus) ||isSTARTMEETING ;
        isSTARTMEETING ="12".equals(this.meetingStatus) ||isSTARTMEETING ;
        isSTARTMEETING ="14".equals(this.meetingStatus) ||isSTARTMEETING ;

		// Example: with status "13" and counter 0 the counter becomes -1, which the clamp below
		// resets to 0; with status "11" and counter 0 it becomes 1.
		if (isSTARTMEETING){
			remainResumeMeetingTime++;
		} else {
			remainResumeMeetingTime--;
		}

		// Keeps the counter at zero or above, so getRemainTime never formats a negative value.
		if (remainResumeMeetingTime<0) remainResumeMeetingTime = 0;
	}

	/**
	 * Splits the counter by 60, so 125 gives "02:05"; the first field has no upper cap, so 6000
	 * gives "100:00".
	 */
	public String getRemainTime(){
		
		int hour 	= remainResumeMeetingTime / 60;
		int minute 	= remainResumeMeetingTime % 60;
		
		return String.format("%02d:%02d", hour, minute) ;
	}
	
	public boolean isSecuMeeting() {
		LogUtil.d("secu","isSecuMeeting : "+secuMeeting);
		return secuMeeting;
	}
	public void setSecuMeeting(boolean secuMeeting) {
		this.secuMeeting = secuMeeting;
		LogUtil.d("secu","setSecuMeeting : "+secuMeeting);
	}

	public boolean isStopReceivePage() {
		return stopReceivePage;
	}

	public void setStopReceivePage(boolean stopReceivePage) {
		this.stopReceivePage = stopReceivePage;
	}

	public String getMeetingIDForTemp() {
		return meetingIDForTemp;
	}

	public void setMeetingIDForTemp(String meetingIDForTemp) {
		this.meetingIDForTemp = meetingIDForTemp;
	}
	
	/**
	 * Saves the current ID into meetingIDForOld before overwriting it, so
	 * rollbackMeetingIDWithTemp can restore it; a second call before rollback replaces that saved
	 * ID with the temporary one.
	 */
	public void replaceMeetingIDWithMeetingIDForTemp(){
		LogUtil.d("datas","replaceMeetingIDWithMeetingIDForTemp, meetingID : " + this.meetingID + ", meetingIDForTemp : " + this.meetingIDForTemp);
		
		this.meetingIDForOld	=	this.meetingID;
		this.meetingID = this.meetingIDForTemp;
	}
	
	/**
	 * Before any call to replaceMeetingIDWithMeetingIDForTemp, meetingIDForOld is "", so this sets
	 * meetingID to "".
	 */
	public void rollbackMeetingIDWithTemp(){
		this.meetingID = this.meetingIDForOld;
	}

	public boolean isUnreadChatMsg() {
		return unreadChatMsg;
	}

	public void setUnreadChatMsg(boolean unreadChatMsg) {
		this.unreadChatMsg = unreadChatMsg;
	}

    /**
     * Stores "Y" only for the code "12" and "N" for any other value; a null argument throws
     * NullPointerException.
     */
    public void setSecurityYn(String securityYn) {
        if(securityYn.equals("12")){
            this.securityYn="Y";
        }else{
            this.securityYn="N";
        }
    }
    /**
     * True only when mtngMeetingType is "12".
     */
    public boolean isSecurityYn(){
        boolean b =false;
        if(mtngMeetingType.equals("12")) b= true;
        return b;
    }
}
