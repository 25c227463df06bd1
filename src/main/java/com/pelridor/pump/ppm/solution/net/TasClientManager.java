package com.pelridor.pump.ppm.solution.net;

import android.content.Context;

import com.pelridor.pump.ppm.solution.net.data.ResponseM00000020;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.AddEdmDocRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmDocListRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmMenuListRequester;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.HashMap;

import org.apache.commons.configuration.XMLConfiguration;

/**
 * Thin facade over SocketForTasJSON. Every send method forwards to mTasJson and swallows any
 * exception, so callers never see a failure; an error only shows up in the log. Each send* method
 * has no effect until startUp has been called.
 */
public class TasClientManager {
	private static final String TAG = "TasClientManager";

	/**
	 * Stays null until startUp runs. Every wrapper catches Exception, which includes
	 * NullPointerException, so a send before startUp is logged and dropped rather than thrown.
	 */
	private SocketForTasJSON mTasJson;
	/**
	 * Public and mutable. startUp sets it and cleanUp sets it back to null, so readers must allow
	 * for null after cleanUp or before the first startUp.
	 */
	public Context mAppContext;

	private TasClientManager() { /* empty */ }

	/**
	 * Lazily creates the single shared instance. The JVM's class initialization makes this
	 * thread-safe without locking, and the instance is built only on the first call.
	 */
	public static TasClientManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static final class SingletonHolder {
		public static final TasClientManager INSTANCE = new TasClientManager();
	}

	/**
	 * Calling this again replaces mTasJson with a new socket without cleaning up the old one. Call
	 * cleanUp or disconnect first if a previous socket was started.
	 */
	public void startUp(Context context, XMLConfiguration xmlConfig, String serverIp,
						int port) {
		this.mAppContext = context;
		// The socket is built with the stored context, so mAppContext must be assigned before this
		// line.
		mTasJson = new SocketForTasJSON(this.mAppContext, xmlConfig, serverIp, port);
		mTasJson.startup();
	}

	/**
	 * The context is cleared before disconnect. Unlike the send methods, this is not wrapped in
	 * try, so calling it before startUp throws NullPointerException to the caller.
	 */
	public void cleanUp() {
		this.mAppContext = null;
		disconnect();
	}

	/**
	 * No null check: before startUp, mTasJson is null and this throws instead of being ignored.
	 */
	public void disconnect() {
		mTasJson.cleanup();
	}

	/**
	 * 로그인 요청 (PIN 번호 사용)
	 *
	 * @param groupCoCd
	 * @param id
	 * @param pw
	 * @param action
	 */
	public void sendLoginByPin(String groupCoCd, String id, String pw, String action) {
		// Passes an empty string in the recent-login-IP position, so a PIN login never carries a
		// previous IP.
		try {
			mTasJson.sendLoginByPin(groupCoCd, id, pw, "", action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendLogin(String groupCoCd, String id, String pw) {
		try {
			// Same request as sendLoginRecentLoginIP, with the recent IP fixed to an empty string.
			mTasJson.sendLogin(groupCoCd, id, pw, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendLoginRecentLoginIP(String groupCoCd, String id, String pw, String sRecentLoginIP) {
		try {
			mTasJson.sendLogin(groupCoCd, id, pw, sRecentLoginIP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 건수 전송
	 *
	 * @param date
	 * @param mtngType
	 */
	public void sendMeetingCount(String date, String mtngType) {
		try {
			mTasJson.sendMeetingCount(date, mtngType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingList(String startDate, String endDate, String type,
								int startPage, String searchKey, int main) {
		try {
			mTasJson.sendMeetingList(startDate, endDate, type, startPage, searchKey, main);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingList(String startDate, String endDate, String type,
								int startPage, String searchKey, int main, int sub) {
		try {
			mTasJson.sendMeetingList(startDate, endDate, type, startPage, searchKey, main, sub);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingStatusChange(String mtngId, String mtngStatus, String dateTime,
										String mtngType, Boolean endMeetingPaper) {
		try {
			mTasJson.sendMeetingStatusChange(mtngId, mtngStatus, dateTime, mtngType, endMeetingPaper);
		} catch (Exception e) {
			// This group logs through LogUtil.ex with TAG, while most other wrappers use
			// printStackTrace. Which log the failure appears in depends on the wrapper, not on the
			// error.
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 회의 상태변경
	 *
	 * @param isFeedback
	 * @param mtngId
	 * @param mtngStatus
	 * @param dateTime
	 * @param mtngType
	 */
	public void sendMeetingStatusChange(Boolean isFeedback,
										String mtngId, String mtngStatus, String dateTime, String mtngType) {
		try {
			mTasJson.sendMeetingStatusChange(isFeedback, mtngId, mtngStatus, dateTime, mtngType);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * The log line runs before the send, so it appears even when the send fails.
	 */
	public void sendMetaQuery(String mtngId, String attcFileId, int page) {
		try {
			LogUtil.d(TAG, "#1 sendMetaQuery page:" + page);
			mTasJson.sendMetaQuery(mtngId, attcFileId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMetaQuery(String mtngId, String attcFileId, int userId, int page) {
		try {
			mTasJson.sendMetaQuery(mtngId, attcFileId, userId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 메타쿼리 요청
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param page
	 * @param showMeta
	 */
	public void sendMetaQuery(String mtngId, String attcFileId, int page, Boolean showMeta) {
		// showMeta is unboxed here. A null Boolean throws NullPointerException, which the catch
		// below swallows, so the request is silently not sent.
		try {
			mTasJson.sendMetaQuery(mtngId, attcFileId, page, showMeta.booleanValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 메타쿼리 요청
	 *
	 * @param isPIPMode
	 * @param mtngId
	 * @param attcFileId
	 * @param page
	 */
	public void sendMetaQuery(Boolean isPIPMode, String mtngId, String attcFileId, int page) {
		// Same unboxing rule as above: a null isPIPMode drops the request.
		try {
			mTasJson.sendMetaQuery(isPIPMode.booleanValue(), mtngId, attcFileId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 최근검색자 참석자 요청 M00000063
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param userId
	 * @param page
	 */
	public void sendM00000063(String mtngId, String attcFileId, int userId, int page) {
		try {
			mTasJson.sendM00000063(mtngId, attcFileId, userId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 최근 검색자 삭제 요청 M00000063
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param docGubnCd
	 */
	public void sendM00000063(String mtngId, String attcFileId, String docGubnCd) {
		try {
			mTasJson.sendM00000063(mtngId, attcFileId, docGubnCd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 참석자 리스트 쿼리
	 *
	 * @param meetingId
	 */
	public void sendAttendeeQuery(String meetingId) {
		try {
			mTasJson.sendAttendeeQuery(meetingId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAttendeeQuery(String meetingId, String attcFileId) {
		try {
			mTasJson.sendAttendeeQuery(meetingId, attcFileId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingDetailInfo(String mtngId, String mtngType, Boolean isLogin) {
		try {
			mTasJson.sendMeetingDetailInfo(mtngId, mtngType, isLogin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingDetailInfo(String mtngId, String mtngType) {
		try {
			mTasJson.sendMeetingDetailInfo(mtngId, mtngType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 참석자 상세정보요청
	 */
	public void sendAttendeeDetail(int userIdnfr) {
		try {
			mTasJson.sendAttendeeDetail(userIdnfr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 첨부파일 목록요청
	 *
	 * @param store
	 * @param userId
	 * @param meetingNo
	 */
	public void getAttcFileList(String store, String userId, String meetingNo) {
		// The wrapper name and the forwarded method name differ; search for send0008 when tracing
		// this request.
		try {
			mTasJson.send0008(store, userId, meetingNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMetaData(String mtngId, String attcFileId, int page, String meta, String type) {
		try {
			mTasJson.sendMetaData(mtngId, attcFileId, page, meta, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendCalendarSchedule(String type, String month, String date) {
		try {
			mTasJson.sendCalendarSchedule(type, month, date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingStatus(String mtngId, String mtngStatus) {
		try {
			mTasJson.sendMeetingStatus(mtngId, mtngStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 동기화 요청
	 *
	 * @param mtngId
	 * @param syncYn
	 * @param page
	 * @param attcFileId
	 * @param pageChange   마지막 인자로도 함께 전달됨
	 * @param fileChange
	 */
	public void sendSync(String mtngId, boolean syncYn,
						 int page, String attcFileId, boolean pageChange,
						 boolean fileChange) {
		// pageChange is deliberately passed twice, in both the fifth and seventh
		// positions. Use sendSync2 when the seventh value must differ.
		try {
			mTasJson.sendSync(mtngId, syncYn, page, attcFileId, pageChange, fileChange, pageChange);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 동기화 요청 (마지막 인자를 직접 지정)
	 */
	public void sendSync2(String mtngId, boolean syncYn,
						  int page, String attcFileId, boolean pageChange,
						  boolean fileChange, boolean certification) {
		try {
			// Identical to sendSync except that the seventh argument comes from the caller, for
			// example certification=false with pageChange=true.
			mTasJson.sendSync(mtngId, syncYn, page, attcFileId, pageChange, fileChange,
					certification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의상태(참석자정보 확인)
	 *
	 * @param mtngId
	 * @param mtngStatus
	 * @param flag
	 */
	public void sendMeetingStatusChange(String mtngId, String mtngStatus, boolean flag) {
		try {
			mTasJson.sendMeetingStatusChange(mtngId, mtngStatus, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Four Strings select this overload. The (Boolean, String, String, String, String) form
	 * differs only by the leading Boolean.
	 */
	public void sendMeetingStatusChange(String mtngId, String mtngStatus, String mtngReptYn, String mtngType) {
		try {
			mTasJson.sendMeetingStatusChange(mtngId, mtngStatus, mtngReptYn, mtngType);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendHostChange(String mtngId, String hostId, String attcFileId) {
		try {
			mTasJson.sendHostChange(mtngId, hostId, attcFileId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendSetPushAlarm(ResponseM00000020 r0000020) {
		try {
			mTasJson.sendSetPushAlarm(r0000020);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendGetPushAlarm() {
		try {
			mTasJson.sendGetPushAlarm();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의진행상황 설정 요청
	 *
	 * @param mtngId
	 */
	public void sendMeetingProcess(String mtngId) {
		try {
			mTasJson.sendMeetingProcess(mtngId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Push On/Off 정보 전송
	 */
	public void sendPushOnOffInfo() {
		try {
			mTasJson.sendPushOnOffInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 로그아웃
	 */
	public void sendLogout() {
		try {
			mTasJson.sendLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 파일박스 메타쿼리 보냄
	 *
	 * @param attcFileId
	 * @param startIdx
	 * @param reqPerCnt
	 */
	public void sendDataboxMetaQuery(String attcFileId, int startIdx, int reqPerCnt) {
		try {
			mTasJson.sendDataboxMetaQuery(attcFileId, startIdx, reqPerCnt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMetaDataForShare(String mtngId, String attcFileId, int page, String json) {
		try {
			mTasJson.sendMetaDataForShare(mtngId, attcFileId, page, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 채팅메시지 전송
	 *
	 * @param mtngId
	 * @param msg
	 * @param type
	 * @param senderId
	 * @param receiverId
	 */
	public void sendChatMsg(String mtngId, String msg, short type, String senderId, String receiverId) {
		try {
			mTasJson.sendChatMsg(mtngId, msg, type, senderId, receiverId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 채팅방 데이타 요청
	 *
	 * @param mtngId
	 * @param page
	 * @param attcFileId
	 * @param type
	 * @param messageId
	 */
	public void sendReceiveChatMsg(String mtngId, int page, int attcFileId, short type, String messageId) {
		try {
			mTasJson.sendReceiveChatMsg(mtngId, page, attcFileId, type, messageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendDocImageReq(DocImageRequester docImageRequester) {
		try {
			mTasJson.sendDocImageRequest(docImageRequester);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendUpdatePushKey() {
		try {
			mTasJson.sendUpdatePushKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Presence 체크 요청
	 *
	 * @param mtngId
	 */
	public void sendPresenceCheck(String mtngId) {
		try {
			mTasJson.sendPresenceCheck(mtngId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 해제시  대상회의가 뭔지 보냄
	 *
	 * @param mtngId
	 */
	public void sendKeepingMeeting(String mtngId) {
		try {
			mTasJson.sendKeepingMeeting(mtngId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 사용자 검색.
	 *
	 * @param mtngId
	 * @param searchKey
	 * @param pageSize
	 * @param currentPage
	 */
	public void sendSearchForUser(String mtngId, String searchKey, int pageSize, int currentPage) {
		try {
			mTasJson.sendSearchForUser(mtngId, searchKey, pageSize, currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAddMeetingAttendees(String mtngId, String userIdnfr, String name) {
		try {
			mTasJson.sendAddMeetingAttendees(mtngId, userIdnfr, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 참석자 추가, 삭제 요청
	 *
	 * @param mtngId
	 * @param userIdnfr
	 * @param name
	 * @param mJoinMeetingOpenYn
	 */
	public void sendAddMeetingAttendees(String mtngId, String userIdnfr, String name,
										String mJoinMeetingOpenYn) {
		try {
			mTasJson.sendAddMeetingAttendees(mtngId, userIdnfr, name, mJoinMeetingOpenYn);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendGetWritingShared(String mtngId, String attcFileId, int page) {
		try {
			mTasJson.sendGetWritingShared(mtngId, attcFileId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendEdmRootList() {
		try {
			mTasJson.sendEdmRootList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendEdmMenuList(EdmMenuListRequester edmMenuListRequester) {
		try {
			mTasJson.sendEdmMenuList(edmMenuListRequester);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendEdmDocList(EdmDocListRequester edmDocListRequester) {
		try {
			mTasJson.sendEdmDocList(edmDocListRequester);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAddEdmDoc(AddEdmDocRequester addEdmDocRequester) {
		try {
			mTasJson.sendAddEdmDoc(addEdmDocRequester);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendPasswordChange(String employeeNo, String passwordOld, String passwordNew) {
		try {
			mTasJson.sendPasswordChange(employeeNo, passwordOld, passwordNew);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendRemoveMetaData(String userIdnfr, String mtngId, String attcFileId, int page, boolean syncYn) {
		try {
			mTasJson.sendRemoveMetaData(userIdnfr, mtngId, attcFileId, page, syncYn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 문서변환 상태 조회<br>
	 */
	public void sendDocumentConvertingCheck(String attcFileId, String attcFileName, short startIdx, String appVersion) {
		try {
			mTasJson.sendDocumentConvertingCheck(attcFileId, attcFileName, startIdx, appVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAddMeetingCheckInOut(String mtngId, String userIdnfr, String attendanceYn) {
		try {
			mTasJson.sendAddMeetingCheckInOut(mtngId, userIdnfr, attendanceYn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Eversafe 토큰을 전송한다.
	 *
	 * @param securityToken
	 */
	public void sendEversafeToken(String securityToken) {
		try {
			mTasJson.sendEversafeToken(securityToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * DrmCheckSum 요청<br>
	 * M00000049
	 */
	public void sendM00000049(int userId, String mtngId, String attcFileId, int page, String x, String y,
							  String pointerColor, String pointerSize, String pointerShape) {
		try {
			mTasJson.sendM00000049(userId, mtngId, attcFileId, page, x, y, pointerColor, pointerSize, pointerShape);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의별 첨부파일들에 대해서 각 responseSk들을 요청 M00000063
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param page
	 */
	public void sendM00000063(String mtngId, String attcFileId, int page) {
		try {
			mTasJson.sendM00000063(mtngId, attcFileId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 새,구 표준문서 정보 조회<br>
	 * M00000064
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param type
	 * @param page
	 * @param memoData
	 */
	public void sendM00000064(String mtngId, String attcFileId, String type, short page, HashMap<String,String> memoData) {
		try {
			mTasJson.sendM00000064(mtngId, attcFileId, type, page, memoData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Told apart from the five-argument overload by an extra String docGubnCd placed before page. The
	 * short page moves from fourth to fifth position.
	 */
	public void sendM00000064(String mtngId, String attcFileId, String type, String docGubnCd, short page, HashMap<String,String> memoData) {
		try {
			mTasJson.sendM00000064(mtngId, attcFileId, type, docGubnCd, page, memoData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 화이트보드 입장<br>
	 * M00000067
	 */
	public void sendM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt) {
		try {
			mTasJson.sendM00000067(attcFileId, appVersion, attcFileName, startIdx, reqPerCnt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendM00000067(String attcFileId, String appVersion, String attcFileName, String startIdx, String reqPerCnt, String mtngId) {
		try {
			mTasJson.sendM00000067(attcFileId, appVersion, attcFileName, startIdx, reqPerCnt, mtngId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 화이트보드 퇴장<br>
	 * M00000068
	 */
	public void sendM00000068(String mtngId, String attcFileId, String voicePermitYn) {
		try {
			mTasJson.sendM00000068(mtngId, attcFileId, voicePermitYn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의종료(참석자종료)<br>
	 * M00000069
	 */
	public void sendM00000069(String mtngId) {
		try {
			mTasJson.sendM00000069(mtngId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의진행정보 요청<br>
	 * M00000070
	 */
	public void sendM00000070(String mtngId, String attcFileId, String minutesId) {
		try {
			mTasJson.sendM00000070(mtngId, attcFileId, minutesId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의보안 설정<br>
	 * M00000071
	 */
	public void sendM00000071(String mtngId) {
		try {
			mTasJson.sendM00000071(mtngId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 입장 참가자<br>
	 * M00000072
	 */
	public void sendM00000072(String ssid, String ip, String bssid, String requestCode) {
		try {
			mTasJson.sendM00000072(ssid, ip, bssid, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 퇴장 참가자<br>
	 * M00000073
	 */
	public void sendM00000073(String employeeNo) {
		try {
			mTasJson.sendM00000073(employeeNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 종료(운영자 회의종료)<br>
	 * M00000074
	 */
	public void sendM00000074(String mtngId, String chattingYn) {
		try {
			mTasJson.sendM00000074(mtngId, chattingYn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 나의 회의별 자료리스트 요청
	 */
	public void sendDocboxMeetDocList(String meetingID) {
		try {
			mTasJson.sendDocboxMeetDocList(meetingID);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 나의 회의별 자료 다운로드 요청
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param appVersion
	 * @param attcFileName
	 * @param startIdx
	 * @param reqPerCnt
	 * @param reqMetaYn
	 */
	public void sendDocboxMeetDocDownload(String mtngId, String attcFileId, String appVersion, String attcFileName,
										  String startIdx, String reqPerCnt, boolean reqMetaYn) {
		try {
			mTasJson.sendDocboxMeetDocDownload(mtngId, attcFileId, appVersion, attcFileName, startIdx, reqPerCnt, reqMetaYn);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDocboxMeetDocDownloadFinish(String mtngId, String attcFileId, String downloadUuid) {
		try {
			mTasJson.sendDocboxMeetDocDownloadFinish(mtngId, attcFileId, downloadUuid);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDocboxUploadDocList(String docId, String docGubnCd, String sortType, String sortAscDesc, String startPage, String listPerPage) {
		try {
			mTasJson.sendDocboxUploadDocList(docId, docGubnCd, sortType, sortAscDesc, startPage, listPerPage);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 업로드 회의별 자료 다운로드 요청
	 *
	 * @param attcFileId
	 * @param appVersion
	 * @param attcFileName
	 * @param startIdx
	 * @param reqPerCnt
	 * @param reqMetaYn
	 */
	public void sendDocboxUploadDocDownload(String attcFileId, String appVersion, String attcFileName, String startIdx,
											String reqPerCnt, boolean reqMetaYn) {
		try {
			mTasJson.sendDocboxUploadDocDownload(attcFileId, appVersion, attcFileName, startIdx, reqPerCnt, reqMetaYn);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDocboxUploadDocDownloadFinish(String attcFileId, String downloadUuid) {
		try {
			mTasJson.sendDocboxUploadDocDownloadFinish(attcFileId, downloadUuid);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * Fills the remaining fields with defaults: boardContents="", boardTag="" and docId="0". For
	 * example, an 11-argument call equals the 14-argument call ending in ("", "", "0").
	 */
	public void sendAddMetaComment(boolean memoManager, String attcFileId, String type, String title, String noteId,
								   String mtngId, String page, String meta, String memoData, int totalPage, String lastPageFlag) {
		sendAddMetaComment(memoManager, attcFileId, type, title, noteId, mtngId, page, meta, memoData,
				totalPage, lastPageFlag, "", "", "0");
	}

	/**
	 * Same defaults as the shorter overload, except that docId comes from the caller instead of
	 * "0".
	 */
	public void sendAddMetaComment(boolean memoManager, String attcFileId, String type, String title, String noteId,
								   String mtngId, String page, String meta, String memoData, int totalPage, String lastPageFlag, String docId) {
		sendAddMetaComment(memoManager, attcFileId, type, title, noteId, mtngId, page, meta, memoData,
				totalPage, lastPageFlag, "", "", docId);
	}

	/**
	 * The only sendAddMetaComment that reaches the socket; the shorter overloads all delegate
	 * here.
	 */
	public void sendAddMetaComment(boolean memoManager, String attcFileId, String type, String title, String noteId,
								   String mtngId, String page, String meta, String memoData, int totalPage,
								   String lastPageFlag, String boardContents, String boardTag, String docId) {
		try {
			mTasJson.sendAddMetaComment(memoManager, attcFileId, type, title, noteId, mtngId, page,
					meta, memoData, totalPage, lastPageFlag, boardContents, boardTag, docId);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendMemoList(String mtngId, String attcFileId, String page, String type, String noteId, String startIdx, String reqPerCnt) {
		try {
			mTasJson.sendMemoList(mtngId, attcFileId, page, type, noteId, startIdx, reqPerCnt);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendMetaCommentList(String type, String noteId, String attcFileId, String mtngId, String page) {
		try {
			mTasJson.sendMetaCommentList(type, noteId, attcFileId, mtngId, page);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDeleteMemo(String memoId) {
		try {
			mTasJson.sendDeleteMemo(memoId);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 회의정보 전송
	 ********************************************************************************/
	public void sendDocboxMeetList(String startDate, String endDate, String searchText, short searchFolder, String orderBy, String order, String pageIndex, String listCount) {
		try {
			mTasJson.sendDocboxMeetList(startDate, endDate, searchText, searchFolder, orderBy, order, pageIndex, listCount);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 의사일정 정보
	 ********************************************************************************/
	public void sendMinutesList(String searchText, String orderBy, String order, String pageIndex, String listCount) {
		try {
			mTasJson.sendMinutesList(searchText, orderBy, order, pageIndex, listCount);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 서명 메타데이터 전송
	 */
	public void sendSignMetaData(String mtngId, String attcFileId, String userIdnfr, String signYn, String date, String meta) {
		try {
			mTasJson.sendSignMetaData(mtngId, attcFileId, userIdnfr, signYn, date, meta);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 메인메뉴 뱃지 카운트 요청
	 * M00000077
	 ********************************************************************************/
	public void sendBadgeCount(String startDate, String endDate) {
		try {
			mTasJson.sendM00000077(startDate, endDate);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 즐겨찾기 정보
	 * M00000078
	 ********************************************************************************/
	public void sendFavorite(String mtngId, String attcFileId, String page, String favoriteYn) {
		try {
			mTasJson.sendM00000078(mtngId, attcFileId, page, favoriteYn);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * Forwards M00000080.
	 */
	public void sendAddFile(String mtngId, String attcFileId) {
		try {
			mTasJson.sendM00000080(mtngId, attcFileId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 공유문서 리스트 요청
	 *
	 * @param userIdnfrs
	 * @param attcFileIds
	 */
	public void sendFilesforShare(String userIdnfrs, String attcFileIds) {
		try {
			mTasJson.sendM00000081(userIdnfrs, attcFileIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 공유문서 리스트 요청 (이름 지정)
	 *
	 * @param userIdnfrs
	 * @param attcFolderIds
	 * @param attcFileIds
	 */
	public void sendFilesforShare(String userIdnfrs, String attcFolderIds, String attcFileIds) {
		try {
			mTasJson.sendM00000081(userIdnfrs, attcFolderIds, attcFileIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 전자 판서모드
	 *
	 * @param mtngId
	 * @param attcFileId
	 */
	public void sendWritingAddFile(String mtngId, String attcFileId) {
		// Forwards M00000082.
		try {
			mTasJson.sendM00000082(mtngId, attcFileId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M00000087 :  예약 생성/수정(요청)
	 *
	 * @param mtngMeetingType
	 * @param alldayYn
	 * @param mtngStrtHour
	 * @param mtngStrtMin
	 * @param mtngEndHour
	 * @param mtngEndMin
	 * @param deletePeriod
	 * @param mergeDocFileName
	 * @param mergeDocYn
	 * @param mtngTitl
	 * @param ncryAlertGubnCd
	 * @param ncryAlertYn
	 * @param sendEmailYn
	 * @param mtngRoomId
	 * @param unspecifiedRoom
	 * @param mtngSmmrCntn
	 * @param mtngStrtYmd
	 * @param mainUserIdnfr
	 * @param userIdnfr
	 * @param dataBoxAttcFile
	 * @param attcFileIds
	 * @param attcFileNames
	 * @param ncryUserIdnfr
	 * @param ucAlram
	 */
	public void sendEnrollMeeting_M00000087(String mtngMeetingType, String alldayYn, String mtngStrtHour,
											String mtngStrtMin, String mtngEndHour,
											String mtngEndMin, String deletePeriod, String mergeDocFileName,
											String mergeDocYn, String mtngTitl, String ncryAlertGubnCd,
											String ncryAlertYn, String sendEmailYn, String mtngRoomId,
											String unspecifiedRoom, String mtngSmmrCntn, String mtngStrtYmd,
											String mainUserIdnfr, String userIdnfr,
											String dataBoxAttcFile, String attcFileIds,
											String attcFileNames, String ncryUserIdnfr, String ucAlram) {
		try {
			// The 24 Strings are passed through in the same order as declared. Since every
			// parameter is a String, a swapped argument still compiles, so check the order against
			// the sendM00000087 signature when editing.
			mTasJson.sendM00000087(mtngMeetingType, alldayYn, mtngStrtHour, mtngStrtMin, mtngEndHour, mtngEndMin, deletePeriod,
					mergeDocFileName, mergeDocYn, mtngTitl, ncryAlertGubnCd, ncryAlertYn,
					sendEmailYn, mtngRoomId, unspecifiedRoom, mtngSmmrCntn, mtngStrtYmd, mainUserIdnfr,
					userIdnfr, dataBoxAttcFile, attcFileIds, attcFileNames, ncryUserIdnfr, ucAlram);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 즐겨찾기 목록 요청
	 *
	 * @param userIdnfr
	 */
	public void sendFavoriteList_M00000088(String userIdnfr) {
		try {
			mTasJson.sendM00000088(userIdnfr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 즐겨찾기 상세정보 요청
	 *
	 * @param attendeeGroupId
	 */
	public void sendFavoriteDetail_M00000089(String attendeeGroupId) {
		try {
			mTasJson.sendM00000089(attendeeGroupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 화상회의 회의실 정보 가져오기
	 *
	 * @param userIdnfr
	 * @param groupId
	 */
	public void sendMeetingRoom_M00000090(String userIdnfr, String groupId) {
		try {
			mTasJson.sendM00000090(userIdnfr, groupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * URL 인자 조회/수정(요청)
	 *
	 * @param mtngId
	 * @param attcFileId
	 * @param isOn
	 */
	public void sendUrlOpenClose_M00000091(String mtngId, String attcFileId, Boolean isOn) {
		try {
			// A null isOn is passed through here without unboxing; any null handling happens in
			// SocketForTasJSON.
			mTasJson.sendM00000091(mtngId, attcFileId, isOn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 업데이트 확인 요청
	 */
	public void sendCheckUpdate_M00000093() {
		try {
			mTasJson.sendM00000093();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 공지사항 요청
	 */
	public void sendNotice_M00000095() {
		try {
			mTasJson.sendM00000095();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 즐겨찾기 등록/해제
	 *
	 * @param attcFileId
	 * @param favoriteSet
	 */
	public void sendFavorite_M00000096(String attcFileId, String favoriteSet) {
		try {
			mTasJson.sendM00000096(attcFileId, favoriteSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 판서모드 리스트 조회
	 *
	 * @param attcFileId
	 * @param command
	 * @param page
	 */
	public void sendWhiteBoardEditPage_M00000100(String attcFileId, int command, int page) {
		try {
			mTasJson.sendM00000100(attcFileId, command, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void allSendMessageList() {
		try {
			// The queued-message operations below are also wrapped in try. Before startUp they do
			// nothing but log.
			mTasJson.allSendMessageList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 큐 메시지 클리어<br>
	 */
	public void clearSendMessageList() {
		// Clears queued outgoing messages. Like every wrapper, a failure here is only logged, so
		// the queue may remain if the call throws.
		try {
			mTasJson.clearSendMessageList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 확대 축소 상태 정보 전송<br>
	 */
	public void sendSyncZoomInOut(String mtngId, String attcFileId, String zoomFactor, String originX, String originY, String dpi) {
		try {
			mTasJson.sendSyncZoomInOut(mtngId, attcFileId, zoomFactor, originX, originY, dpi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendS00000001(String groupCoCd, String id, String pw) {
		try {
			mTasJson.sendS00000001(groupCoCd, id, pw);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendT00000002() {
		try {
			mTasJson.sendT00000002();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
