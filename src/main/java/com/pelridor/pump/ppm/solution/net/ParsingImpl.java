/*
 * Declares the handlers that turn server responses into client state; every method is abstract and
 * returns void, so results reach the rest of the program only through what the implementing
 * subclass changes. Most handlers take the raw response text. parsingPDV, parsingM00000067,
 * parsingDocboxMeetDocDownload, parsingDocboxUploadDocDownload and parsingAttendeeDetail also take
 * a byte array, and the two download-finish handlers take no arguments. Many names match request
 * builders in RequestImpl, for example parsingM00000063 and requestM00000063, which gives a way to
 * find the request that belongs to a handler.
 */
package com.pelridor.pump.ppm.solution.net;

/**
 * Tas Parsing function을 담고있는 추상클래스.<br>
 * 
 *
 */
public abstract class ParsingImpl {

	public abstract void parsingLogin(String message);
	public abstract void parsingT00000002(String messsage);
	public abstract void parsingMeetingCount(String message);
	public abstract void parsingMeetingList(String message);

	public abstract void parsingMeetingDetailInfo(String message);
	public abstract void parsingMinutesList(String message);
	public abstract void parsingMeetingProcess(String message);
	public abstract void parsingM00000077(String message);

	public abstract void parsingM00000078(String message);
	public abstract void parsingFileList(String message);
	public abstract void parsingFileCount(String message);
	public abstract void parsingM00000071(String message);
	public abstract void parsingM00000072(String message);
	public abstract void parsingM00000073(String message);
	public abstract void parsingM00000070(String message);

	public abstract void parsingSynchronization(String message);
	public abstract void parsingPasswordChange(String message);

	public abstract void parsingS00000001(String message);

	//memo
	public abstract void parsingMemoList(String message);
	
	public abstract void parsingRemoveMetaData(String message);

	public abstract void parsingMetaDataShare(String message);
	public abstract void parsingMetaDataList(String message);
	
	// PDV
	public abstract void parsingPDV(String message, byte [] bmp);
	
	/**
	 * Byte data comes as a second argument beside the text, so an implementation gets both in one
	 * call; the builder with the same code, requestM00000067, takes startIdx and reqPerCnt as
	 * Strings.
	 */
	public abstract void parsingM00000067(String message, byte [] file_byte);
	public abstract void parsingM00000068(String message);
	public abstract void parsingM00000069(String message);
	public abstract void parsingM00000080(String message);

	public abstract void parsingM00000081(String message);
	public abstract void parsingSignMetaSave(String message);

	public abstract void parsingEdmRootList(String message);	
	public abstract void parsingEdmMenuList(String message);	
	public abstract void parsingEdmDocList(String message);	
	public abstract void parsingAddEdmDoc(String message);

	public abstract void parsingM00000082(String message);
	public abstract void parsingM00000087(String message);

	public abstract void parsingM00000088(String message);
	public abstract void parsingM00000089(String message);
	public abstract void parsingM00000090(String message);
	public abstract void parsingM00000093(String message);


	public abstract void parsingM00000100(String message);

    public abstract void parsingM00000095(String message);

    public abstract void parsingEversafeToken(String message);

	public abstract void parsingDocboxMeetList(String message);
	public abstract void parsingDocboxMeetDocList(String message);
	/**
	 * Same code name as requestDocboxMeetDocDownload, which asks with a start index, a per-request
	 * count and a reqMetaYn flag.
	 */
	public abstract void parsingDocboxMeetDocDownload(String message, byte [] bt);

	/**
	 * Takes no arguments, while requestDocboxMeetDocDownloadFinish sends a downloadUuid, so any
	 * state needed to finish the download must already be held by the implementing object.
	 */
	public abstract void parsingDocboxMeetDocDownloadFinish();
	public abstract void parsingDocboxUploadDocDownload(String message, byte [] bt);

	/**
	 * Same shape as parsingDocboxMeetDocDownloadFinish: with no arguments, the implementing object
	 * has to keep the upload-box download state itself.
	 */
	public abstract void parsingDocboxUploadDocDownloadFinish();
	
	public abstract void parsingDocboxMetaDownload(String message);
	
	public abstract void parsingM00000064(String message);

	public abstract void parsingM00000063(String message);
	public abstract void parsingDocumentConvertingCheck(String message);

	public abstract void parsingMail(String message);
	public abstract void parsingPushOnOffInfo(String message);
	public abstract void parsingSetPushAlarm(String message);
	public abstract void parsingGetPushAlarm(String message);
	
	//chatting
	public abstract void parsingChatSend(String message);
	public abstract void parsingChatReceive(String message);	
	/**
	 * Its builder with the same code, requestM00000049, carries a user ID, page, x and y
	 * coordinates, and pointer colour, size and shape.
	 */
	public abstract void parsingM00000049(String message);
	
	public abstract void parsingPresenceCheck(String message);
	
	public abstract void parsingAttendeeQuery(String message);
	
	public abstract void parsingAddMeetingAttendees(String message);
	/**
	 * The second argument carries photo bytes; the matching builder makeAttendeeDetailRequest
	 * takes the user ID as an int.
	 */
	public abstract void parsingAttendeeDetail(String message, byte []myPhotoBytes);
	
	public abstract void parsingKeepingMeeting(String message);
	public abstract void parsingUpdate(String message);

	public abstract void parsingUploadMetaData(String message);
	public abstract void parsingHostChange(String message);
	public abstract void parsingDocboxUploadDocList(String message);
	public abstract void parsingGetWritingShared(String message);
	
	/**
	 * Named after requestSyncZoomInOut, which sends the zoom factor, origin and DPI all as
	 * Strings.
	 */
	public abstract void parsingSyncZoomInOut(String message);
	public abstract void parsingPDVPageBroadCast(String message);
	
	public abstract void parsingCalendarSchedule(String message);

    public abstract void parsingCommentSave(String message);
    
    public abstract void parsingMeetingStateChange(String message);

	public abstract void parsingAddMeetingCheckInOut(String message);
	
	public abstract void parsingMetaSave(String message);


	public abstract void parsingMetaData(String message);
	public abstract void parsingSearchForUser(String message);


}
