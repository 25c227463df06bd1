/*
 * Plain data holder for one meeting's detail: ids, title, summary, start and end date and time
 * pieces, room, status and type codes, and assorted flags. Besides a copy constructor and a
 * logging toString, it offers small checks built from fields: whether the meeting type is the
 * public one, whether presenceYn marks the user as attending, and the two combined.
 */
package com.pelridor.pump.ppm.solution.net.data;

import org.apache.commons.lang.StringUtils;

public class ResponseM00000005 {

    public String mtngId;

    public String mtngTitl;

    public String mtngSmmrCntn;

    /**
     * Date and time are stored as separate string pieces with short AM/PM codes; nothing here
     * joins or validates them.
     */
    public short mtngStrtAmPmCd;

    public String mtngStrtYmd;

    public String mtngStrtHour;

    public String mtngStrtMin;

    public short mtngEndAmPmCd;

    public String mtngEndYmd;

    public String mtngEndHour;

    public String mtngEndMin;

    public String mtngRoomTilt;

    public String securityYn;

    public int viewRemainPeriod;

    /**
     * endRemainPeriod is a String while viewRemainPeriod is an int, so the two need different
     * handling.
     */
    public String endRemainPeriod;
	
	//회의상태 - 01회의예약, 02회의중, 03회의취소, 04종료
    public String mtngStatus;

    public boolean keepingYn;

    public String minutesId;

    public String openYn;

    public String feedbackYn;

    public String refDocYn;

    public String favoriteYn;

    public boolean isPaper;

    public boolean isUpdate;

    public String mtngType;

    public String mtngOpenMode;

    public boolean presenceYn;

    public String mtngMeetingType;

    public String mtngOpinion;

    public String chattingYn;

    public String voicePermitYn;

    /**
     * Sets nothing, so strings stay null and flags false until a response fills them.
     */
    public ResponseM00000005()
    {
    }

    /**
     * Copies every field from the given item.
     */
    public ResponseM00000005 (ResponseM00000005 item)
    {
        this.mtngId = item.mtngId;
        this.mtngTitl = item.mtngTitl;
        this.mtngSmmrCntn = item.mtngSmmrCntn;
        this.mtngStrtAmPmCd = item.mtngStrtAmPmCd;
        this.mtngStrtYmd = item.mtngStrtYmd;
        this.mtngStrtHour = item.mtngStrtHour;
        this.mtngStrtMin = item.mtngStrtMin;
        this.mtngEndAmPmCd = item.mtngEndAmPmCd;
        this.mtngEndYmd = item.mtngEndYmd;
        this.mtngEndHour = item.mtngEndHour;
        this.mtngEndMin = item.mtngEndMin;
        this.mtngRoomTilt = item.mtngRoomTilt;
        this.securityYn = item.securityYn;
        this.viewRemainPeriod = item.viewRemainPeriod;
        this.endRemainPeriod = item.endRemainPeriod;
        this.mtngStatus = item.mtngStatus;
        this.keepingYn = item.keepingYn;
        this.minutesId = item.minutesId;
        this.openYn = item.openYn;
        this.feedbackYn = item.feedbackYn;
        this.refDocYn = item.refDocYn;
        this.favoriteYn = item.favoriteYn;
        this.isPaper = item.isPaper;
        this.isUpdate = item.isUpdate;
        this.mtngType = item.mtngType;
        this.mtngOpenMode = item.mtngOpenMode;
        this.presenceYn = item.presenceYn;
        this.mtngMeetingType = item.mtngMeetingType;
        this.mtngOpinion = item.mtngOpinion;
        this.chattingYn = item.chattingYn;
        this.voicePermitYn = item.voicePermitYn;
    }

    /**
     * True only when the type is public and presenceYn is false. Example: mtngMeetingType "13"
     * with presenceYn false gives true; the same type with presenceYn true, or any other type,
     * gives false.
     */
    public boolean isPublicMeetingNotAttendee()
    {
        return isPublicMeeting() && !isAttendee();
    }

    // "13" : public meeting type
    public boolean isPublicMeeting()
    {
        // StringUtils.equals treats null as unequal to "13", so a missing type reads as not public
        // instead of throwing.
        return StringUtils.equals("13", mtngMeetingType);
    }

    public boolean isAttendee()
    {
        // presenceYn alone decides attendance.
        return presenceYn;
    }

    public boolean isPaper()
    {
        return isPaper;
    }

    /**
     * Labels the output MeetingDetailInfoItem, not the class name; isPaper, isUpdate, mtngType,
     * mtngOpenMode, presenceYn, chattingYn and voicePermitYn are left out of it.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("MeetingDetailInfoItem ( ")
                .append(super.toString())
                .append("    ").append("mtngId = ").append(mtngId)
                .append("    ").append("mtngTitl = ").append(mtngTitl)
                .append("    ").append("mtngSmmrCntn = ").append(mtngSmmrCntn)
                .append("    ").append("mtngStrtAmPmCd = ").append(mtngStrtAmPmCd)
                .append("    ").append("mtngStrtYmd = ").append(mtngStrtYmd)
                .append("    ").append("mtngStrtHour = ").append(mtngStrtHour)
                .append("    ").append("mtngStrtMin = ").append(mtngStrtMin)
                .append("    ").append("mtngEndAmPmCd = ").append(mtngEndAmPmCd)
                .append("    ").append("mtngEndYmd = ").append(mtngEndYmd)
                .append("    ").append("mtngEndHour = ").append(mtngEndHour)
                .append("    ").append("mtngEndMin = ").append(mtngEndMin)
                .append("    ").append("mtngRoomTilt = ").append(mtngRoomTilt)
                .append("    ").append("securityYn = ").append(securityYn)
                .append("    ").append("viewRemainPeriod = ").append(viewRemainPeriod)
                .append("    ").append("endRemainPeriod = ").append(endRemainPeriod)
                .append("    ").append("mtngStatus = ").append(mtngStatus)
                .append("    ").append("keepingYn = ").append(keepingYn)
                .append("    ").append("minutesId = ").append(minutesId)
                .append("    ").append("openYn = ").append(openYn)
                .append("    ").append("feedbackYn = ").append(feedbackYn)
                .append("    ").append("mtngMeetingType = ").append(mtngMeetingType)
                .append("    ").append("refDocYn = ").append(refDocYn)
                .append("    ").append("favoriteYn = ").append(favoriteYn)
                .append("    ").append("mtngOpinion = ").append(mtngOpinion)
                .append("    ").append(" )");
        return buffer.toString();
    }
}
