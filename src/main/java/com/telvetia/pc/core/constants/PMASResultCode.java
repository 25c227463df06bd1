package com.telvetia.pc.core.constants;

/**
 * Result codes grouped by range: 14000-14200 for registration server errors, 14600-14700 for auth
 * server errors, and negative values for network and connection failures.
 */
public class PMASResultCode {
/**************************************************** 14000 ~ 14200 등록 서버 응답 오류 ******************************************************/
	public static final int RESULT_FAIL_MESSAGE_TO_SERVER = 14000; // 서버와의 메세지 수신 실패
	public static final int RESULT_FAIL_EXPIRED_AUTH_KEY = 14001; // 서버와의 인증 중 에러
	public static final int RESULT_FAIL_WAITING_REGISTRAION = 14100; // 앱 최초 등록이 진행 중에 있습니다.
	public static final int RESULT_FAIL_SEARCH_CONTACT_INFO = 14110; // 고객의 PUSH 정보를 찾을 수 없습니다.
/**************************************************** 14600 ~ 14700 인증 서버 응답 오류 *******************************************************/
	public static final int RESULT_FAIL_NO_AUTH = 14600; //인증이 없는 상태 로그아웃 상태
	public static final int RESULT_FAIL_DIFERRENT_AUTH = 14610; //다른디바이스에 로그인 상태
	public static final int RESULT_FAIL_NOT_REGIST = 14620; //게스트 상태 앱이 등록되지 않음
	
/**************************************************** 9900 ~ 9999 네트워크 장애 응답 오류 ****************************************************/
	public static final int REQUEST_FAIL_NETWORK_ERROR = -9997; //Request Fail by Network error.
	public static final int REQUEST_FAIL_SSL_PROTOCOL_ERROR = -9995; //Request Fail by SSL Protocol error.
	public static final int REQUEST_FAIL_SSL_SOCKET_ERROR = -9996; //Request Fail by SSL Socket error.
	public static final int REQUEST_FAIL_ON_SESSION_CLOSED = -9994; //세션연결끊김
	public static final int REQUEST_FAIL_UNKOWN_HOST = -9998;
	public static final int NETWORK_NOT_AVAILABLE = -9999; //Unavailable Network Status.
	/**
	 * Zero means success and matches PushProtocol.SUCCESS.
	 */
	public static final int RESULT_SUCCESS = 0; //성공
	
	/**
	 * -1 and -2 are local connection states and do not come from the server.
	 */
	public static final int RESULT_CONNECTION_FAIL = -1; // 디바이스가 네트워크에 연결되어 있지 않은 상태
	public static final int RESULT_SERVER_CONNECTION_TEST_FAIL = -2; // 디바이스가 연결은 되었으나 Tas 서버와 연결이 되어 있지 않은 상태
	
}
