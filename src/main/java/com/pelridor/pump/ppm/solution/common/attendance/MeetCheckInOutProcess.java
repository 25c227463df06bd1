/*
 * Keeps the current meeting check-in/out record in memory and mirrors it to PUMPPreferences, with
 * every public method synchronized on this object. The read methods first call
 * setmMeetCheckInOutInfo, which reloads from preferences whenever the cache is missing or blank.
 * setCheckInOut replaces the cache and the stored values together, so later reads see the new
 * record either way.
 */
package com.pelridor.pump.ppm.solution.common.attendance;

import android.content.Context;

import com.pelridor.pump.ppm.solution.util.PUMPPreferences;

public class MeetCheckInOutProcess {

  MeetCheckInOutInfo mMeetCheckInOutInfo;

  /**
   * A non-empty cached record is kept as it is, while a null or blank one is dropped and rebuilt.
   * With a null context nothing can be read, so the cache becomes an all-empty record and both
   * attendance checks then return false.
   */
  private void setmMeetCheckInOutInfo(Context context) {
    boolean isLoad = false;

    if (mMeetCheckInOutInfo != null) {
      if (!mMeetCheckInOutInfo.isEmpty()) {
        isLoad = false;
      } else {
        mMeetCheckInOutInfo = null;
        isLoad = true;
      }
    } else {
      isLoad = true;
    }

    if (isLoad) {
      if (context == null) {
        mMeetCheckInOutInfo = new MeetCheckInOutInfo("", "", "");
      } else {
        String meetingId = PUMPPreferences.getInstance().loadMeetCheckInOutMeetingId(context);
        String userIdnfr = PUMPPreferences.getInstance().loadMeetCheckInOutUserIdnfr(context);
        String attendanceYn = PUMPPreferences.getInstance().loadMeetCheckInOutAttendanceYn(context);
        mMeetCheckInOutInfo = new MeetCheckInOutInfo(meetingId, userIdnfr, attendanceYn);
      }
    }
  }

  /**
   * Returns false without touching the cache or storage when either argument is null. Otherwise
   * the cache gets a copy of the argument, and the same three values are written to preferences.
   */
  public synchronized boolean setCheckInOut(Context context, MeetCheckInOutInfo meetCheckInOutInfo) {
    if (context == null || meetCheckInOutInfo == null) {
      return false;
    }

    if (mMeetCheckInOutInfo != null) {
      mMeetCheckInOutInfo = null;
    }

    mMeetCheckInOutInfo = new MeetCheckInOutInfo(meetCheckInOutInfo);

    PUMPPreferences.getInstance().saveMeetCheckInOutMeetingId(context, meetCheckInOutInfo.getmMtngId());
    PUMPPreferences.getInstance().saveMeetCheckInOutUserIdnfr(context, meetCheckInOutInfo.getmUserIdnfr());
    PUMPPreferences.getInstance().saveMeetCheckInOutAttendanceYn(context, meetCheckInOutInfo.getmAttendanceYn());

    return true;
  }

  public synchronized MeetCheckInOutInfo loadMeetCheckInOutInfo(Context context) {
    setmMeetCheckInOutInfo(context);

    // Callers get a copy and never the cached object itself.
    MeetCheckInOutInfo meetCheckInOutInfo = new MeetCheckInOutInfo(mMeetCheckInOutInfo);
    return meetCheckInOutInfo;
  }

  /**
   * Returns true only for a non-empty meeting id, a non-empty user id and the flag "Y". For
   * example, ("M1", "U1", "N") gives false.
   */
  public synchronized boolean isMeetAttendance(Context context) {
    setmMeetCheckInOutInfo(context);

    if (
        "".equals(mMeetCheckInOutInfo.getmMtngId()) == false
            && "".equals(mMeetCheckInOutInfo.getmUserIdnfr()) == false
            && MeetCheckInOutInfo.ATTENDANCE_Y.equals(mMeetCheckInOutInfo.getmAttendanceYn()) == true
    ) {
      return true;
    }

    return false;
  }

  /**
   * Null or empty ids are rejected before the cache is loaded. Example: with the cache holding
   * ("M1", "U1", "Y"), asking for ("M1", "U1") gives true, and ("M1", "U2") fails at the isCompare
   * step.
   */
  public synchronized boolean isMeetAttendance(Context context, String meetingId, String userIdnfr) {
    if (meetingId == null || meetingId.length() == 0 || userIdnfr == null || userIdnfr.length() == 0) {
      return false;
    }

    setmMeetCheckInOutInfo(context);

    if (mMeetCheckInOutInfo.isEmpty() == true) {
      return false;
    }

    if (mMeetCheckInOutInfo.isCompare(meetingId, userIdnfr) == false) {
      return false;
    }

    if (MeetCheckInOutInfo.ATTENDANCE_Y.equals(mMeetCheckInOutInfo.getmAttendanceYn()) == true) {
      return true;
    }

    return false;
  }
}
