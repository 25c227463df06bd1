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
	public void startUp(Context context, XMLConfiguration xmlConfig, String domain,
						int port) {
		this.mAppContext = context;
		// The socket is built with the stored context, so mAppContext must be assigned before this
		// line.
		mTasJson = new SocketForTasJSON(this.mAppContext, xmlConfig, domain, port);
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
	 * @param userId
	 * @param tokenId
	 * @param devId
	 * @param pin
	 */
	public void sendLoginByPin(String userId, String tokenId, String devId, String pin) {
		// Passes an empty string in the recent-login-IP position, so a PIN login never carries a
		// previous IP.
		try {
			mTasJson.sendLoginByPin(userId, tokenId, devId, "", pin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendLogin(String userId, String tokenId, String devId) {
		try {
			// Same request as sendLoginRecentLoginIP, with the recent IP fixed to an empty string.
			mTasJson.sendLogin(userId, tokenId, devId, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendLoginRecentLoginIP(String userId, String tokenId, String devId, String recentLoginIp) {
		try {
			mTasJson.sendLogin(userId, tokenId, devId, recentLoginIp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 건수 전송
	 *
	 * @param u
	 * @param t
	 */
	public void sendMeetingCount(String u, String t) {
		try {
			mTasJson.sendMeetingCount(u, t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingList(String userId, String token, String meetingType,
								int idx, String searchText, int requestItemCnt) {
		try {
			mTasJson.sendMeetingList(userId, token, meetingType, idx, searchText, requestItemCnt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingList(String userId, String token, String meetingType,
								int idx, String searchText, int requestItemCnt, int todayMeetingType) {
		try {
			mTasJson.sendMeetingList(userId, token, meetingType, idx, searchText, requestItemCnt, todayMeetingType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingStatusChange(String userId, String token, String meetingType,
										String meetingName, Boolean isMeetingSched) {
		try {
			mTasJson.sendMeetingStatusChange(userId, token, meetingType, meetingName, isMeetingSched);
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
	 * @param isMeetingSched
	 * @param userId
	 * @param token
	 * @param meetingNo
	 * @param meetingStatus
	 */
	public void sendMeetingStatusChange(Boolean isMeetingSched,
										String userId, String token, String meetingNo, String meetingStatus) {
		try {
			mTasJson.sendMeetingStatusChange(isMeetingSched, userId, token, meetingNo, meetingStatus);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * The first argument is labelled "page" in the log but passed as meetingCount. The log line
	 * runs before the send, so it appears even when the send fails.
	 */
	public void sendMetaQuery(String userId, String tokenId, int meetingCount) {
		try {
			LogUtil.d(TAG, "#1 sendMetaQuery page:" + meetingCount);
			mTasJson.sendMetaQuery(userId, tokenId, meetingCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMetaQuery(String userId, String tokenId, int meetingNo, int requestItemCount) {
		try {
			mTasJson.sendMetaQuery(userId, tokenId, meetingNo, requestItemCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 메타쿼리 요청
	 *
	 * @param userId
	 * @param tokenId
	 * @param meetingNo
	 * @param isQuery       검색 등의 쿼리 여부
	 */
	public void sendMetaQuery(String userId, String tokenId, int meetingNo, Boolean isQuery) {
		// isQuery is unboxed here. A null Boolean throws NullPointerException, which the catch
		// below swallows, so the request is silently not sent.
		try {
			mTasJson.sendMetaQuery(userId, tokenId, meetingNo, isQuery.booleanValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 메타쿼리 요청
	 *
	 * @param isQuery       검색 등의 쿼리 여부
	 * @param userId
	 * @param tokenId
	 * @param meetingNo
	 */
	public void sendMetaQuery(Boolean isQuery, String userId, String tokenId, int meetingNo) {
		// Same unboxing rule as above: a null isQuery drops the request.
		try {
			mTasJson.sendMetaQuery(isQuery.booleanValue(), userId, tokenId, meetingNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 최근검색자 참석자 요청 M00000063
	 *
	 * @param userId
	 * @param tokenId
	 * @param idx               : 요청 데이터 위치
	 * @param requestItemCount  : 요청할 데이터 개수
	 */
	public void sendM00000063(String userId, String tokenId, int idx, int requestItemCount) {
		try {
			mTasJson.sendM00000063(userId, tokenId, idx, requestItemCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 최근 검색자 삭제 요청 M00000063
	 *
	 * @param userId
	 * @param tokenId
	 * @param attendeeId
	 */
	public void sendM00000063(String userId, String tokenId, String attendeeId) {
		try {
			mTasJson.sendM00000063(userId, tokenId, attendeeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 참석자 리스트 쿼리
	 *
	 * @param userId
	 */
	public void sendAttendeeQuery(String userId) {
		try {
			mTasJson.sendAttendeeQuery(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAttendeeQuery(String userId, String tokenId) {
		try {
			mTasJson.sendAttendeeQuery(userId, tokenId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingDetailInfo(String tokenId, String userId, Boolean isMeetingSched) {
		try {
			mTasJson.sendMeetingDetailInfo(tokenId, userId, isMeetingSched);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingDetailInfo(String tokenId, String userId) {
		try {
			mTasJson.sendMeetingDetailInfo(tokenId, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 참석자 상세정보요청
	 */
	public void sendAttendeeDetail(int userId) {
		try {
			mTasJson.sendAttendeeDetail(userId);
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

	public void sendMetaData(String meetingNo, String userId, int idx, String encSk, String filePath) {
		try {
			mTasJson.sendMetaData(meetingNo, userId, idx, encSk, filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendCalendarSchedule(String tokenId, String userId, String getMonth) {
		try {
			mTasJson.sendCalendarSchedule(tokenId, userId, getMonth);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMeetingStatus(String tokenId, String userId) {
		try {
			mTasJson.sendMeetingStatus(tokenId, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 동기화 요청
	 *
	 * @param userId
	 * @param isRealMeetingSchdule
	 * @param syncType
	 * @param tokenId
	 * @param isEqualMyMeetingNo   마지막 인자로도 함께 전달됨
	 * @param isEqualMeetingNo
	 */
	public void sendSync(String userId, boolean isRealMeetingSchdule,
						 int syncType, String tokenId, boolean isEqualMyMeetingNo,
						 boolean isEqualMeetingNo) {
		// isEqualMyMeetingNo is deliberately passed twice, in both the fifth and seventh
		// positions. Use sendSync2 when the seventh value must differ.
		try {
			mTasJson.sendSync(userId, isRealMeetingSchdule, syncType, tokenId, isEqualMyMeetingNo, isEqualMeetingNo, isEqualMyMeetingNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 동기화 요청 (마지막 인자를 직접 지정)
	 */
	public void sendSync2(String userId, boolean isRealMeetingSchdule,
						  int syncType, String tokenId, boolean isEqualMyMeetingNo,
						  boolean isEqualMeetingNo, boolean flag) {
		try {
			// Identical to sendSync except that the seventh argument comes from the caller, for
			// example flag=false with isEqualMyMeetingNo=true.
			mTasJson.sendSync(userId, isRealMeetingSchdule, syncType, tokenId, isEqualMyMeetingNo, isEqualMeetingNo,
					flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의상태(참석자정보 확인)
	 *
	 * @param userId
	 * @param meetingNo
	 * @param isExpendReqStr
	 */
	public void sendMeetingStatusChange(String userId, String meetingNo, boolean isExpendReqStr) {
		try {
			mTasJson.sendMeetingStatusChange(userId, meetingNo, isExpendReqStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Four Strings select this overload. The (Boolean, String, String, String, String) form
	 * differs only by the leading Boolean.
	 */
	public void sendMeetingStatusChange(String userId, String tokenId, String meetingNo, String statusType) {
		try {
			mTasJson.sendMeetingStatusChange(userId, tokenId, meetingNo, statusType);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendHostChange(String userId, String tokenId, String hostId) {
		try {
			mTasJson.sendHostChange(userId, tokenId, hostId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendSetPushAlarm(ResponseM00000020 setting) {
		try {
			mTasJson.sendSetPushAlarm(setting);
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
	 * @param meetingNo
	 */
	public void sendMeetingProcess(String meetingNo) {
		try {
			mTasJson.sendMeetingProcess(meetingNo);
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
	 * @param userId
	 * @param meetingNo
	 * @param meetingNo2
	 */
	public void sendDataboxMetaQuery(String userId, int meetingNo, int meetingNo2) {
		try {
			mTasJson.sendDataboxMetaQuery(userId, meetingNo, meetingNo2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMetaDataForShare(String userId, String tokenId, int fidx, String fileId) {
		try {
			mTasJson.sendMetaDataForShare(userId, tokenId, fidx, fileId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 채팅메시지 전송
	 *
	 * @param userId
	 * @param meetingNo
	 * @param tab
	 * @param tokenId
	 * @param chatMeetingList
	 */
	public void sendChatMsg(String userId, String meetingNo, short tab, String tokenId, String chatMeetingList) {
		try {
			mTasJson.sendChatMsg(userId, meetingNo, tab, tokenId, chatMeetingList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 채팅방 데이타 요청
	 *
	 * @param userId
	 * @param msgCount
	 * @param targetUserCnt
	 * @param tab
	 * @param meetingNo
	 */
	public void sendReceiveChatMsg(String userId, int msgCount, int targetUserCnt, short tab, String meetingNo) {
		try {
			mTasJson.sendReceiveChatMsg(userId, msgCount, targetUserCnt, tab, meetingNo);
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
	 * @param userId
	 */
	public void sendPresenceCheck(String userId) {
		try {
			mTasJson.sendPresenceCheck(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 해제시  대상회의가 뭔지 보냄
	 *
	 * @param inMeeting
	 */
	public void sendKeepingMeeting(String inMeeting) {
		try {
			mTasJson.sendKeepingMeeting(inMeeting);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 사용자 검색.
	 *
	 * @param prefix
	 * @param hidx
	 * @param first
	 * @param knct
	 */
	public void sendSearchForUser(String prefix, String hidx, int first, int knct) {
		try {
			mTasJson.sendSearchForUser(prefix, hidx, first, knct);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAddMeetingAttendees(String userId, String tokenId, String meetingNo) {
		try {
			mTasJson.sendAddMeetingAttendees(userId, tokenId, meetingNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 참석자 추가, 삭제 요청
	 *
	 * @param userId
	 * @param tokenId
	 * @param meetingNo
	 * @param attendeeJsonStr
	 */
	public void sendAddMeetingAttendees(String userId, String tokenId, String meetingNo,
										String attendeeJsonStr) {
		try {
			mTasJson.sendAddMeetingAttendees(userId, tokenId, meetingNo, attendeeJsonStr);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendGetWritingShared(String tokenId, String userId, int style) {
		try {
			mTasJson.sendGetWritingShared(tokenId, userId, style);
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

	public void sendPasswordChange(String userId, String oldPassword, String newPassword) {
		try {
			mTasJson.sendPasswordChange(userId, oldPassword, newPassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendRemoveMetaData(String userId, String tokenId, String SK, int cFidx, boolean IsInMenu) {
		try {
			mTasJson.sendRemoveMetaData(userId, tokenId, SK, cFidx, IsInMenu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 문서변환 상태 조회<br>
	 */
	public void sendDocumentConvertingCheck(String userId, String tokenId, short type, String sk) {
		try {
			mTasJson.sendDocumentConvertingCheck(userId, tokenId, type, sk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAddMeetingCheckInOut(String userId, String tokenId, String meetingNo) {
		try {
			mTasJson.sendAddMeetingCheckInOut(userId, tokenId, meetingNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Eversafe 토큰을 전송한다.
	 *
	 * @param eversafeToken
	 */
	public void sendEversafeToken(String eversafeToken) {
		try {
			mTasJson.sendEversafeToken(eversafeToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * DrmCheckSum 요청<br>
	 * M00000049
	 */
	public void sendM00000049(int sectionType, String tokenId, String userId, int count, String ip, String sk,
							  String categoryName, String fileName, String md5Hash) {
		try {
			mTasJson.sendM00000049(sectionType, tokenId, userId, count, ip, sk, categoryName, fileName, md5Hash);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의별 첨부파일들에 대해서 각 responseSk들을 요청 M00000063
	 *
	 * @param userId
	 * @param HexParam
	 * @param rCount
	 */
	public void sendM00000063(String userId, String HexParam, int rCount) {
		try {
			mTasJson.sendM00000063(userId, HexParam, rCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 새,구 표준문서 정보 조회<br>
	 * M00000064
	 *
	 * @param docFidx
	 * @param docFileKey
	 * @param authType
	 * @param type
	 * @param auth
	 */
	public void sendM00000064(String docFidx, String docFileKey, String authType, short type, HashMap<String,String> auth) {
		try {
			mTasJson.sendM00000064(docFidx, docFileKey, authType, type, auth);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Told apart from the five-argument overload by an extra String auth placed before type. The
	 * short type moves from fourth to fifth position.
	 */
	public void sendM00000064(String key, String docFileKey, String authType, String auth, short type, HashMap<String,String> auth2) {
		try {
			mTasJson.sendM00000064(key, docFileKey, authType, auth, type, auth2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 화이트보드 입장<br>
	 * M00000067
	 */
	public void sendM00000067(String tokenId, String userId, String meetingId, String wbkToken, String shareDocId) {
		try {
			mTasJson.sendM00000067(tokenId, userId, meetingId, wbkToken, shareDocId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendM00000067(String tokenId, String userId, String meetingId, String wbkToken, String shareDocId, String authType) {
		try {
			mTasJson.sendM00000067(tokenId, userId, meetingId, wbkToken, shareDocId, authType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 화이트보드 퇴장<br>
	 * M00000068
	 */
	public void sendM00000068(String tokenId, String userId, String shareDocId) {
		try {
			mTasJson.sendM00000068(tokenId, userId, shareDocId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의종료(참석자종료)<br>
	 * M00000069
	 */
	public void sendM00000069(String meetingId) {
		try {
			mTasJson.sendM00000069(meetingId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의진행정보 요청<br>
	 * M00000070
	 */
	public void sendM00000070(String tokenId, String userId, String meetingId) {
		try {
			mTasJson.sendM00000070(tokenId, userId, meetingId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의보안 설정<br>
	 * M00000071
	 */
	public void sendM00000071(String meetingId) {
		try {
			mTasJson.sendM00000071(meetingId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 입장 참가자<br>
	 * M00000072
	 */
	public void sendM00000072(String tokenId, String userId, String meetingId, String shareDocId) {
		try {
			mTasJson.sendM00000072(tokenId, userId, meetingId, shareDocId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 퇴장 참가자<br>
	 * M00000073
	 */
	public void sendM00000073(String meetingId) {
		try {
			mTasJson.sendM00000073(meetingId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 회의 종료(운영자 회의종료)<br>
	 * M00000074
	 */
	public void sendM00000074(String tokenId, String userId) {
		try {
			mTasJson.sendM00000074(tokenId, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 나의 회의별 자료리스트 요청
	 */
	public void sendDocboxMeetDocList(String userId) {
		try {
			mTasJson.sendDocboxMeetDocList(userId);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 나의 회의별 자료 다운로드 요청
	 *
	 * @param userId
	 * @param docId
	 * @param meetNo
	 * @param meetName
	 * @param docLastModified
	 * @param localFilePath
	 * @param useChecksum
	 */
	public void sendDocboxMeetDocDownload(String userId, String docId, String meetNo, String meetName,
										  String docLastModified, String localFilePath, boolean useChecksum) {
		try {
			mTasJson.sendDocboxMeetDocDownload(userId, docId, meetNo, meetName, docLastModified, localFilePath, useChecksum);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDocboxMeetDocDownloadFinish(String userId, String docId, String meetNo) {
		try {
			mTasJson.sendDocboxMeetDocDownloadFinish(userId, docId, meetNo);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDocboxUploadDocList(String userId, String oid, String oname, String opwd, String mname, String type) {
		try {
			mTasJson.sendDocboxUploadDocList(userId, oid, oname, opwd, mname, type);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 업로드 회의별 자료 다운로드 요청
	 *
	 * @param userId
	 * @param docId
	 * @param docName
	 * @param lastModified
	 * @param filePath
	 * @param useChecksum
	 */
	public void sendDocboxUploadDocDownload(String userId, String docId, String docName, String lastModified,
											String filePath, boolean useChecksum) {
		try {
			mTasJson.sendDocboxUploadDocDownload(userId, docId, docName, lastModified, filePath, useChecksum);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDocboxUploadDocDownloadFinish(String userId, String docId) {
		try {
			mTasJson.sendDocboxUploadDocDownloadFinish(userId, docId);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * Fills the remaining fields with defaults: isBookmark="", isSender="" and memoId="0". For
	 * example, an 11-argument call equals the 14-argument call ending in ("", "", "0").
	 */
	public void sendAddMetaComment(boolean flag, String key, String timeMicro, String userIdMetacomment, String cFidx,
								   String metaChecksum, String text, String startTime, String endTime, int fidx, String showPageNumber) {
		sendAddMetaComment(flag, key, timeMicro, userIdMetacomment, cFidx, metaChecksum, text, startTime, endTime,
				fidx, showPageNumber, "", "", "0");
	}

	/**
	 * Same defaults as the shorter overload, except that memoId comes from the caller instead of
	 * "0".
	 */
	public void sendAddMetaComment(boolean flag, String key, String timeMicro, String userIdMetacomment, String cFidx,
								   String metaChecksum, String text, String startTime, String endTime, int fidx, String showPageNumber, String memoId) {
		sendAddMetaComment(flag, key, timeMicro, userIdMetacomment, cFidx, metaChecksum, text, startTime, endTime,
				fidx, showPageNumber, "", "", memoId);
	}

	/**
	 * The only sendAddMetaComment that reaches the socket; the shorter overloads all delegate
	 * here.
	 */
	public void sendAddMetaComment(boolean flag, String key, String timeMicro, String userIdMetacomment, String cFidx,
								   String metaChecksum, String text, String startTime, String endTime, int fidx,
								   String showPageNumber, String isBookmark, String isSender, String memoId) {
		try {
			mTasJson.sendAddMetaComment(flag, key, timeMicro, userIdMetacomment, cFidx, metaChecksum, text,
					startTime, endTime, fidx, showPageNumber, isBookmark, isSender, memoId);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendMemoList(String usrId, String meetingNo, String timeMicro, String metaChecksum, String startTime, String endTime, String isBookmark) {
		try {
			mTasJson.sendMemoList(usrId, meetingNo, timeMicro, metaChecksum, startTime, endTime, isBookmark);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendMetaCommentList(String key, String userIdMetacomment, String cFidx, String metaChecksum, String timeMicro) {
		try {
			mTasJson.sendMetaCommentList(key, userIdMetacomment, cFidx, metaChecksum, timeMicro);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	public void sendDeleteMemo(String idx) {
		try {
			mTasJson.sendDeleteMemo(idx);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 회의정보 전송
	 ********************************************************************************/
	public void sendDocboxMeetList(String userId, String meetNo, String fromMillis, short isSender, String type, String meetDId, String meetName, String enc) {
		try {
			mTasJson.sendDocboxMeetList(userId, meetNo, fromMillis, isSender, type, meetDId, meetName, enc);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 의사일정 정보
	 ********************************************************************************/
	public void sendMinutesList(String userId, String meetNo, String fromMillis, String meetDId, String enc) {
		try {
			mTasJson.sendMinutesList(userId, meetNo, fromMillis, meetDId, enc);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * 서명 메타데이터 전송
	 */
	public void sendSignMetaData(String meetNo, String userId, String number, String enc, String filePath, String private_i) {
		try {
			mTasJson.sendSignMetaData(meetNo, userId, number, enc, filePath, private_i);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 메인메뉴 뱃지 카운트 요청
	 * M00000077
	 ********************************************************************************/
	public void sendBadgeCount(String userId, String token) {
		try {
			mTasJson.sendM00000077(userId, token);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/********************************************************************************
	 * 즐겨찾기 정보
	 * M00000078
	 ********************************************************************************/
	public void sendFavorite(String userId, String token, String number, String enc) {
		try {
			mTasJson.sendM00000078(userId, token, number, enc);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
	}

	/**
	 * Forwards M00000080.
	 */
	public void sendAddFile(String userId, String token) {
		try {
			mTasJson.sendM00000080(userId, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 공유문서 리스트 요청
	 *
	 * @param userId
	 * @param token
	 */
	public void sendFilesforShare(String userId, String token) {
		try {
			mTasJson.sendM00000081(userId, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 공유문서 리스트 요청 (이름 지정)
	 *
	 * @param userId
	 * @param token
	 * @param name
	 */
	public void sendFilesforShare(String userId, String token, String name) {
		try {
			mTasJson.sendM00000081(userId, token, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 전자 판서모드
	 *
	 * @param userId
	 * @param token
	 */
	public void sendWritingAddFile(String userId, String token) {
		// Forwards M00000082.
		try {
			mTasJson.sendM00000082(userId, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M00000087 :  예약 생성/수정(요청)
	 *
	 * @param token
	 * @param userId
	 * @param meetingName
	 * @param createType
	 * @param startDate
	 * @param startTime
	 * @param endDate
	 * @param endTime
	 * @param meetingRoomId
	 * @param etc
	 * @param meetingUrlId
	 * @param meetingUrlPwd
	 * @param isTemp
	 * @param userTopic
	 * @param hostId
	 * @param hostPwd
	 * @param attendeePwd
	 * @param phoneSupport
	 * @param quickMeeting
	 * @param quickMeetingLink
	 * @param importance
	 * @param attObj
	 * @param docid
	 * @param reserve
	 */
	public void sendEnrollMeeting_M00000087(String token, String userId, String meetingName,
											String createType, String startDate,
											String startTime, String endDate, String endTime,
											String meetingRoomId, String etc, String meetingUrlId,
											String meetingUrlPwd, String isTemp, String userTopic,
											String hostId, String hostPwd, String attendeePwd,
											String phoneSupport, String quickMeeting,
											String quickMeetingLink, String importance,
											String attObj, String docid, String reserve) {
		try {
			// The 24 Strings are passed through in the same order as declared. Since every
			// parameter is a String, a swapped argument still compiles, so check the order against
			// the sendM00000087 signature when editing.
			mTasJson.sendM00000087(token, userId, meetingName, createType, startDate, startTime, endDate,
					endTime, meetingRoomId, etc, meetingUrlId, meetingUrlPwd,
					isTemp, userTopic, hostId, hostPwd, attendeePwd, phoneSupport,
					quickMeeting, quickMeetingLink, importance, attObj, docid, reserve);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 즐겨찾기 목록 요청
	 *
	 * @param userId
	 */
	public void sendFavoriteList_M00000088(String userId) {
		try {
			mTasJson.sendM00000088(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 즐겨찾기 상세정보 요청
	 *
	 * @param favoriteId
	 */
	public void sendFavoriteDetail_M00000089(String favoriteId) {
		try {
			mTasJson.sendM00000089(favoriteId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 화상회의 회의실 정보 가져오기
	 *
	 * @param tokenId
	 * @param organization
	 */
	public void sendMeetingRoom_M00000090(String tokenId, String organization) {
		try {
			mTasJson.sendM00000090(tokenId, organization);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * URL 인자 조회/수정(요청)
	 *
	 * @param userId
	 * @param token
	 * @param isQuery
	 */
	public void sendUrlOpenClose_M00000091(String userId, String token, Boolean isQuery) {
		try {
			// A null isQuery is passed through here without unboxing; any null handling happens in
			// SocketForTasJSON.
			mTasJson.sendM00000091(userId, token, isQuery);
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
	 * @param userId
	 * @param info
	 */
	public void sendFavorite_M00000096(String userId, String info) {
		try {
			mTasJson.sendM00000096(userId, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 판서모드 리스트 조회
	 *
	 * @param userId
	 * @param offset
	 * @param limit
	 */
	public void sendWhiteBoardEditPage_M00000100(String userId, int offset, int limit) {
		try {
			mTasJson.sendM00000100(userId, offset, limit);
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
	public void sendSyncZoomInOut(String user_id, String page_length, String token_id, String meet_no, String zoomRate_str, String move_pos_str) {
		try {
			mTasJson.sendSyncZoomInOut(user_id, page_length, token_id, meet_no, zoomRate_str, move_pos_str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendS00000001(String tokenId, String userId, String meetingNo) {
		try {
			mTasJson.sendS00000001(tokenId, userId, meetingNo);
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
