/*
 * Declares builders for outgoing TasRequest messages; every method is abstract and returns a
 * TasRequest, so a subclass decides how fields are encoded and the caller sends the returned
 * object. Most parameters are Strings even where they hold numbers or yes/no values, while some
 * builders take ints, shorts, booleans, boxed Booleans or requester objects, so one idea can have
 * different types in different methods. Many builders come as overloads that add or swap a
 * trailing parameter, and refreshTasRequest takes a request that is already built and returns one
 * to use in its place.
 */
package com.pelridor.pump.ppm.solution.net;

import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.AddEdmDocRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmDocListRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmMenuListRequester;
import com.telvetia.meap.mas.tas.client.message.TasRequest;

import java.util.HashMap;

/**
 * Tas Request function을 담고있는 추상클래스.<br>
 * 
 *
 */
public abstract class RequestImpl {
	/**
	 * Takes no arguments, so every field must come from state the implementing object already
	 * holds.
	 */
	public abstract TasRequest requestT00000002();
	public abstract TasRequest requestUpdatePushKey();
	
	public abstract TasRequest requestMeetingProcess(String mtngId);
	/**
	 * Both dates are Strings, so their format is left to the caller and the implementation.
	 */
	public abstract TasRequest requestM00000077(String startDate, String endDate);
	/**
	 * page is a String here, while most other page parameters in this class are ints.
	 */
	public abstract TasRequest requestM00000078(String mtngId, String attcFileId, String page, String favoriteYn);
	
	/**
	 * Callers should send the returned request; the signature does not promise that the argument
	 * itself is changed.
	 */
	public abstract TasRequest refreshTasRequest(TasRequest request);
	
	/**
	 * Same as makeLoginRequest with one extra trailing action argument.
	 */
	public abstract TasRequest makeLoginPinRequest(String groupCoCd, String id, String pw, String sRecentLoginIP, String action);
	public abstract TasRequest makeLoginRequest(String groupCoCd, String id, String pw, String sRecentLoginIP);
	public abstract TasRequest requestLogout();
	
	public abstract TasRequest makeMeetingCountRequest(String date, String type);
	/**
	 * main is an int; the overload further down keeps these six parameters in order and adds an
	 * int sub.
	 */
	public abstract TasRequest makeMeetingListRequest(String startDate, String endDate, String type, int startPage, String searchKey, int main);

	/**
	 * The three-argument overload below adds a Boolean isLogin.
	 */
	public abstract TasRequest makeMeetingDetailInfoRequest(String mtngId, String mtngType);
	/**
	 * isLogin is a boxed Boolean, so a caller may pass null.
	 */
	public abstract TasRequest makeMeetingDetailInfoRequest(String mtngId, String mtngType, Boolean isLogin);

	public abstract TasRequest makeFileCountRequest(String meetingId, String type);
	/**
	 * Shares meetingId and type with makeFileCountRequest and adds paperType.
	 */
	public abstract TasRequest makeFileListRequest(String meetingId, String type, String paperType);

	/**
	 * All request fields come bundled in one DocImageRequester object instead of separate
	 * arguments.
	 */
	public abstract TasRequest makeDocImageRequest(DocImageRequester docImageRequester);
	
	public abstract TasRequest requestDeleteMemo(String memoId);
	
	/**
	 * Takes the same first three values as makeLoginRequest, without the recent-login IP.
	 */
	public abstract TasRequest requestS00000001(String groupCoCd, String id, String pw);
	/**
	 * userId and page are ints, while the coordinates and pointer attributes are Strings.
	 */
	public abstract TasRequest requestM00000049(int userId, String mtngId, String attcFileId, int page, String x, String y, String pointerColor, String pointerSize, String pointerShape);
	public abstract TasRequest requestM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx,String reqPerCnt);
	/**
	 * Same as the overload above with mtngId appended; startIdx and reqPerCnt stay Strings.
	 */
	public abstract TasRequest requestM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx,String reqPerCnt, String mtngId);
	
	/**
	 * voicePermitYn is a String here, while CurrentMeetingInfo keeps it as a boolean, so callers
	 * convert it when they build this request.
	 */
	public abstract TasRequest requestM00000068(String mtngId, String attcFileId, String voicePermitYn);
	public abstract TasRequest requestM00000069(String mtngId);	
	public abstract TasRequest requestM00000071(String mtngId);

	/**
	 * Takes the network identifiers ssid, ip and bssid together with a requestCode, all as
	 * Strings.
	 */
	public abstract TasRequest requestM00000072(String ssid, String ip, String bssid, String requestCode);
	public abstract TasRequest requestM00000073(String employeeNo);

	/**
	 * All zoom and origin values, including dpi, are passed as Strings.
	 */
	public abstract TasRequest requestSyncZoomInOut(String mtngId, String attcFileId, String zoomFactor, String originX, String originY, String dpi);
	
	public abstract TasRequest requestM00000080(String mtngId, String attcFileId);
	public abstract TasRequest requestM00000081(String userIdnfrs, String attcFileIds);
	/**
	 * Adds attcFolderIds between the user and file arguments; with three Strings a call resolves
	 * here, with two it resolves to the overload above.
	 */
	public abstract TasRequest requestM00000081(String userIdnfrs, String attcFolderIds, String attcFileIds);
	
	/**
	 * The root list needs no input; the three builders below each take a requester object from the
	 * filebox package.
	 */
	public abstract TasRequest requestEdmRootList();
	public abstract TasRequest requestEdmMenuList(EdmMenuListRequester edmMenuListRequester);
	public abstract TasRequest requestEdmDocList(EdmDocListRequester edmDocListRequester);
	public abstract TasRequest requestAddEdmDoc(AddEdmDocRequester addEdmDocRequester);

	public abstract TasRequest requestM00000070(String mtngId, String attcFileId, String minutesId);
	
	public abstract TasRequest requestM00000082(String mtngId, String attcFileId);
	public abstract TasRequest requestM00000088(String userIdnfr);
	public abstract TasRequest requestM00000089(String attendeeGroupId);
	public abstract TasRequest requestM00000090(String userIdnfr, String groupId);
	/**
	 * isOn is a boxed Boolean, so a caller may pass null.
	 */
	public abstract TasRequest requestM00000091(String mtngId, String attcFileId, Boolean isOn);
	public abstract TasRequest requestM00000093();

	/**
	 * command and page are both ints, so their order is checked only by position.
	 */
	public abstract TasRequest requestM00000100(String attcFileId, int command, int page);

	public abstract TasRequest requestM00000096(String attcFileId, String favoriteSet);

    public abstract TasRequest requestM00000095();

	/**
	 * This overload adds sub, while keeping the leading parameters in the same order.
	 */
	public abstract TasRequest makeMeetingListRequest(
			String startDate, String endDate, String type, int startPage,
            String searchKey,
            int main, int sub);

	public abstract TasRequest requestM00000074(String searchText, String orderBy, String order, String pageIndex, String listCount);
	/**
	 * Shares its name with the five-argument search builder above but takes a meeting ID and a
	 * chattingYn String instead.
	 */
	public abstract TasRequest requestM00000074(String mtngId, String chattingYn);
	
	public abstract TasRequest requestGetPushAlarm();
	/**
	 * The alarm settings are passed as a ResponseM00000020 object rather than as separate fields.
	 */
	public abstract TasRequest requestSetPushAlarm(ResponseM00000020 r0000020);
	
	/**
	 * startIdx is a short, so callers passing an int literal need a cast.
	 */
	public abstract TasRequest requestDocumentConvertingCheck(String attcFileId, String attcFileName, short startIdx, String appVersion);
	
	public abstract TasRequest requestEversafeToken(String securityToken);
	
	
	//chatting
	public abstract TasRequest makeSendChatMsg(String mtngId, String msg, short type, String senderId, String receiverId);
	/**
	 * page and messageId together select which block of messages is fetched.
	 */
	public abstract TasRequest makeReceiveChatMsg(String mtngId, int page, int attcFileId, short type, String messageId);

	/**
	 * mtngStatus is a String code, the same kind of value CurrentMeetingInfo keeps in
	 * meetingStatus.
	 */
	public abstract TasRequest makePageBroadCastRequest(String mtngId, String mtngStatus);

	public abstract TasRequest requestPresenceCheck(String mtngId);
	
	public abstract TasRequest makeAttendeeQueryRequest(String meetingId);
	/**
	 * Adds attcFileId to the one-argument overload.
	 */
	public abstract TasRequest makeAttendeeQueryRequest(String meetingId, String attcFileId);
	/**
	 * userIdnfr is an int here, while requestAddMeetingAttendees and others take it as a String.
	 */
	public abstract TasRequest makeAttendeeDetailRequest(int userIdnfr);

	public abstract TasRequest requestAddMeetingAttendees(String mtngId, String userIdnfr, String name);

	/**
	 * Adds mJoinMeetingOpenYn after the three arguments of the overload above.
	 */
	public abstract TasRequest requestAddMeetingAttendees(String mtngId, String userIdnfr, String name, String mJoinMeetingOpenYn);
	
	public abstract TasRequest requestKeepingMeeting(String mtngId);
	/**
	 * Takes no arguments, like requestT00000002.
	 */
	public abstract TasRequest makeUpgradeRequest();
	
	/**
	 * totalPage is an int while lastPageFlag is a String. Callers must convert each separately.
	 */
	public abstract TasRequest requestUploadMetaData(boolean memoManager, String attcFileId, String type, String title, String noteId, String mtngId, String page, String meta, String memoData,
			         int totalPage, String lastPageFlag, String boardContents, String boardTag, String docId);	
	
	public abstract TasRequest requestChangeHost(String mtngId, String hostId, String attcFileId);
	
	/**
	 * Sort settings and paging values are all Strings.
	 */
	public abstract TasRequest requestDocboxUploadDocList(String docId, String docGubnCd, String sortType, String sortAscDesc, String startPage, String listPerPage);
	/**
	 * Four booleans sit at fixed positions, so swapped arguments still compile.
	 */
	public abstract TasRequest makeSynchronizationRequest(String mtngId, boolean syncYn, int page,  String attcFileId, boolean pageChange, boolean fileChange, boolean certification);
	
	public abstract TasRequest makeSendMailRequest();
	
	public abstract TasRequest requestDocboxMeetDocList(String meetingID);
	/**
	 * Chunk position and size are Strings, and reqMetaYn is a primitive boolean.
	 */
	public abstract TasRequest requestDocboxMeetDocDownload(String mtngId, String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, boolean reqMetaYn);
	
	/**
	 * Closes a meeting-box download by its downloadUuid; the ParsingImpl handler with the same
	 * name takes no arguments.
	 */
	public abstract TasRequest requestDocboxMeetDocDownloadFinish(String mtngId, String attcFileId, String downloadUuid);

	/**
	 * searchFolder is a short. The page number and page size are Strings, not ints.
	 */
	public abstract TasRequest requestDocboxMeetList(String startDate, String endDate, String searchText, short searchFolder, String orderBy, String order, String pageIndex, String listCount);
	
	/**
	 * Same as requestDocboxMeetDocDownload without mtngId.
	 */
	public abstract TasRequest requestDocboxUploadDocDownload(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, boolean reqMetaYn);
	
	/**
	 * Like requestDocboxMeetDocDownloadFinish, but without mtngId.
	 */
	public abstract TasRequest requestDocboxUploadDocDownloadFinish(String attcFileId, String downloadUuid);
	
	public abstract TasRequest requestM00000063(String mtngId, String attcFileId, int page);
	/**
	 * userId comes before page and both are ints, so (id, file, 3) means page 3 while (id, file,
	 * 7, 3) means user 7, page 3.
	 */
	public abstract TasRequest requestM00000063(String mtngId, String attcFileId, int userId, int page);
	/**
	 * This overload sends docGubnCd in place of the page the two above send.
	 */
	public abstract TasRequest requestM00000063(String mtngId, String attcFileId, String docGubnCd);
	
	/**
	 * All seven arguments are Strings, including page and the chunk index and count.
	 */
	public abstract TasRequest requestMemoList(String mtngId, String attcFileId, String page, String type,  String noteId, String startIdx, String reqPerCnt);

	public abstract TasRequest requestMetaDataList(String type, String noteId, String attcFileId, String mtngId, String page);
	
	/**
	 * Unlike the other download builders, startIdx and reqPerCnt are ints here.
	 */
	public abstract TasRequest requestDataboxMetaQuery(String attcFileId, int startIdx, int reqPerCnt);	
	
	public abstract TasRequest requestGetWritingShared(String mtngId, String attcFileId, int page);
	
	public abstract TasRequest makeCalendarScheduleRequest(String type, String month, String date);
	
	/**
	 * signYn and date are Strings, and meta is passed as one String.
	 */
	public abstract TasRequest makeSignMetaDataSaveRequest(String mtngId, String attcFileId, String userIdnfr, String signYn, String date, String meta);

	public abstract TasRequest makeMetaDataSaveRequest(String mtngId, String attcFileId, int page, String meta, String type);
	/**
	 * Takes a json String in place of the meta and type pair of makeMetaDataSaveRequest.
	 */
	public abstract TasRequest makeMetaDataSaveRequestForShare(String mtngId, String attcFileId, int page, String json);

	/**
	 * page is an int and syncYn a primitive boolean, unlike the String yes/no fields elsewhere.
	 */
	public abstract TasRequest requestRemoveMetaData(String userIdnfr, String mtngId, String attcFileId, int page, boolean syncYn);

    /**
     * The leading isPIPMode boolean chooses the mode; the other arguments match requestMetaQuery.
     */
    public abstract TasRequest requestMetaQueryPIP(boolean isPIPMode, String mtngId, String attcFileId, int page);
    
	/**
	 * All twenty-four arguments are Strings, so the compiler cannot catch two values passed in the
	 * wrong place.
	 */
	public abstract TasRequest requestM00000087(String mtngMeetingType, String alldayYn, String mtngStrtHour, String mtngStrtMin, String mtngEndHour, String mtngEndMin, String deletePeriod, String mergeDocFileName, String mergeDocYn, String mtngTitl, String ncryAlertGubnCd, String ncryAlertYn, String sendEmailYn, String mtngRoomId, String unspecifiedRoom, String mtngSmmrCntn, String mtngStrtYmd, String mainUserIdnfr, String userIdnfr, String dataBoxAttcFile, String attcFileIds, String attcFileNames, String ncryUserIdnfr, String ucAlram);

	public abstract TasRequest requestPasswordChange(String employeeNo, String passwordOld, String passwordNew);
	/**
	 * Takes no arguments, so the comment content must already be held by the implementing object.
	 */
	public abstract TasRequest makeCommentSaveRequest();

    /**
     * Three overloads: (String, String, int), (String, String, int, int) with userId before page,
     * and (String, String, int, boolean) with showMeta.
     */
    public abstract TasRequest requestMetaQuery(String mtngId, String attcFileId, int page);
    public abstract TasRequest requestMetaQuery(String mtngId, String attcFileId, int userId, int page);
    public abstract TasRequest requestMetaQuery(String mtngId, String attcFileId, int page, boolean showMeta);

	/**
	 * Four overloads exist, and a Boolean sits first (isFeedback), last (endMeetingPaper) or is absent. Check
	 * which one a call resolves to, since the argument types alone may not make that clear.
	 */
	public abstract TasRequest makeMeetingStateChangeRequest(Boolean isFeedback, String mtngId, String mtngStatus, String dateTime, String mtngType);
	/**
	 * Four Strings and no Boolean, so a call with four String arguments resolves here.
	 */
	public abstract TasRequest makeMeetingStateChangeRequest(String  mtngId, String  mtngStatus, String  mtngReptYn, String  mtngType);
	public abstract TasRequest makeMeetingStateChangeRequest(String  mtngId, String  mtngStatus, String  dateTime, String  mtngType, Boolean endMeetingPaper);
	/**
	 * The only three-argument overload, and the only one with a primitive boolean.
	 */
	public abstract TasRequest makeMeetingStateChangeRequest(String  mtngId, String  mtngStatus, boolean flag);

    public abstract TasRequest requestPushOnOffInfo();

    /**
     * attendanceYn is a String, where the name suggests a yes/no value.
     */
    public abstract TasRequest requestAddMeetingCheckInOut(String mtngId, String userIdnfr, String attendanceYn);

	/**
	 * pageSize and currentPage are ints, unlike the String paging fields in requestDocboxMeetList.
	 */
	public abstract TasRequest requestSearchForUser(String mtngId, String searchKey, int pageSize, int currentPage);

	/**
	 * The extra request fields go in memoData. The second overload drops docGubnCd.
	 */
	public abstract TasRequest requestM00000064(String mtngId, String attcFileId, String type, String docGubnCd, short page, HashMap<String, String> memoData);
	/**
	 * With page a short in both overloads, an int literal needs a cast; a call with six arguments
	 * resolves to the overload with docGubnCd.
	 */
	public abstract TasRequest requestM00000064(String mtngId, String attcFileId, String type, short page, HashMap<String, String> memoData);
}
