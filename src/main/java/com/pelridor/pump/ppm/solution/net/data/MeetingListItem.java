/*
 * Plain data holder for one row of a meeting list: schedule pieces, title, room, owner, status and
 * type codes, flags and paging counters, all as public fields. The no-argument constructor gives
 * most strings empty text and most flags false. The copy constructor duplicates another item field
 * by field. toString renders nearly every field on one line for logging. Nothing here parses
 * dates, checks codes or derives one field from another.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class MeetingListItem {
    /**
     * Status codes are two-digit strings, not numbers, so compare them with equals against
     * mtngStatus; "01" and "1" are different values and would not match.
     */
    final public static String MEETING_STATUS_RESERVATION = "01";       //회의예약
    final public static String MEETING_STATUS_ING      = "02";          //회의중
    final public static String MEETING_STATUS_CANCEL   = "03";          //회의취소
    final public static String MEETING_STATUS_END      = "04";          //종료
    final public static String MEETING_STATUS_DELAY    = "05";          //지연
    final public static String MEETING_STATUS_FORCE_END= "06";          //강제종료
    final public static String MEETING_STATUS_EXPIRE   = "07";          //보기만료

    public String mtngId;
    /**
     * curPage and totalPage start at 0 from the no-argument constructor, so a fresh item reports
     * no pages until a caller fills them in.
     */
    public int    curPage; //control variable
    public int    totalPage;
    /**
     * The start AM/PM code is a short; the no-argument constructor sets 0, which is neither of the
     * values 1 or 2 that the end-code comment lists, so 0 can mark an unset code.
     */
    public short  mtngStrtAmPmCd;
    public boolean mainYn; //only main data
    //회의 시작 날짜 : yyyymmdd
    public String mtngStrtYmd;
    //회의 시작 시간
    public String mtngStrtHour;
    public String mtngStrtMin;
    //회의 종료 AmPm코드 : 1 오전, 2 오후
    public short mtngEndAmPmCd;
    //회의 종료 날짜 : yyyymmdd
    public String mtngEndYmd;
    public String mtngEndHour;
    public String mtngEndMin;
    public String mtngTitl;             //회의 제목
    public String mtngRoomTilt;
    //첨부파일 여부
    public boolean attchYn;
    //회의실암호설정여부
    public String securityYn;
    public String userName;
    //작성날짜로 부터 만료 남은 날짜
    public int    viewRemainPeriod;
    //회의상태 - 01회의예약, 02회의중, 03회의취소, 04종료, 05지연, 06강제종료, 07보기만료
    public String mtngStatus;
    //회의종류  - 01일정, 03보고회의, 04토론회의, 05결재회의, 07즉시회의
    public String mtngType;
    //회의 개체 간 분류 : 01웹 일반회의, 03모바일 회의록, 04동시편집원격회의, 11기록용 회의, 12일정용 등록 회의
    public String mtngMeetingType;
    public boolean isPaper;
    //지연
    public boolean isDelay;
    //긴급
    public boolean isUrgent;
    //hidden user yn
    public boolean hiddenUserYn;
    /**
     * noteYn and feedbackYn are Y/N strings; the no-argument constructor sets both to "N" rather
     * than empty text, unlike the other string fields.
     */
    public String noteYn;
    public String reporterInfo;
    public String organizersInfo;
    public String feedbackYn;
    /**
     * keepingYn, mtngAttFileConvCompYn and reportUserType are not touched by the no-argument
     * constructor, so they start at Java defaults: false, false and 0 (the all-users value in the
     * report type comment).
     */
    public boolean	keepingYn;
    public boolean	mtngAttFileConvCompYn;

    //보고회의조회종류 - 1 참석자, 2 열람자, 0전체
    public int reportUserType;

    /**
     * Each string it assigns gets empty text instead of null, so callers can call equals or length
     * on those fields without a null check.
     */
    public MeetingListItem() {
        this.mtngId = "";
        this.curPage = 0;
        this.totalPage = 0;
        this.mtngStrtAmPmCd = 0;
        this.mainYn = false;
        this.mtngStrtYmd = "";
        this.mtngStrtHour = "";
        this.mtngStrtMin = "";
        this.mtngEndAmPmCd = 0;
        this.mtngEndYmd = "";
        this.mtngEndHour = "";
        this.mtngEndMin = "";
        this.mtngTitl = "";
        this.mtngRoomTilt = "";
        this.attchYn = false;
        this.securityYn = "";
        this.userName = "";
        this.viewRemainPeriod = 0;
        this.mtngStatus = "";
        this.mtngType = "";
        this.mtngMeetingType = "";
        this.isPaper = false;
        this.isDelay = false;
        this.isUrgent = false;
        this.hiddenUserYn = false;
        this.noteYn = "N";
        this.reporterInfo = "";
        this.organizersInfo = "";
        this.feedbackYn = "N";
    }

    /**
     * Copies each field from item, including the three the no-argument constructor skips; strings
     * are shared references, which is harmless because String is immutable. A null item throws
     * NullPointerException on the first read.
     */
    public MeetingListItem(MeetingListItem item) {
        mtngId = item.mtngId;
        curPage = item.curPage;
        totalPage = item.totalPage;
        mtngStrtAmPmCd = item.mtngStrtAmPmCd;
        mainYn = item.mainYn;
        mtngStrtYmd = item.mtngStrtYmd;
        mtngStrtHour = item.mtngStrtHour;
        mtngStrtMin = item.mtngStrtMin;
        mtngEndAmPmCd = item.mtngEndAmPmCd;
        mtngEndYmd = item.mtngEndYmd;
        mtngEndHour = item.mtngEndHour;
        mtngEndMin = item.mtngEndMin;
        mtngTitl = item.mtngTitl;
        mtngRoomTilt = item.mtngRoomTilt;
        attchYn = item.attchYn;
        securityYn = item.securityYn;
        keepingYn = item.keepingYn;
        userName = item.userName;
        viewRemainPeriod = item.viewRemainPeriod;
        mtngStatus = item.mtngStatus;
        mtngType = item.mtngType;
        mtngAttFileConvCompYn = item.mtngAttFileConvCompYn;
        mtngMeetingType = item.mtngMeetingType;
        reportUserType = item.reportUserType;
        isPaper = item.isPaper;
        isUrgent = item.isUrgent;
        isDelay = item.isDelay;
        hiddenUserYn = item.hiddenUserYn;
        noteYn = item.noteYn;
        reporterInfo = item.reporterInfo;
        organizersInfo = item.organizersInfo;
        feedbackYn = item.feedbackYn;
    }

    /**
     * Builds a one-line log string: a label, Object's default class-and-hash text from
     * super.toString(), then name = value pairs each preceded by four spaces. hiddenUserYn and
     * noteYn are not written, so changes to them won't show in this output.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("MeetingListItem ( ")
                .append(super.toString())
                .append("    ").append("mtngId = ").append(mtngId)
                .append("    ").append("curPage = ").append(curPage)
                .append("    ").append("totalPage = ").append(totalPage)
                .append("    ").append("mtngStrtAmPmCd = ").append(mtngStrtAmPmCd)
                .append("    ").append("mainYn = ").append(mainYn)
                .append("    ").append("mtngStrtYmd = ").append(mtngStrtYmd)
                .append("    ").append("mtngStrtHour = ").append(mtngStrtHour)
                .append("    ").append("mtngStrtMin = ").append(mtngStrtMin)
                .append("    ").append("mtngEndAmPmCd = ").append(mtngEndAmPmCd)
                .append("    ").append("mtngEndYmd = ").append(mtngEndYmd)
                .append("    ").append("mtngEndHour = ").append(mtngEndHour)
                .append("    ").append("mtngEndMin = ").append(mtngEndMin)
                .append("    ").append("mtngTitl = ").append(mtngTitl)
                .append("    ").append("mtngRoomTilt = ").append(mtngRoomTilt)
                .append("    ").append("attchYn = ").append(attchYn)
                .append("    ").append("securityYn = ").append(securityYn)
                .append("    ").append("keepingYn = ").append(keepingYn)
                .append("    ").append("userName = ").append(userName)
                .append("    ").append("viewRemainPeriod = ").append(viewRemainPeriod)
                .append("    ").append("mtngStatus = ").append(mtngStatus)
                .append("    ").append("mtngType = ").append(mtngType)
                .append("    ").append("reportUserType = ").append(reportUserType)
                .append("    ").append("mtngAttFileConvCompYn = ").append(mtngAttFileConvCompYn)
                .append("    ").append("isPaper = ").append(isPaper)
                .append("    ").append("isUrgent = ").append(isUrgent)
                .append("    ").append("isDelay = ").append(isDelay)
                .append("    ").append("reporterInfo = ").append(reporterInfo)
                .append("    ").append("organizersInfo = ").append(organizersInfo)
                .append("    ").append("feedbackYn = ").append(feedbackYn)
                .append("    ").append("mtngMeetingType = ").append(mtngMeetingType)
                .append("    ").append(" )");
        return buffer.toString();
    }
}
