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
	 * Each method builds a TasRequest for one server call. Overloads with the same name send the
	 * same request with optional extra fields, such as enter or userId.
	 */
	public abstract TasRequest requestT00000002();
	public abstract TasRequest requestUpdatePushKey();
	
	public abstract TasRequest requestMeetingProcess(String mtngId);
	public abstract TasRequest requestM00000077(String mtngId, String mtngDocId);
	public abstract TasRequest requestM00000078(String mtngId, String mtngDocId, String docPgNo, String orientation);
	
	/**
	 * This returns a request built from an existing one, so a request can be sent again without
	 * rebuilding it from its arguments.
	 */
	public abstract TasRequest refreshTasRequest(TasRequest currentRequest);
	
	public abstract TasRequest makeLoginPinRequest(String osGbncd, String mobileNo, String name, String userId, String pwd);
	public abstract TasRequest makeLoginRequest(String osGbncd, String mobileNo, String userId, String pwd);
	public abstract TasRequest requestLogout();
	
	public abstract TasRequest makeMeetingCountRequest(String auth_cd, String view_server_type);
	/**
	 * auth is an int here, while auth_cd is a String. Both are passed through as given.
	 */
	public abstract TasRequest makeMeetingListRequest(String auth_cd, String fromdate, String todate, int fetchNo, String view_server_type, int auth);

	public abstract TasRequest makeMeetingDetailInfoRequest(String mtngId, String mtngDocId);
	/**
	 * enter is a boxed Boolean, so a caller may pass null.
	 */
	public abstract TasRequest makeMeetingDetailInfoRequest(String mtngId, String mtngDocId, Boolean enter);

	public abstract TasRequest makeFileCountRequest(String mtngId, String mtngDocId);
	public abstract TasRequest makeFileListRequest(String mtngId, String mtngDocId, String docPgNo);

	public abstract TasRequest makeDocImageRequest(DocImageRequester requester);
	
	public abstract TasRequest requestDeleteMemo(String memo_id);
	
	public abstract TasRequest requestS00000001(String userId, String z_ControlNumber, String tokenID);
	public abstract TasRequest requestM00000049(int mode, String mtngId, String userId, int fetchNo, String searchType, String searchText, String startDate, String endDate, String sortType);
	public abstract TasRequest requestM00000067(String mtngId, String mtngDocId, String docPgNo, String animation,String content);
	public abstract TasRequest requestM00000067(String mtngId, String mtngDocId, String docPgNo, String animation,String content, String userId);
	
	public abstract TasRequest requestM00000068(String mtngId, String tgtDocId, String docPgNo);
	public abstract TasRequest requestM00000069(String mtngId);	
	public abstract TasRequest requestM00000071(String mtngId);

	public abstract TasRequest requestM00000072(String actionType, String attendPageID, String mtngId, String mtngDocId);
	public abstract TasRequest requestM00000073(String mtngId);

	public abstract TasRequest requestSyncZoomInOut(String mtngid, String mtngDocId, String zoomValue, String centerX, String centerY, String docPgNo);
	
	public abstract TasRequest requestM00000080(String pin, String mtngId);
	public abstract TasRequest requestM00000081(String mtng_id, String mtng_doc_id);
	public abstract TasRequest requestM00000081(String mtng_id, String mtng_doc_id, String doc_pg_no);
	
	public abstract TasRequest requestEdmRootList();
	public abstract TasRequest requestEdmMenuList(EdmMenuListRequester requester);
	public abstract TasRequest requestEdmDocList(EdmDocListRequester requester);
	public abstract TasRequest requestAddEdmDoc(AddEdmDocRequester requester);

	public abstract TasRequest requestM00000070(String mtngId, String mtngDocId, String docPgNo);
	
	public abstract TasRequest requestM00000082(String mtngId, String action);
	public abstract TasRequest requestM00000088(String mtngId);
	public abstract TasRequest requestM00000089(String mtngId);
	public abstract TasRequest requestM00000090(String mtngId, String mtngDocId);
	public abstract TasRequest requestM00000091(String mtngId, String mtngDocId, Boolean enter);
	public abstract TasRequest requestM00000093();

	public abstract TasRequest requestM00000100(String mtngId, int width, int height);

	public abstract TasRequest requestM00000096(String mtngId, String mtngDocId);

    public abstract TasRequest requestM00000095();

	/**
	 * This overload replaces view_server_type with a search string and adds a sort order, while
	 * keeping the leading parameters in the same order.
	 */
	public abstract TasRequest makeMeetingListRequest(
			String auth_cd, String fromdate, String todate, int fetchNo,
            String cnSearch,
            int auth, int sort);

	public abstract TasRequest requestM00000074(String mtngId, String mtngDocId, String docPgNo, String userType, String userId);
	public abstract TasRequest requestM00000074(String mtngId, String compareType);
	
	public abstract TasRequest requestGetPushAlarm();
	public abstract TasRequest requestSetPushAlarm(ResponseM00000020 alarm);
	
	/**
	 * docShareFlag is a short, so callers passing an int literal need a cast.
	 */
	public abstract TasRequest requestDocumentConvertingCheck(String mtngId, String mtngDocId, short docShareFlag, String filePath);
	
	public abstract TasRequest requestEversafeToken(String authcode);
	
	
	//chatting
	public abstract TasRequest makeSendChatMsg(String chatRoomName, String uId, short chatType, String message, String imageFlal);
	/**
	 * number and size together select which block of messages is fetched.
	 */
	public abstract TasRequest makeReceiveChatMsg(String chatRoomName, int number, int size, short chatType, String imageFlal);

	public abstract TasRequest makePageBroadCastRequest(String mtngId, String docPgNo);

	public abstract TasRequest requestPresenceCheck(String mtngId);
	
	public abstract TasRequest makeAttendeeQueryRequest(String mtngId);
	public abstract TasRequest makeAttendeeQueryRequest(String mtngId, String auth_cd);
	public abstract TasRequest makeAttendeeDetailRequest(int mode);

	public abstract TasRequest requestAddMeetingAttendees(String keepingUserIds, String guestEmail, String mtngId);

	public abstract TasRequest requestAddMeetingAttendees(String keepingUserIds, String guestEmail, String auth, String mtngId);
	
	public abstract TasRequest requestKeepingMeeting(String mtngId);
	public abstract TasRequest makeUpgradeRequest();
	
	/**
	 * width is an int while height is a String. Callers must convert each separately.
	 */
	public abstract TasRequest requestUploadMetaData(boolean isThumnail, String mtngId, String mtngDocId, String mtngName, String mtngPgId, String mtngPgNo, String filename, String originPath, String mSize,
			         int width, String height, String fileType, String md5, String orgName);	
	
	public abstract TasRequest requestChangeHost(String mtngId, String newHostId, String oldHostId);
	
	public abstract TasRequest requestDocboxUploadDocList(String mtngId, String sortType, String startDate, String endDate, String queryCondition, String searchText);
	public abstract TasRequest makeSyncronizationRequest(String mtngId, boolean isLog, int zoom,  String mode, boolean isStart, boolean sync, boolean move);
	
	public abstract TasRequest makeSendMailRequest();
	
	public abstract TasRequest requestDocboxMeetDocList(String mtngId);
	public abstract TasRequest requestDocboxMeetDocDownload(String mtngId, String mtngDocId, String pageNo, String sMimeType, String eMimeType, String docsVol, boolean toPDF);
	
	public abstract TasRequest requestDocboxMeetDocDownloadFinish(String mtngId, String mtngDocId, String checkerId);

	/**
	 * startDateDiff is a short. The page number and page size are Strings, not ints.
	 */
	public abstract TasRequest requestDocboxMeetList(String userId, String type, String sortType, short startDateDiff, String queryCondition, String searchText, String pageNo, String pageSize);
	
	public abstract TasRequest requestDocboxUploadDocDownload(String fileId, String pageNo, String sMimeType, String eMimeType, String docsVol, boolean toPDF);
	
	public abstract TasRequest requestDocboxUploadDocDownloadFinish(String fileId, String type);
	
	public abstract TasRequest requestM00000063(String mtngid, String mtngdocid, int compareType);
	public abstract TasRequest requestM00000063(String mtngid, String mtngdocid, int pageNo, int compareType);
	/**
	 * This overload takes compareType as a String, while the two above take it as an int.
	 */
	public abstract TasRequest requestM00000063(String mtngid, String mtngdocid, String compareType);
	
	public abstract TasRequest requestMemoList(String userId, String mtngId, String type, String sortType,  String startDate, String endDate, String searchText);

	public abstract TasRequest requestMetaDataList(String mtngId, String mtngDocId, String docPgNo, String userId, String type);
	
	public abstract TasRequest requestDataboxMetaQuery(String mtngDocId, int pageNo, int compare);	
	
	public abstract TasRequest requestGetWritingShared(String mtngid, String mtngPgId, int senderID);
	
	public abstract TasRequest makeCalendarScheduleRequest(String mtngScdDt, String viewSvr, String authCd);
	
	public abstract TasRequest makeSignMetaDataSaveRequest(String mMeetingID, String mtngPgId, String memoId, String userId, String pkcs, String userDN);

	public abstract TasRequest makeMetaDataSaveRequest(String mtngId, String mtngPgId, int memoType, String content, String userId);
	public abstract TasRequest makeMetaDataSaveRequestForShare(String mtngId, String mtngPgId, int memoType, String content);

	public abstract TasRequest requestRemoveMetaData(String mtngId, String mtngPgId, String memoId, int memoType, boolean isShare);

    public abstract TasRequest requestMetaQueryPIP(boolean isTring, String mtngId, String mtngPgId, int memoId);
    
	/**
	 * Every argument is a String, so the order of the parameters must be matched exactly. A
	 * swapped pair still compiles.
	 */
	public abstract TasRequest requestM00000087(String cnSearch, String allSearch, String latest, String auth_cd, String mtngStatus, String startDate, String endDate, String fetchNo, String size, String mtngLocation, String mtngLoc, String mtngProperty, String pdvId, String dateType, String reserved, String roomKey, String meetingType, String mtngType, String meetingHostId, String attendees, String maxDate, String orderby, String conferenceType, String searchType);

	public abstract TasRequest requestPasswordChange(String prePassword, String afterPassword, String verificationPassword);
	public abstract TasRequest makeCommentSaveRequest();

    public abstract TasRequest requestMetaQuery(String mtg_doc_id, String mtg_doc_pg_id, int memo_rcv_rsn_cd);
    public abstract TasRequest requestMetaQuery(String mtg_doc_id, String mtg_doc_pg_id, int memo_rcv_rsn_cd, int compare);
    public abstract TasRequest requestMetaQuery(String mtng_doc_id, String mtng_doc_pg_id, int memo_rcv_rsn_cd, boolean isDocM);

	/**
	 * Four overloads exist, and enter moves between the first, last or absent position. Check
	 * which one a call resolves to, since the argument types alone may not make that clear.
	 */
	public abstract TasRequest makeMeetingStateChangeRequest(Boolean enter, String mtng_id, String mtng_status, String meeting_pcsn_somk_mtng_pcsn_status, String mtng_rtrn_rsn_rtrn_rson);
	public abstract TasRequest makeMeetingStateChangeRequest(String  mtng_id, String  mtng_status, String  meeting_pcsn_somk_mtng_pcsn_status, String  mtng_rtrn_rsn_rtrn_rson);
	public abstract TasRequest makeMeetingStateChangeRequest(String  mtng_id, String  mtng_status, String  meeting_pcsn_somk_mtng_pcsn_status, String  mtng_rtrn_rsn_rtrn_rson, Boolean enter);
	/**
	 * This variant sends no pcsn status or return reason.
	 */
	public abstract TasRequest makeMeetingStateChangeRequest(String  mtng_id, String  mtng_status, boolean enter);

    public abstract TasRequest requestPushOnOffInfo();

    public abstract TasRequest requestAddMeetingCheckInOut(String mtng_id, String mtng_pg_ids, String view_svr_auth_cd);

	/**
	 * pageType and pageSize are ints, unlike the String paging fields in requestDocboxMeetList.
	 */
	public abstract TasRequest requestSearchForUser(String sType, String keyword, int pageType, int pageSize);

	/**
	 * The extra request fields go in params. The second overload drops userId and names its map
	 * differently, so the two do not share the same argument order.
	 */
	public abstract TasRequest requestM00000064(String mtngId, String mtngDocId, String docPgNo, String userId, short concurrent, HashMap<String, String> params);
	public abstract TasRequest requestM00000064(String mtngId, String mtngDocId, String docPgNo, short concurrent, HashMap<String, String> anMRM00000064Plus);
}
