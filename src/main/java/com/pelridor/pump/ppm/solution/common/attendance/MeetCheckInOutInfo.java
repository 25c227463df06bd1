/*
 * Holds one meeting check-in/out record as three strings: a meeting id, a user id and an
 * attendance flag that callers compare with ATTENDANCE_Y or ATTENDANCE_N. Both public constructors
 * turn null into the empty string. Because of that, the getters, isEmpty and isCompare can call
 * methods on the fields without null checks. isEmpty treats a record as blank only when all three
 * fields are empty. The two isCompare overloads match either all three fields or only the meeting
 * and user.
 */
package com.pelridor.pump.ppm.solution.common.attendance;

public class MeetCheckInOutInfo {

    public static final String ATTENDANCE_Y = "Y";
    public static final String ATTENDANCE_N = "N";

    private String mMtngId;
    private String mUserIdnfr;
    private String mAttendanceYn;

    private MeetCheckInOutInfo() {}

    /**
     * Example: (null, "U1", "Y") gives meeting id "", user "U1" and flag "Y", so isEmpty returns
     * false.
     */
    public MeetCheckInOutInfo(String meetingId, String userIdnfr, String attendanceYn) {
        this.mMtngId = (meetingId == null) ? "" : new String(meetingId);
        this.mUserIdnfr = (userIdnfr == null) ? "" : new String(userIdnfr);
        this.mAttendanceYn = (attendanceYn == null) ? "" : new String(attendanceYn);
    }

    /**
     * The argument must not be null, because its fields are read directly.
     */
    public MeetCheckInOutInfo(MeetCheckInOutInfo meetCheckInOutInfo) {
        this.mMtngId = new String(meetCheckInOutInfo.mMtngId);
        this.mUserIdnfr = new String(meetCheckInOutInfo.mUserIdnfr);
        this.mAttendanceYn = new String(meetCheckInOutInfo.mAttendanceYn);
    }

    public String getmMtngId() {
        return mMtngId;
    }

    public String getmUserIdnfr() {
        return mUserIdnfr;
    }

    public String getmAttendanceYn() {
        return mAttendanceYn;
    }

    /**
     * A record with only the flag set, such as ("", "", "N"), still counts as non-empty.
     */
    public boolean isEmpty() {
        if (this.mMtngId.length() == 0 && this.mUserIdnfr.length() == 0 && this.mAttendanceYn.length() == 0) {
            return true;
        }
        return false;
    }

    public boolean isCompare(final MeetCheckInOutInfo meetCheckInOutInfo) {
        if (meetCheckInOutInfo == null) {
            return false;
        }

        if (this.mMtngId.equals(meetCheckInOutInfo.getmMtngId()) == true &&
                this.mUserIdnfr.equals(meetCheckInOutInfo.getmUserIdnfr()) == true &&
                this.mAttendanceYn.equals(meetCheckInOutInfo.getmAttendanceYn()) == true) {
            return true;
        }

        return false;
    }

    /**
     * A null meetingId or userIdnfr gives false, because String.equals returns false for null. The
     * attendance flag is not checked here.
     */
    public boolean isCompare(final String meetingId, final String userIdnfr) {
        if (this.mMtngId.equals(meetingId) == true &&
                this.mUserIdnfr.equals(userIdnfr) == true) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "MeetCheckInOutInfo (mMtngId = " +
                mMtngId + ", mUserIdnfr = " + mUserIdnfr + ", mAttendanceYn = " +
                mAttendanceYn + " )";
    }
}
