/*
 * Gathers the app's shared values in one place: Intent extra keys, server message ids, status and
 * command codes, endpoint addresses, and two small helpers for meeting status and toasts. Most
 * members are static final primitives or strings, which Java copies into each class that reads
 * them, so changing one means rebuilding every user. CommonDef works differently: its endpoint
 * fields are static but are only filled by its constructor, so something must create a CommonDef
 * before any of them is read, and each later construction writes the same values again.
 * RequestWIFI, CommonDef.COMPID and CommonDef.v3apkString are static fields that are not final, so
 * they are process-wide state that any caller can change.
 */
package com.pelridor.pump.ppm.solution.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Class      : Const <br>
 * Description: 어플리케이션에서 사용되는 변수들
 */
public class Const {
    /**
     * A compile-time constant, so every check on it is fixed when the reading class is built;
     * flipping it has no effect until each user is recompiled.
     */
    public final static boolean debug = true;

    /**
     * The value is just the key's own name, not an address, so any lookup made with it needs the
     * same text on both sides.
     */
    public static final String WEB_RTC_URL = "WEB_RTC_URL"; // Web RTC URL

    /**
     * Each key here must be used identically by sender and receiver; a mismatched string does not
     * fail loudly, the receiving side just reads a missing extra (null or the supplied default).
     */
    public final static String ENROLL_FILE_LIST = "enroll_file_list";      // 선택한 파일 지정 Intent Key
    public final static String ENROLL_FILE_LIST_RES = "enroll_file_list_res";  // 선택한 파일 지정 Intent Result Key
    public final static String DATABOX_SELECT_FILE = "databox_select_file";  //폴더 선택 intent key
    public final static String DATABOX_SELECT_FOLDER = "databox_select_folder";  //폴더 선택 intent key
    public final static String DATABOX_SELECT_FILE_NAME = "databox_select_file_name";
    public final static String DATABOX_SELECT_FILE_URL = "databox_select_file_url";          // 파일 선택 값 정의
    public final static String DATABOX_SELECT_FOLDER_NAME = "databox_select_folder_name";  //폴더 선택 intent key
    /**
     * Tells the opened screen which caller started it, so the caller and the screen must agree on
     * the values stored under this key.
     */
    public final static String DATABOX_SELECT_MODE = "databox_select_mode";  //폴더 선택 caller 구분

    /**
     * The title and URL pair must travel together; a receiver reading only one of them gets an
     * entry with the other part missing.
     */
    public final static String ENROLL_ADD_URL_TITLE = "enroll_add_url_title";  // URL 추가 제목
    public final static String ENROLL_ADD_URL_DATA = "enroll_add_url_data";   // URL 추가 URL

    /**
     * A single non-ASCII character used as a separator; any part joined with it must not contain
     * it itself, or splitting returns more pieces than were joined.
     */
    public final static String URL_DELIMITER = "¶";
    /**
     * As with URL_DELIMITER, a name that itself holds a semicolon would be split into two entries
     * when the joined text is taken apart.
     */
    public final static String FILENAME_DELIMITER = ";";
    public final static String URL_FILES = "U";

    /**
     * Carries the file list back after an edit; paired with IS_FAVORITE_FILES so the receiver can
     * tell which list the result belongs to.
     */
    public final static String EDITED_ENROLL_FILES = "edited_enroll_files";    // 회의문서 추가 후 수정된 파일 목록
    public final static String IS_FAVORITE_FILES = "is_favorite_files";        // 선택한 파일목록이 즐겨찾기 페이지의 회의문서 선택한 파일 목록인지 구분 키
    public final static String IS_MEETING = "IS_MEETING";                      // 회의상세인지 구분
    public final static String IS_MEETING_PROCESSING = "is_meeting_processing";

    /**
     * Declared as short, so it is widened to int in any arithmetic; ten rows are asked for per
     * request.
     */
    public static final short PAGE_COUNT_PER_ONE_REQUEST = 10;    // Scroll Page count = Page Size

    /**
     * Counts a meeting as over when its status code is 03, 04, 05, 06 or 07; for example "05"
     * returns true, while "01" (reserved) and "02" (in progress) return false. A null or unknown
     * code also returns false, so callers treat it as not finished.
     */
    public static boolean isMeetingFinish(String meetingStatus) {
        // TextUtils.equals is null-tolerant and compares by content, so a status string from any
        // source matches without a reference check, and a null status cannot throw here.
        return TextUtils.equals(meetingStatus, MeetingStatus.COMPLETED) ||
                TextUtils.equals(meetingStatus, MeetingStatus.CANCEL) ||
                TextUtils.equals(meetingStatus, MeetingStatus.DELAY) ||
                TextUtils.equals(meetingStatus, MeetingStatus.FORCE_COMPLETED) ||
                TextUtils.equals(meetingStatus, MeetingStatus.EXPIRATION);
    }

    /**
     * 토스트 메시지를 출력
     *
     * @param context 정보를 출력하는 context정보
     * @param msg     정보 메시지
     */
    public static void ShowMsg(Context context, String msg) {
        // Shows a short toast; the Android toast has to be created from a thread with a Looper,
        // normally the main thread, so background callers must post to it first.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Numeric kinds kept as short; the two values are distinct, so either can be a case in one
     * switch.
     */
    public static class CHAT_TYPE {
        public static final short CHAT = 1;
        public static final short MEMO = 2;
    }

    /**
     * Holds the server endpoint addresses as static fields that stay null until the constructor
     * runs; every instance writes the same values, so creating more than one is harmless but
     * reading before the first creation gives null.
     */
    public static class CommonDef {
        /**
         * Not read by the constructor below, which sets the same base address whatever this flag
         * holds.
         */
        public static final boolean ISRELEASE = true;                                           // 서버변경
        /**
         * Every endpoint below is built from this value at construction time, so assigning baseurl
         * later does not change endpoints already built.
         */
        public static String baseurl;
        public static String postlogin;                  // 장치 인증
        public static String postlist;      // 회의 문서 리스트
        public static String postlistitem;   // 회의 문서 아이템 리스트
        public static String postdownload;       // 파일 다운로드(단건)
        public static String pagedown;       // 파일 다운로드(다건)
        public static String postdowndetail;     // 회의 상세 다운로드
        /**
         * Carries its company parameter as literal text in the query, so changing the COMPID field
         * does not change this address.
         */
        public static String postvercheck;  // 버전 체크
        /**
         * Ends with an open query parameter, so the caller appends the document index directly to
         * the string with nothing in between.
         */
        public static String brdcontent;             // 새소식 상세
        public static String postshownotice;    // 새소식 팝업
        public static String postmailupload;            // 메일 업로드
        public static String postapkdownload;       // 애플리케이션 다운로드
        public static String postshowagree;             // 공지사항 팝업
        public static String postsetagree;             // 확인완료

        /**
         * Constant feature switches; being final they are fixed at build time and cannot be
         * toggled while the app runs.
         */
        public static final boolean IS_USE_DIGITAL_SIGN = true;                                    //전자서명 사용 여부
        public static final boolean IS_USE_WATERMARK = false;                     //워터마크 사용 여부 
        public static final boolean IS_USE_WEBRTC = true;

        //////////////////////////////////////////////////////////////////////////////////////////
        // V3 Mobile Plus 관련 항목
        public static final String V3MOBILE_PACKAGE_NAME = "V3MobilePlus2.0Transaction.apk"; // V3 Mobile Plus 설치 파일명(변경 불필요)
        /**
         * Not final, so any code can replace the path at runtime; it has no leading slash, which
         * makes it a relative path.
         */
        public static String v3apkString = "data/data/kr.smartdesk.woori/files/AhnLabV3MobilePlus.apk";
        public static final String V3MOBILE_AUTH_KEY = "YOUR_V3_AUTH_KEY"; // V3 Mobile Plus 제품 활성화 키
        ////////////////////////////////////////////////////////////////////////////////////

        ////////////////////////////////////////////////////////////////////////////////////
        // 아래 '*'에 해당하는 값은 프로젝트에 따라 수정이 필요함
        public static final String V3ROOTING_CHECK_KEY = "YOUR_V3_ROOTING_CHECK_KEY"; // ********V3 서비스 루팅 체크 세부 설정(개별 프로젝트 별 개별 발급)
        //////////////////////////////////////////////////////////////////////////////////////

        public static final int TYPE_NONE = 0;
        /**
         * The dialog and message type codes are all distinct (0 and 8 to 14) though not listed in
         * numeric order, so each can be its own case in one switch.
         */
        public static final int TYPE_NOTICE = 9;
        public static final int TYPE_FAIL = 8;
        public static final int TYPE_AGREE = 10;
        public static final int TYPE_ALERT = 11;
        public static final int SHOW_DLG = 12;
        public static final int TYPE_SESSIONOUT = 13;
        public static final int TYPE_AGREE_FAIL = 14;

        /**
         * Not final, so any code can change it at runtime, but the version-check and notice
         * addresses below embed the same value as literal text and ignore this field.
         */
        public static String COMPID = "20";
        public static final String IS_INOUT = "";                                // Outside
        public static final int DLG_PROG = 0;

        // URL 값은 인스턴스 생성 시 설정됨
        public CommonDef() {
            // Must be assigned first: each endpoint below concatenates baseurl, and Java string
            // concatenation turns a null into the text "null", so moving this line lower would
            // produce broken addresses.
            baseurl = "https://meeting.example:7080/jsp/API/";
            postlogin = baseurl + "AuthWithMac.jsp";
            postlist = baseurl + "PaperLessList_WithCookie.jsp";
            postlistitem = baseurl + "PaperLessItemList_WithCookie.jsp";
            postdownload = baseurl + "FileDownload_WithCookie.jsp";
            pagedown = baseurl + "PageDownload_WithCookie.jsp";
            postdowndetail = baseurl + "PaperLessItemDetail_WithCookie.jsp";
            postvercheck = baseurl + "appVerCheck_WithCookie.jsp?COMPID=20";
            // Built with an empty document index so the caller can append it; see the brdcontent
            // field.
            brdcontent = baseurl + "brdContent.jsp?DOCIDX=";
            postshownotice = baseurl + "showAlert.jsp?COMPID=20";
            postmailupload = baseurl + "MailUpload_WithCookie.jsp";
            postapkdownload = baseurl + "appDownload_WithCookie.jsp";
            postshowagree = baseurl + "showAgree_WithCookie.jsp";
            postsetagree = baseurl + "setAgree_WithCookie.jsp";
        }
    }

    // Sever IP Address
    public static class Server_info {
        /**
         * Each holds scheme, host and port with no trailing slash, so any path appended to it must
         * begin with a slash.
         */
        public final static String WEB_IP_PORT_DEV = "http://10.1.3.81:30000";         // 로컬 테스트용
        public final static String WEB_IP_PORT = "http://192.168.211.16:30050";             // 개발계
	}
	
    // Delegation Activity Auto Move to PDV
	public static class RequestWIFI {
		/**
		 * Each value is the same as its constant name, so the string and the constant can be used
		 * interchangeably as a key.
		 */
		public static final String MAIN_ACTIVITY_AUTOMOVETOPDV = "MAIN_ACTIVITY_AUTOMOVETOPDV";
		public static final String MAIN_ACTIVITY_MOVETOPDV = "MAIN_ACTIVITY_MOVETOPDV";
		public static final String MINUTES_ACTIVITY_AUTOMOVETOPDV = "MINUTES_ACTIVITY_AUTOMOVETOPDV";
		public static final String MEETING_DETAIL_ACTIVITY_AUTOMOVETOPDV = "MEETING_DETAIL_ACTIVITY_AUTOMOVETOPDV";
		public static final String DOC_VIEWER_ACTIVITY_AUTOMOVETOPDV = "DOC_VIEWER_ACTIVITY_AUTOMOVETOPDV";
		
		/**
		 * Mutable static shared by every screen in the process; it starts at 0 and keeps its last
		 * value until some code sets it again.
		 */
		public static int TAG;
		/**
		 * Also process-wide and starts empty; whichever screen writes it last wins, so readers see
		 * only the most recent request.
		 */
		public static String RequestCode = "";
	}

    public static class Config {
        /**
         * Menu indices run from 0 to 5 without gaps; a new entry would take 6 to keep them unique.
         */
        public final static int MENU_ALARM_SETTING = 0;
        public final static int MENU_LOCK_SCREEN = 1;
        public final static int MENU_TOUCH_TYPE = 2;
        public final static int MENU_MEETING_ENDTIME_ALARM = 3;
        public final static int MENU_ABOUT = 4;
        public final static int MENU_LOGOUT = 5;
    }

    /**
     * Window states for the floating video view; INIT and CLOSED both show the play button but
     * keep different values, so code can still tell a never-opened window from one that was
     * closed.
     */
    public static class FloatingWebRtcWindowStatus {
        public static final int RTC_INIT = 0; // Closed status, play button status, 회의실 입장전 status
        public static final int RTC_HIDE = 1; // Floating window is hide status, resume button status
        public static final int RTC_PLAYED = 2; // Floating window is played status,  hide button status
        public static final int RTC_CLOSED = 3; // Closed status, play button status
    }

    public static class DOCBOX {
        /**
         * Three-digit codes held as strings; compare with equals, since the same digits as an int
         * would lose nothing here but a mix of string and int checks would never match.
         */
        public static class LocalFileType {
            public static final String MEET_100 = "100"; //회의 문서
            public static final String MY_101 = "101";    // My 파일
            public static final String SHARE_102 = "102"; // 공유 파일
            public static final String EXPIRE_103 = "103"; //만료 파일
        }

        /**
         * Download codes are 10, 11, 12 and 20, and upload codes are 00 to 03; they are strings,
         * so parsing "01" to an int gives 1 and loses the leading zero that tells uploads apart.
         */
        public static class Category {
            public static final String DOWNLOAD_MEET = "10"; //회의 문서
            public static final String DOWNLOAD_MY = "11";    // My 파일
            public static final String DOWNLOAD_SHARE = "12"; // 공유 파일
            public static final String DOWNLOAD_EXPIRE = "20";
            /**
             * The leading zero is part of the value; "00" and "0" are different strings and only
             * "00" matches here.
             */
            public static final String UPLOAD_MEET = "00"; //회의 문서 업로드
            public static final String UPLOAD_MY = "01";    // My 파일
            public static final String UPLOAD_SHARE = "02"; // 공유 파일
            public static final String UPLOAD_GCAMP = "03"; // G 산책
        }
    }

    public static class CHAT_PAGE {
        /**
         * Pages are numbered from 1, so a first request uses 1, not 0.
         */
        public static final int START_PAGE = 1;
    }

    public static class Push {
        /**
         * A broadcast action string; receivers only get the broadcast if their filter lists
         * exactly this text.
         */
        public static final String ACTION_NOTIFY_PUSH = "com.pelridor.pump.ppm.solution.NOTIFICATION.PUSH";
    }

    public static class PopupList {
        /**
         * Two distinct list kinds; a popup reading this value picks which attendee list to show.
         */
        public static final int MEETING_DETAIL_ATTENDEE_LIST = 1;
        public static final int PDV_ATTENDEE_LIST = 2;
    }

    /**
     * Zero-padded two-digit codes; isMeetingFinish treats 03 to 07 as ended, while 01 and 02 mean
     * the meeting is still ahead or running.
     */
    public static class MeetingStatus {
        public final static String RESERVATION = "01"; // 예약(회의전)
        public final static String PROCESSING = "02"; // 진행(회의중)
        public final static String CANCEL = "03"; // 취소(회의취소)
        public final static String COMPLETED = "04"; // 완료(정상종료)
        public final static String DELAY = "05"; // 지연종료
        public final static String FORCE_COMPLETED = "06"; // 강제완료
        public final static String EXPIRATION = "07"; // 만료회의
    }

    // 회의류 구분
    public static class MeetingType {
        public static final String MEETING = "10"; //회의
        public static final String DOCUMENT = "20"; //문서
        public static final String REPORT = "30"; //보고
        public static final String MINUTES = "30"; //회의록
    }

    public static class mtngMeetingType {
        /**
         * Codes 11 to 14, zero-free two-digit strings compared as text.
         */
        public static final String MEETING_NORMAL = "11"; //회의
        public static final String MEETING_SECURITY = "12"; //문서
        public static final String MEETING_OPEN = "13"; //보고
        public static final String MEETING_DIGITALSIGN = "14"; //회의록
    }

    // PDV Report status
    public static class ReportStatus {
        /**
         * Status codes are strings and are not listed in numeric order: COMPLETED is 14 while
         * FEEDBACK_UPDATE is 16.
         */
        public static final String REQUEST = "11";
        public static final String REVIEWING = "12";
        // 확인
        public static final String CONFIRM = "12";
        public static final String FEEDBACK_UPDATE = "16";
        public static final String COMPLETED = "14";
    }

    // 문서분류 공통코드
    public static class FileType {
        /**
         * The same text values "10" and "20" appear in MeetingType and MeetingItemType, so a code
         * alone does not tell which set it came from.
         */
        public static final String PUBLIC = "10"; //공개자료
        public static final String PRIVATE = "20"; //비공개자료
    }

    // 회의자료구분
    public static class MeetingItemType {
        /**
         * Shares "10" and "20" with MeetingType and FileType; the set has to be known from the
         * context the code came in.
         */
        public static final String MEETING = "10"; //회의자료
        public static final String DOCUMENT = "20"; //문서자료
        public static final String VIDEO = "30"; //동영상
    }

    /**
     * Each message is a word, a colon and a zero-padded two-digit number, so matches must use the
     * full text; "broadcasting:03" is not equal to "broadcasting:3".
     */
    public static class PushMessage {
        //미팅 회의예약
        public final static String BROADCAST_03 = "broadcasting:03";
        //회의 수정반영
        public final static String BROADCAST_04 = "broadcasting:04";
        //회의 종료
        public final static String BROADCAST_14 = "broadcasting:14";


        /**
         * Values 01 to 07 of the second family; the prefix text differs from the broadcasting
         * family, so the two never collide.
         */
        public final static String syncronization_01 = "synchronization:01";
        public final static String syncronization_02 = "synchronization:02";
        public final static String syncronization_03 = "synchronization:03";
        public final static String syncronization_04 = "synchronization:04";
        public final static String syncronization_05 = "synchronization:05";
        public final static String syncronization_06 = "synchronization:06";//PDV 강제 교체
        public final static String syncronization_07 = "synchronization:07";//Sub-PDV keep alive


        //01  broadcasting:01/4개/문서동기화(회의, 이전회의 정보전달용, 회의실이동//릴레이회의)
        public final static String BROADCAST_01 = "broadcasting:01";
        //02 broadcasting:02/4개/회의시작
        public final static String BROADCAST_02 = "broadcasting:02";
        //05 broadcasting:05/4개/회의호출(회의실이동)
        public final static String BROADCAST_05 = "broadcasting:05";
        //06 broadcasting:06/4개/회의호출(원점이동)
        public final static String BROADCAST_06 = "broadcasting:06";
        //07 broadcasting:07/4개/회의문서추가
        public final static String BROADCAST_07 = "broadcasting:07";
        //08 broadcasting:08/4개/문서동기세팅
        public final static String BROADCAST_08 = "broadcasting:08";
        //09 broadcasting:09/4개/중개요청
        public final static String BROADCAST_09 = "broadcasting:09";
        //10 broadcasting:10/4개/중개요청취소
        public final static String BROADCAST_10 = "broadcasting:10";
        //11 broadcasting:11/4개/타임아웃(중단)
        public final static String BROADCAST_11 = "broadcasting:11";
        //12 broadcasting:12/4개/재개요청
        public final static String BROADCAST_12 = "broadcasting:12";
        //13 broadcasting:13/4개/재개요청
        public final static String BROADCAST_13 = "broadcasting:13";
        //15 broadcasting:15/4개/프레젠터요청
        public final static String BROADCAST_15 = "broadcasting:15";
        //16 broadcasting:16/4개/프레젠터취소
        public final static String BROADCAST_16 = "broadcasting:16";
        //17 broadcasting:17/4개/프레젠터승인
        public final static String BROADCAST_17 = "broadcasting:17";
        //18 broadcasting:18/4개/프레젠터거절
        public final static String BROADCAST_18 = "broadcasting:18";
        //19 broadcasting:19/4개/프레젠터회수
        public final static String BROADCAST_19 = "broadcasting:19";
        //20 broadcasting:20/4개/회의강제종료
        public final static String BROADCAST_20 = "broadcasting:20";
        //23 broadcasting:23/4개/원격문서팝업
        public final static String BROADCAST_23 = "broadcasting:23";
        //24 broadcasting:24/4개/관리자공지사항설정
        public final static String BROADCAST_24 = "broadcasting:24";
        //25 broadcasting:25/4개/원격문서팝업종료
        public final static String BROADCAST_25 = "broadcasting:25";
        //26 broadcasting:26/4개/창공유요청
        public final static String BROADCAST_26 = "broadcasting:26";
        //27 broadcasting:27/4개/창공유응답(수락, 거절)
        public final static String BROADCAST_27 = "broadcasting:27";
        //28 broadcasting:28/4개/창공유종료,창공유자 pointer 정보
        public final static String BROADCAST_28 = "broadcasting:28";
        //29 broadcasting:29/4개/화면공유 종료
        public final static String BROADCAST_29 = "broadcasting:29";
    }

    /**
     * Integer command codes grouped by ranges: a few small values, 4000 to 9000 for screen
     * requests, 100000 to 310200 for database work, 400000 and up for the floating memo, and
     * 100000000 and up for server messages.
     */
    public static class UiUpdateCommand {
        /**
         * 300 and 301 sit apart from every other code, so push handling can be a pair of cases in
         * the same switch as the rest.
         */
        public static final int PUSH = 300;
        public static final int PUSH_MEETING_MODIFY = 301;
        /**
         * A run of four page-view codes, 42 to 45; any new page-view command would take 46 to stay
         * clear of them.
         */
        public static final int PDV_PAGE_SYNC_PAGE_MOVE = 42; // PDV pageview 페이지 이동(회의 보상)
        public static final int PDV_FILE_CHANGE = 43;         // PDV pageview 파일변경 이벤트 발생
        public static final int PDV_FILE_CHANGE2 = 44;        // 파일변경 종료 이벤트 발생
        public static final int PAGE_INDEX_CHANGE = 45;       // PDV pageview 페이지 이동

        /**
         * The memo and list codes in the 8350s and 8360s are not declared in numeric order; check
         * the whole class before taking a nearby number.
         */
        public static final int MEMO_DELETE = 8360;            // meeting menu 중 메모장 삭제 요청
        public static final int MEMO_LIST = 8357;            // meeting menu 중 메모장 리스트
        public static final int META_DATA_LIST = 8359;            // 문서 list 새로고침

        /**
         * Each screen gets its own code, 8100 and 8200, matching the string ids S00000001 and
         * T00000002 in MessageId.
         */
        public static final int S00000001 = 8100;                    // S00000001 화면 전용
        public static final int T00000002 = 8200;                   // T00000002 화면 전용

        public static final int UPLOAD_META_DATA = 8356;                    // Memo의 MetaData업로드 요청
        public static final int EVERSAFE_TOKEN = 8384;

        /**
         * Each code is 10600000 plus the digits after the name's last M; for example M00000004
         * gives 10600004.
         */
        public static final int PHV106_M00000007 = 10600007;  // 투표항목내용
        public static final int PHV106_M00000006 = 10600006;  // 문서번호
        public static final int PHV106_M00000005 = 10600005;  // 투표종류명
        public static final int PHV106_M00000004 = 10600004;  // 투표종류
        public static final int PHV106_M00000002 = 10600002;  // 투표명
        public static final int PHV106_M00000001 = 10600001;  // 투표ID

        /**
         * Each value is 100000000 plus the number in the name; for example M00000005 is 100000005
         * and M00000100 is 100000100, which stays well below the int limit. Numbers with no
         * constant here, such as 9, 12 or 14, have no command code.
         */
        public static final int M00000001 = 100000001;
        public static final int M00000002 = 100000002;
        public static final int M00000003 = 100000003;
        public static final int M00000004 = 100000004;
        public static final int M00000005 = 100000005;
        public static final int M00000006 = 100000006;
        public static final int M00000007 = 100000007;
        public static final int M00000008 = 100000008;
        public static final int M00000010 = 100000010;
        public static final int M00000011 = 100000011;
        public static final int M00000013 = 100000013;
        public static final int M00000015 = 100000015;
        public static final int M00000017 = 100000017;
        public static final int M00000018 = 100000018;
        public static final int M00000019 = 100000019;
        public static final int M00000020 = 100000020;
        public static final int M00000021 = 100000021;
        public static final int M00000022 = 100000022;
        public static final int M00000023 = 100000023;
        public static final int M00000024 = 100000024;
        public static final int M00000030 = 100000030;
        public static final int M00000031 = 100000031;
        public static final int M00000032 = 100000032;
        public static final int M00000035 = 100000035;
        public static final int M00000036 = 100000036;
        public static final int M00000037 = 100000037;
        public static final int M00000038 = 100000038;
        public static final int M00000039 = 100000039;
        public static final int M00000040 = 100000040;
        public static final int M00000041 = 100000041;
        public static final int M00000042 = 100000042;
        public static final int M00000043 = 100000043;
        public static final int M00000044 = 100000044;
        public static final int M00000045 = 100000045;
        public static final int M00000046 = 100000046;
        public static final int M00000047 = 100000047;
        public static final int M00000048 = 100000048;
        public static final int M00000049 = 100000049;
        public static final int M00000063 = 100000063;
        public static final int M00000064 = 100000064;
        public static final int M00000067 = 100000067;
        public static final int M00000068 = 100000068;
        public static final int M00000069 = 100000069;
        public static final int M00000070 = 100000070;
        public static final int M00000071 = 100000071;
        public static final int M00000072 = 100000072;
        public static final int M00000073 = 100000073;
        public static final int M00000076 = 100000076;
        public static final int M00000077 = 100000077;
        public static final int M00000078 = 100000078;
        public static final int M00000079 = 100000079;
        public static final int M00000080 = 100000080;
        public static final int M00000081 = 100000081;
        public static final int M00000082 = 100000082;
        public static final int M00000087 = 100000087;
        public static final int M00000088 = 100000088;
        public static final int M00000089 = 100000089;
        public static final int M00000090 = 100000090;
        public static final int M00000091 = 100000091;
        public static final int M00000092 = 100000092;
        public static final int M00000093 = 100000093;
        public static final int M00000094 = 100000094;
        public static final int M00000095 = 100000095;
        public static final int M00000096 = 100000096;
        public static final int M00000100 = 100000100;

        /**
         * Document database work uses the 100000 block, with LOAD at 100000 and later steps at
         * 100100 to 100400.
         */
        public static final int DB_LOAD_DOC_META_DATA = 100100;      // 문서조회 업데이트
        public static final int DB_SAVE_DOC_META_DATA = 100200;
        public static final int DB_LOAD_DOC_DEFAULT_INFOMATION = 100000;      // 문서조회 LOAD
        public static final int DB_UPDATE_DOC_FILE_DATA = 100300;
        public static final int DB_LOAD_DOC_LINE_DATA_PAGE_LIST = 100400;      // 문서조회 LOAD
        public static final int OFFLINE_TDV_DB_LOAD_DOC_META_DATA = 300100;      // 오프라인 문서뷰어 > 문서조회 업데이트

        /**
         * Memo database work uses the 200000 block, and the offline viewer's variants use the
         * 300000 block.
         */
        public static final int DB_LOAD_MEMO_META_DATA = 200100;      // 메모조회 업데이트
        public static final int DB_LOAD_MEMO_FILE_LIST = 200300;      // 메모조회 업데이트
        public static final int DB_DELETE_MEMO_FILE = 200500;
        public static final int DB_UPDATE_MEMO_FILE_DATA = 200600;      // 메모조회 업데이트
        public static final int DB_LOAD_MEMO_DEFAULT_INFOMATION = 200000;      // 메모조회 LOAD
        public static final int DB_SAVE_MEMO_FILE_DATA = 200400;
        public static final int DB_LOAD_MEMO_LINE_DATA_PAGE_LIST = 200700;      // 문서조회 LOAD
        public static final int DB_LOAD_MEMO_MEETING_EXIST = 200800;      // 회의실 존재 여부
        public static final int OFFLINE_TDV_DB_LOAD_MEMO_META_DATA = 300200;      // 오프라인 문서뷰어 > 메모조회 업데이트

        /**
         * Attendee and search requests live in the 4000s, apart from 3100 for the chat preview
         * popup.
         */
        public static final int MEETING_DETIAL_REQ_ATTENDEELIST = 4001;
        public static final int SEARCH_FOR_USER_REQ_A_SEARCH = 4400;
        public static final int SEARCH_FOR_USER_REQ_P_REFRESH_LIST = 4430;
        public static final int SEARCH_FOR_GROUP_REQ_P_REFRESH_LIST = 4440;
        public static final int SEARCH_FOR_ROOM_GROUP_REQ_P_REFRESH_LIST = 4450;
        public static final int CHAT_ATTENDEE_LIST_CLICK = 4700;
        public static final int THUMBNAIL_LIST_CLICK = 4800;
        public static final int CHAT_PREVIEW_POPUP_CLICK = 3100;

        /**
         * Enrollment and meeting-room requests take 5200 to 5900 in steps of 100.
         */
        public static final int ADD_ENROLL_MEETING_ATTENDEES_REQ_ADD = 5200;            // 회의문서 추가 -> 회의참석자 추가
        public static final int ADD_ENROLL_MEETING_USER_REQ_ADD = 5300;                 // 회의문서 추가 -> 문서공유사용자 추가
        public static final int DELETE_ENROLL_MEETING_USER_REQ_ADD = 5400;              // 회의문서 추가 -> 문서공유사용자 삭제
        public static final int FIND_MEETING_ROOM_DETAIL_REQ = 5500;                 //회의실 조회(단건 조회)
        public static final int FIND_MEETING_ROOM_DETAIL_RES = 5600;                 //회의실 조회(단건 조회)
        public static final int ADD_ENROLL_MEETING_ATTENDEES_DETAIL_REQ_ADD = 5700;     // 회의문서 추가 -> 회의참석자 추가
        public static final int ADD_ENROLL_MEETING_ATTENDEES_DETAIL_RES_ADD = 5800;     // 회의문서 추가 -> 회의참석자 추가
        public static final int CHANGED_RTC_STATUS = 5900;

        /**
         * Meeting-edit and sharing requests use 4500 to 5100; 4510 marks completion of the 4500
         * request.
         */
        public static final int ADD_MEETING_ATTENDEES_REQ_ADD = 4500;            // 회의수정 -> 회의참석자 추가
        public static final int ADD_MEETING_ATTENDEES_REQ_ADD_COMPLETE = 4510;            // 회의수정 -> 회의참석자 추가 완료
        public static final int DELETE_MEETING_ATTENDEES_REQ_ADD = 4600;                 // 회의수정 -> 회의참석자 삭제
        public static final int ADD_SHARE_USER_REQ_ADD = 5000;                  // My파일 공유 -> 문서공유사용자 추가
        public static final int DELETE_SHARE_USER_REQ_ADD = 5100;               // My파일 공유 -> 문서공유사용자 삭제

        public static final int MOVE_PDV_FEEDBACK = 6000;
        public static final int UPDATE_PUSH_KEY = 4600;                            // 회의실 변동(사용자가 참석자가 아닐때)시 push key 제거
        /**
         * Settings codes are 4300, 4310, 4320 and 4330, declared out of order.
         */
        public static final int SETTING_LOCK_SCREEN = 4300;                        // 설정화면 -> 화면 잠금 설정
        public static final int SETTING_LOCK_SCREEN_TIME = 4310;                        // 설정화면 -> 화면 잠금 설정
        public static final int SETTING_MEETING_ALARM_DAY_OF_THE_WEEK = 4330;      // 설정화면 -> 회의 예약 알림 요일
        public static final int SETTING_MEETING_ENDTIME_ALARM = 4320;

        /**
         * The document-box list, download and finish codes run 8250 to 8255, in that order for
         * meeting files then uploaded files.
         */
        public static final int DOCBOX_MEET_DOC_LIST = 8250;
        public static final int DOCBOX_MEET_DOC_DOWNLOAD = 8251;
        public static final int DOCBOX_MEET_DOC_DOWNLOAD_FINISH = 8252;
        public static final int DOCBOX_UPLOAD_DOC_LIST = 8253;
        public static final int DOCBOX_UPLOAD_DOC_DOWNLOAD = 8254;
        public static final int DOCBOX_UPLOAD_DOC_DOWNLOAD_FINISH = 8255;
        public static final int DOCBOX_META_DOWNLOAD = 8392; //MainActivity 내 문서함 문서 META영역(300000xx) SystemMessage임
        public static final int UPDATE_CHECK = 8393;

        public static final int POMS_PROC = 4900;                          //POMS도메인

        // POMS API_CODE
        public static final int DOWNLOAD_SESSION_COUNT_EXCEED = 17;                          //다운로드 가능 세션 카운트 초과

        /**
         * Session and network outcomes: 100 to 130 and 200 for session or device cases, 9000 for
         * connection errors and 8000 for voice talk.
         */
        public static final int NETWORK_ERROR = 100;
        public static final int NO_SESSION = 101;                            // 세션 끊어짐 (* 무조건 종료)
        public static final int MULTI_LOGIN_NOTI = 102;
        public static final int RESESSION_HKMC_MDM =  130;   // 장비반납 MDM 해지
        public static final int RESESSION_CHANGE_PUBLIC_DEVICE_MODE = 120;  // 장비반납 공용장비 변경
        public static final int RESESSION_UPGRADE = 110;                     // 버전업그레이트
        public static final int CONNECTION_ERROR = 9000;
        public static final int DEVICE_WIFI_MAC_INVALID = 200;               // 등록된 WiFi 맥주소랑 안 맞음
        public static final int MEET_VOICE_TALK = 8000;


        /**
         * Floating memo codes run from 400000 (SET_TOOL, declared last) to 400011 and continue at
         * 400012 to 400014 with the document-view PIP codes.
         */
        public static final int FLOATING_MEMO_SHOW = 400001;
        public static final int FLOATING_MEMO_HIDE = 400002;
        public static final int FLOATING_MEMO_SAVE_AND_FINISH = 400003;
        public static final int FLOATING_MEMO_FINISH_WITHOUT_SAVING = 400004;
        public static final int FLOATING_MEMO_SAVE_COMPLETE = 400005;
        public static final int FLOATING_MEMO_CLOSED = 400006;
        public static final int FLOATING_MEMO_SAVE_SEND_RET = 400007;
        public static final int FLOATING_MEMO_SET_TOUCH = 400008;
        public static final int FLOATING_MEMO_CHANGE_INFO = 400009;
        public static final int FLOATING_MEMO_SET_DISABLE = 400010;
        public static final int FLOATING_MEMO_SAVE = 400011;
        public static final int FLOATING_MEMO_SET_TOOL = 400000;
        /**
         * Small codes 402, 403 and 8 sit outside every range above, beside PUSH (300) and the
         * page-view codes (42 to 45).
         */
        public static final int DRAWING_META_MEMO_MODIFY = 402;
        public static final int DRAWING_META_MEMO_CLOSE = 403;
        public static final int MEETING_PROCESS = 8;

        /**
         * MessageId has a string constant of the same name, so the two must be qualified by class
         * when both are imported.
         */
        public static final int MOVE_FILE = 8363;

        public static final int DOCBOX_MEET_LIST = 8361;
        public static final int MINTES_LIST = 8362;

        public static final int DOCBOX_BADGE_CNT = 8364;             // docbox 뱃지 갯수

        public static final int DOCVIEW_CHANGE_MAIN = 400012;        // docview pip 영역 대상 변경
        public static final int DOCVIEW_CHANGE_PIP  = 400013;        // docview pip 영역 대상 변경 

        public static final int DOCVIEW_PIP_VISIBILITY = 400014;     // docview pip visibility 변경  

        /**
         * The floating memo's database codes sit 10000 above the memo and offline blocks, at
         * 210000 to 210400 and 310200.
         */
        public static final int DB_LOAD_MEMO_DEFAULT_INFOMATION_FOR_FLOATING_MEMO = 210100;      // 메모조회 LOAD
        public static final int DB_LOAD_MEMO_LINE_DATA_PAGE_LIST_FOR_FLOATING_MEMO = 210300;      // 문서조회 LOAD
        public static final int DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO = 210400;      // 메모조회 업데이트
        public static final int OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO = 310200;      // 오프라인 문서뷰어 > 메모조회 업데이트
        public static final int DB_UPDATE_MEMO_FILE_DATA_FOR_FLOATING_MEMO = 210200;
        public static final int DB_SAVE_MEMO_FILE_DATA_FOR_FLOATING_MEMO = 210000;
    }

    // Server Request Message Id
    public static class PPMRequest {

        // 서버 요청 결과 Status
        public static class ResultStatus {
            /**
             * Result codes from a request: 0 is success, 1 to 24 are server-side outcomes, and -1
             * and 10000 to 10002 mark requests that never got a proper reply.
             */
            public static final int UNDEFINED_ERR              = -1;  // 서버와 통신 안되는 중 처리

            public static final int SUCCESS                    = 0;   // 성공
            public static final int NO_DATA                    = 1;   // 데이터 없음
            /**
             * UiUpdateCommand.NO_SESSION is 101, not 2, so the class name must be used to pick the
             * right one.
             */
            public static final int NO_SESSION                 = 2;   // 세션삭제
            public static final int PRESENTER_CHANGE_ERROR     = 3;   // 프리젠터 변경 오류
            public static final int MEETING_STATUS_MISMATCH    = 4;   // 사전 회의 상태 불일치(회의 재개시)
            public static final int NO_MEETING                 = 5;   // 회의 없음(회의록에서 삭제됨 또는 PMS등록전 회의)
            public static final int NO_PERMISSION              = 6;   // 회의록 조회 권한 없음
            public static final int RESTART_NO_VALID_MTNG_STATUS = 8;   // 재개실패(유효상태 아님)
            public static final int PRESENTER_SAME             = 10;  // 프리젠터 변경 오류
            public static final int NO_MAIN                    = 11;  // PDV 회의 중 메인화면 아님
            public static final int NO_USER                    = 12;  // 사용자 정보 없음
            public static final int PDV_TIMEOUT                = 13;  // PDV 연결 끊김
            public static final int NO_FILE                    = 14;  // 파일없음
            public static final int EDM_END_MEETING_NO_ADD_DOC = 15;  // 회의참석시 발표자가 EDM회의 종료후 문서 추가하지 않았을때
            public static final int GROUP_CODE_INVALID         = 16;  // MDM등록 실패(예약자 Group_code와 동일요청장비 그룹코드틀림)
            /**
             * UiUpdateCommand has a field of the same name with value 200, so a wrong import
             * silently compares against the other number.
             */
            public static final int DEVICE_WIFI_MAC_INVALID    = 17;  // 등록된 WiFi맥주소 아니거나 등록된 회의실세션 아닐때
            public static final int LOGIN_FAIL_COUNT_INVALID   = 18;  // 사용자 인증 3회 실패 초과
            public static final int FILE_NOT_YET_CONVERTED     = 20;  // 문서 변환이 완료되지 않았을때
            public static final int STATUS_CODE_21             = 21;  // 이미지 다운로드실패시 재시도시
            public static final int STATUS_CODE_22             = 22;  // 회선접속, 장비접속
            public static final int STATUS_CODE_23             = 23;  // 공용 open 후변경
            // O=공용, X=회선
            // 전환안됨 / 변경없음
            public static final int STATUS_CODE_24             = 24;  // 장비접속
            // X=회선->O=공용
            // 전환됨 / 변경없음X

            public static final int TIME_OUT = 10002;               // 요청에 대한 응답 Timeout

            /**
             * These three sit above every server-sent code, so they can't clash with a real reply
             * status.
             */
            public static final int NO_CONNECTION              = 10001;  // 서버와 통신 안되는 중 처리
            public static final int CONNECTION_FAIL            = 10000;  // 서버와 통신 안되는 중 처리

            public static final int NO_SAWON                   = 100;  // No employee
            public static final int NO_IMAGE                   = 102;
            public static final int CANT_ACCESS_PMS            = 103;

            // Login 인증관련
            public static final int FAIL_CERTI                 = 104;   // 전자서명 인증실패
            public static final int FAIL_OVER_CERTI            = 106;   // 리어그스면 치명적 오류(사용자 명시적 로그인 필요)
            /**
             * UiUpdateCommand.MULTI_LOGIN_NOTI is 102, a different number from this 107.
             */
            public static final int MULTI_LOGIN_NOTI           = 107;   // 신규세션 인증중




            /**
             * Falls between FAIL_CERTI (104) and FAIL_OVER_CERTI (106), filling the 100 to 107
             * run.
             */
            public static final int GROUP_CODE_INVALID_105     = 105;
            public static final int AUTH_FAIL_GSC              = 900;

            public static final int ETC_ERROR                  = 999;

            // LICENSE관련 ERROR Code
            public static final int LICENSE_ERR_23000          = 23000;   //라이센스미가입
            public static final int LICENSE_ERR_23001          = 23001;   //인증서가 어든에서 활성화가 되지 않음.
            public static final int LICENSE_ERR_23002          = 23002;   //인증서가 만료됨
            public static final int LICENSE_ERR_23003          = 23003;   
            public static final int LICENSE_ERR_23004          = 23004;   //인증서 사용불가(서비스 불가 알림)
            public static final int LICENSE_ERR_23005          = 23005;   //인증서에 최대 사용자 설정 안되어 있음.
            public static final int LICENSE_ERR_23006          = 23006;   //사용자 숫자 초과.
            public static final int LICENSE_ERR_23007          = 23007;   //최대 장비등록 대수 초과.

            public static final int LICENSE_ERR_15000          = 15000;   

            /**
             * Declared last but its value 101 lies between NO_SAWON (100) and NO_IMAGE (102).
             */
            public static final int AUTO_LOGIN                 = 101;
            
        }

        // Server Request Message Id
        public static class MessageId {

            /**
             * Each id is the letter M and eight digits, and in this run each value is the same as
             * its constant name.
             */
            public static final String M00000001 = "M00000001";
            public static final String M00000002 = "M00000002";
            public static final String M00000003 = "M00000003";
            public static final String M00000004 = "M00000004";
            public static final String M00000005 = "M00000005";
            public static final String M00000006 = "M00000006";
            public static final String M00000007 = "M00000007";
            public static final String M00000008 = "M00000008";
            public static final String M00000009 = "M00000009"; // 스케쥴 공개여부 변경
            public static final String M00000010 = "M00000010";
            public static final String M00000011 = "M00000011";
            public static final String M00000012 = "M00000012"; // 스케쥴 삭제
            public static final String M00000013 = "M00000013";
            public static final String M00000014 = "M00000014"; // 회의록 상세 조회
            public static final String M00000015 = "M00000015";
            public static final String M00000016 = "M00000016";
            public static final String M00000017 = "M00000017";
            public static final String M00000018 = "M00000018";
            public static final String M00000019 = "M00000019";
            public static final String M00000020 = "M00000020";
            public static final String M00000021 = "M00000021";
            public static final String M00000022 = "M00000022";
            public static final String M00000023 = "M00000023";
            public static final String M00000024 = "M00000024";
            public static final String M00000030 = "M00000030";
            public static final String M00000031 = "M00000031";
            public static final String M00000032 = "M00000032";
            public static final String M00000034 = "M00000034";
            public static final String M00000035 = "M00000035";
            public static final String M00000036 = "M00000036";
            public static final String M00000037 = "M00000037";
            public static final String M00000038 = "M00000038";
            public static final String M00000039 = "M00000039";
            public static final String M00000040 = "M00000040";
            public static final String M00000041 = "M00000041";
            public static final String M00000042 = "M00000042";
            public static final String M00000043 = "M00000043";
            public static final String M00000044 = "M00000044";
            public static final String M00000045 = "M00000045";
            public static final String M00000046 = "M00000046";
            public static final String M00000047 = "M00000047";
            public static final String M00000048 = "M00000048";
            public static final String M00000049 = "M00000049";
            public static final String M00000063 = "M00000063";
            public static final String M00000064 = "M00000064";
            public static final String M00000067 = "M00000067";
            public static final String M00000068 = "M00000068"; // 보고 조회
            public static final String M00000069 = "M00000069"; // 보고 상세
            public static final String M00000070 = "M00000070"; // 보고 업데이트
            public static final String M00000071 = "M00000071"; // 보고 생성
            public static final String M00000072 = "M00000072"; // 보고삭제
            public static final String M00000073 = "M00000073"; // 피드백업데이트
            public static final String M00000074 = "M00000074";
            public static final String M00000076 = "M00000076"; // No image
            public static final String M00000077 = "M00000077"; // no data
            public static final String M00000078 = "M00000078"; // Null string
            public static final String M00000080 = "M00000080"; // 회의 삭제
            public static final String M00000081 = "M00000081"; // My 자료 글수 조회
            public static final String M00000082 = "M00000082"; // My 자료 리스트 조회
            public static final String M00000087 = "M00000087"; // 로컬 지정
            public static final String M00000088 = "M00000088"; // 로컬 해제
            public static final String M00000089 = "M00000089";
            public static final String M00000090 = "M00000090";
            public static final String M00000091 = "M00000091";
            public static final String M00000092 = "M00000092";

            public static final String M00000093 = "M00000093"; //원격 문서 조회 권한 체크
            public static final String M00000094 = "M00000094"; //관리자 공지사항 최초설정(Noti/문서동기)

            public static final String M00000095 = "M00000095"; // 회의실 조회(Key로 단건조회)
            public static final String M00000096 = "M00000096"; // 회의실 조회(Key로 단건조회)
            
            
            public static final String M00000100 = "M00000100"; // 단말설정 관리자 제한값 확인 
            /**
             * Its value is id 84 of the M series, unlike its name; search by the value text when
             * tracing the server message.
             */
            public static final String EVERSAFE_TOKEN = "M00000084"; // 이버세이프 토큰확인
            /**
             * Holds the same text as M00000074, so an equality test against either name matches
             * the same server message.
             */
            public static final String MINUTES_LIST = "M00000074";          // UI 에서 서버 메세지을 구분할때 쓰임
            /**
             * These local memo ids (57, 59, 56) are distinct from the M constants above, which
             * skip those numbers.
             */
            public static final String MEMO_LIST_LOAD = "M00000057";    // 로컬 방식 - 메모 리스트 로드
            public static final String MEMO_META_DATA_LOAD = "M00000059";  // 로컬 방식 - 메모 메타데이터 로드
            public static final String MEMO_META_DATA_SAVE = "M00000056";  // 로컬 방식 - 메모 메타데이터 업데이트

            // CHAT 화면 전용 (S, T)
            public static final String S00000001 = "S00000001";       // CHAT
            public static final String T00000002 = "T00000002";    // MEMO

            /**
             * A string id here, while UiUpdateCommand.MOVE_FILE is the int 8363; the two are not
             * interchangeable.
             */
            public static final String MOVE_FILE = "M00000075";          // 파일 이동
            /**
             * The document-box ids use numbers 50 to 55 and 62, none of which appears among the
             * numbered M constants.
             */
            public static final String DOCBOX_MEET_LIST = "M00000062";   // 회의자료 LiST
            public static final String DOCBOX_MEET_DOC_LIST = "M00000050";   // Feedback 회의자료 LiST
            public static final String DOCBOX_UPLOAD_DOC_LIST = "M00000053";


            public static final String DOCBOX_MEET_DOC_DOWNLOAD = "M00000051";
            public static final String DOCBOX_MEET_DOC_DOWNLOAD_FINISH = "M00000052";
            public static final String DOCBOX_UPLOAD_DOC_DOWNLOAD = "M00000054";
            public static final String DOCBOX_UPLOAD_DOC_DOWNLOAD_FINISH = "M00000055";
            /**
             * Holds the same text as M00000092, so either name matches the same message.
             */
            public static final String DOCBOX_META_DOWNLOAD = "M00000092";
            
            
        }

    }

	/**
	 * The key values differ from the names, for example ADD_NAME holds "ADD_SHARE_NAME", so code
	 * that reads a key by raw text must use the value.
	 */
	public static class SearchAttendee {
        public static class EXTRA_TAG {
            public static final String ADD_NAME = "ADD_SHARE_NAME";
            public static final String ADD_PART = "ADD_SHARE_PART";
            public static final String ADD_POSITION = "ADD_SHARE_POSITION";
            public static final String ADD_IDNFR = "ADD_SHARE_IDNFR";
            public static final String DEL_IDNFR = "DEL_SHARE_IDNFR";

            public static final String SEARCH_STRING = "SEARCH_STRING";

            /**
             * Paging keys; CURRENT_PAGE has the same text as FloatingMemoViewer's key of that
             * name, so both read the same extra.
             */
            public static final String TOTAL_PAGE = "TOTAL_PAGE";
            public static final String CURRENT_PAGE = "CURRENT_PAGE";
            public static final String TOTAL_ROWS = "TOTAL_ROWS";

            public static final String LIST = "LIST";
        }
	}
    
    /**
     * An intent action string; the target activity's filter must list this exact text or the
     * intent finds no handler.
     */
    public static class DocViewer
    {
        public static final String ACTION = "com.tion.solution.tmm.wemeets.docviewer.FILEVIEW";

        public static class EXTRA_TAG
        {
            /**
             * Keys are case-sensitive and mix styles, so "Meeting_ID" here differs from
             * "MEETING_ID" in the offline viewer's keys.
             */
            public static final String ATTACHED_FILE_TYPE = "Attached_File_Type";
            public static final String URL = "Attached_File_URL";
            public static final String ATTACHED_ID = "Attached_ID";
            public static final String MINUTES_ID = "Minutes_ID";
            public static final String HOST_IMAGE = "Host_Image";
            public static final String ATTACHED_TYPE = "Attached_Type";
            public static final String AUTO_SYNC = "auto_sync";
            public static final String MEETING_TYPE = "meeting_type";
            public static final String MEETING_ID = "Meeting_ID";
            public static final String FILE_NAME = "File_Name";
            public static final String FILE_LIST_POS = "File_List_Position";
            public static final String FILE_LIST = "File_List";
            public static final String ATTENDEE_LIST = "Attendee_List";
            public static final String IS_WHITEBOARD = "IS_WHITEBOARD";
            public static final String IS_SHARED_WHITEBOARD ="IS_SHARED_WHITEBOARD";
            public static final String SHARED_WHITEBOARD_ID = "SHARED_WHITEBOARD_ID";
            public static final String PERSONAL_WHITEBOARD_ID = "PERSONAL_WHITEBOARD_ID";
            public static final String APPROVAL_VIEW = "approval_view";
            public static final String APPROVAL_ID = "approval_id";
            public static final String MEETING_STATUS = "meeting_status";
            public static final String ISFORCEDSHARE = "is_forced_share";
            public static final String VIEWER_TYPE = "viewer_type";
        }
        // PDV=>(MODEL) 과의 전달값 타입.
        public static class DocType {
            /**
             * Short type codes 1 to 4, plus 99 kept apart from that run.
             */
            public static final short LINK = 1;
            public static final short TEXT = 2;
            public static final short ID = 3;
            public static final short COMPRESSED_FILE = 4;
            public static final short TRANS_PDF = 99;

        }
    }

    public static class OfflineDocViewer {
        public static class Action {
            /**
             * Broadcast action used to reach the offline viewer's database service; receivers only
             * match this exact text.
             */
            public static final String BROADCAST_TDV_SERVICE = "com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE"; // 오프라인 문서뷰어 DB 처리용 서비스 호출용
        }
        public static class ViewerType {
            /**
             * The tens digit groups viewers: 10 to 12 are document views and 20 to 23 are memo
             * views.
             */
            public static final int DOC_MEETING = 10;
            public static final int DOC_DATA = 11;
            public static final int DOC_SHARED = 12;

            public static final int MEMO_TDV_ON_MEETING = 20; // 아이디어 메모장(in 회의)
            public static final int MEMO_LIST_ON_MEETING = 21; // 아이디어 메모장 리스트(in 회의)
            public static final int MEMO_LIST_OFFLINE = 22; // 아이디어 메모장 리스트(offline)
            public static final int MEMO_CREATE_OFFLINE = 23; // 아이디어 메모장 생성(offline)
        }
        public static class EXTRA_TAG {
            public static final String VIEWER_TYPE = "VIEWER_TYPE";
            public static final String MEETING_ID = "MEETING_ID";
            public static final String MEETING_TITLE = "MEETING_TITLE";
            public static final String MEMO_ID = "MEMO_ID";
            public static final String ATTACHED_FILE_ID = "ATTACHED_FILE_ID";
            public static final String NOTE_ID = "NOTE_ID";
            public static final String DOCGUBNCD = "DOCGUBNCD"; // for download Memo Meta
            public static final String TOTAL_PAGE = "TOTAL_PAGE"; // Doc 총 페이지
        }
    }

    public static class FloatingMemoViewer {
        /**
         * Reuses values 10 and 20 from OfflineDocViewer.ViewerType, so the same number means the
         * matching kind in both.
         */
        public static class ViewerType {
            public static final int DOC_MEETING = 10;
            public static final int MEMO_TDV_ON_MEETING = 20; // 아이디어 메모장(in 회의)
        }
        public static class EXTRA_TAG {
            /**
             * The first eight keys have the same text as OfflineDocViewer.EXTRA_TAG, so an Intent
             * filled with either set reads back the same under both.
             */
            public static final String VIEWER_TYPE = "VIEWER_TYPE";
            public static final String MEETING_ID = "MEETING_ID";
            public static final String MEETING_TITLE = "MEETING_TITLE";
            public static final String MEMO_ID = "MEMO_ID";
            public static final String ATTACHED_FILE_ID = "ATTACHED_FILE_ID";
            public static final String NOTE_ID = "NOTE_ID";
            public static final String DOCGUBNCD = "DOCGUBNCD"; // for download Memo Meta
            public static final String TOTAL_PAGE = "TOTAL_PAGE"; // Doc 총 페이지
            /**
             * The four tool keys must be set together; a receiver reading one without the others
             * gets defaults for the rest.
             */
            public static final String MEMO_TOOL_MODE = "MEMO_TOOL_MODE";
            public static final String MEMO_TOOL_SHAPE = "MEMO_TOOL_SHAPE";
            public static final String MEMO_TOOL_COLOR = "MEMO_TOOL_COLOR";
            public static final String MEMO_TOOL_SIZE = "MEMO_TOOL_SIZE";
            public static final String CURRENT_PAGE = "CURRENT_PAGE";
            /**
             * A boolean flag sent as an extra; a missing key reads as the default passed to the
             * getter.
             */
            public static final String IS_SYNC = "IS_SYNC";
            public static final String WRITABLE = "WRITABLE";
        }
    }
}
