/*
 * Describes one meeting attendee: identity and contact fields, department, and flags such as
 * presence, secretary and hidden user. It also carries a selection flag, mSelected, which Selected
 * and unSelected set and clear. An attendee is either built empty and filled through its public
 * fields or copied from another attendee. toString renders the fields for logs.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class MeetingAttendee {

    public int    userIdnfr;
    public String sawonNo;
    public String name;
    public String email;
    public String position;
    public boolean processYn;
    public String phoneNumber;
    public String officeTel;
    public boolean mainYn;
    public boolean ncryPtptYn;
    public String deptName;
    public boolean presenceYn;                // true(참석) / false (불참석)
    public int    remarkTurn;
    public boolean secretaryYn;               // 비서 여부
    public boolean meetingModifyYn;           // 회의수정 그룹 참여여부
    public boolean hiddenUserYn;              // true(히든유저) / false (안히든유저)
    public boolean mSelected;                 // 선택 여부
    public String confirmYn;
    public String confirmDate;


    /**
     * Copies all nineteen fields from data, which must not be null, including mSelected, so a copy
     * keeps the selection state of its source; a field added to the class must be added here too.
     */
    public MeetingAttendee(MeetingAttendee data) {

        userIdnfr     = data.userIdnfr;
        sawonNo       = data.sawonNo;
        name          = data.name;
        email         = data.email;
        position      = data.position;
        processYn     = data.processYn;
        phoneNumber   = data.phoneNumber;
        officeTel     = data.officeTel;
        mainYn        = data.mainYn;
        ncryPtptYn    = data.ncryPtptYn;
        deptName      = data.deptName;
        presenceYn    = data.presenceYn;
        remarkTurn    = data.remarkTurn;
        secretaryYn   = data.secretaryYn;
        meetingModifyYn   = data.meetingModifyYn;
        hiddenUserYn  = data.hiddenUserYn;
        mSelected     = data.mSelected;
        confirmYn     = data.confirmYn;
        confirmDate   = data.confirmDate;

    }

    /**
     * Leaves every boolean false, both ints 0 and every string null until the caller assigns them.
     */
    public MeetingAttendee() {

    }

    /**
     * Builds the text with a StringBuffer, starting with Object's default class name and hash,
     * then each field as name = value separated by four spaces.
     */
    @Override
    public String toString() {
        return new StringBuffer().append("MeetingAttendee ( ").append(super.toString()).append("    ")
                .append("userIdnfr = ").append(this.userIdnfr).append("    ")
                .append("sawonNo = ").append(this.sawonNo).append("    ")
                .append("name = ").append(this.name).append("    ")
                .append("email = ").append(this.email).append("    ")
                .append("position = ").append(this.position).append("    ")
                .append("processYn = ").append(this.processYn).append("    ")
                .append("phoneNumber = ").append(this.phoneNumber).append("    ")
                .append("officeTel = ").append(this.officeTel).append("    ")
                .append("mainYn = ").append(this.mainYn).append("    ")
                .append("ncryPtptYn = ").append(this.ncryPtptYn).append("    ")
                .append("deptName = ").append(this.deptName).append("    ")
                .append("presenceYn = ").append(this.presenceYn).append("    ")
                .append("remarkTurn = ").append(this.remarkTurn).append("    ")
                .append("secretaryYn = ").append(this.secretaryYn).append("    ")
                .append("meetingModifyYn = ").append(this.meetingModifyYn).append("    ")
                .append("confirmYn = ").append(this.confirmYn).append("    ")
                .append("confirmDate = ").append(this.confirmDate).append("    ")
                .append("hiddenUserYn = ").append(this.hiddenUserYn).append("    ")
                .append(" )").toString();
    }

    /**
     * Clears mSelected; calling it on an unselected attendee changes nothing.
     */
    public void unSelected() {
        this.mSelected = false;
    }

    /**
     * Sets mSelected; repeated calls leave it true.
     */
    public void Selected() {
        this.mSelected = true;
    }

}
