/*
 * Holds one attendee search result: identifiers, name, email, position, group name, a combined
 * display name and an attendee flag, with a debug string and a field-by-field copy.
 */
package com.pelridor.pump.ppm.solution.net.data;

/**
 *      /API/PPM084/SearchMeetingAttendeeItem 응답값
 */
public class SearchMeetingAttendeeItem {
    public String userIdnfr;    // 사번
    public String sawonNo;      // 사원번호. 코어테이블의 userSawonno필드
    public String name;         // 이름
    public String email;        // 이메일
    public String position;     // 직위  블랙엔젤/수석연구원
    // ● 화면에 이름(직위 / 소속그룹명) 형태로 표시: xxxx(대리/무선1그룹)
    public String grpName;      // 그룹명 / 부서명도 함께 올라옴
    public String concatName;   // 이름(직위 / 소속그룹명) 형태의 조합, 클라이언트에서 사용
    public boolean isAttendees; // 초대자면 체크, 스마트 회의실 라벨 연결시 사용

    /**
     * Lists all eight fields after the default Object string, four spaces apart; a null String
     * field prints as null.
     */
    @Override
    public String toString() {
        return new StringBuffer().append("SearchMeetingAttendeeItem ( ").append(super.toString()).append("    ")
                .append("userIdnfr = ").append(userIdnfr).append("    ")
                .append("sawonNo = ").append(sawonNo).append("    ")
                .append("name = ").append(name).append("    ")
                .append("email = ").append(email).append("    ")
                .append("position = ").append(position).append("    ")
                .append("grpName = ").append(grpName).append("    ")
                .append("concatName = ").append(concatName).append("    ")
                .append("isAttendees = ").append(isAttendees).append("    ")
                .append(" )").toString();
    }

    /**
     * Copies all eight fields, including isAttendees, into a new instance; the String fields share
     * references, which is enough because Strings are immutable, so reassigning a field on the
     * copy leaves the source unchanged.
     */
    public SearchMeetingAttendeeItem copy() {
        SearchMeetingAttendeeItem copyItem = new SearchMeetingAttendeeItem();
        copyItem.userIdnfr = this.userIdnfr;
        copyItem.sawonNo = this.sawonNo;
        copyItem.name = this.name;
        copyItem.email = this.email;
        copyItem.position = this.position;
        copyItem.grpName = this.grpName;
        copyItem.concatName = this.concatName;
        copyItem.isAttendees = this.isAttendees;
        return copyItem;
    }
}
