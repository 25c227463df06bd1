/*
 * Gives out one lazily created instance for the whole process and forwards every call to a single
 * MeetCheckInOutProcess. All callers therefore share that object's cached check-in/out record and
 * its locking.
 */
package com.pelridor.pump.ppm.solution.common.attendance;

import android.content.Context;

public class MeetCheckInOutManager {
    private MeetCheckInOutProcess mMeetCheckInOutProcess;

    /**
     * volatile lets the double-checked test in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile MeetCheckInOutManager instance;

    private MeetCheckInOutManager() {
        init();
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both passed the first check from each building a manager.
     */
    public static MeetCheckInOutManager getInstance() {
        if (instance == null) {
            synchronized (MeetCheckInOutManager.class) {
                if (instance == null) {
                    instance = new MeetCheckInOutManager();
                }
            }
        }

        return instance;
    }

    private void init() {
        mMeetCheckInOutProcess = new MeetCheckInOutProcess();
    }

    public boolean isMeetAttendance(Context context) {
        return mMeetCheckInOutProcess.isMeetAttendance(context);
    }

    public boolean isMeetAttendance(Context context, String meetingId, String userIdnfr) {
        return mMeetCheckInOutProcess.isMeetAttendance(context, meetingId, userIdnfr);
    }

    public MeetCheckInOutInfo loadMeetCheckInOutInfo(Context context) {
        return mMeetCheckInOutProcess.loadMeetCheckInOutInfo(context);
    }

    public boolean setCheckInOut(Context context, MeetCheckInOutInfo meetCheckInOutInfo) {
        return mMeetCheckInOutProcess.setCheckInOut(context, meetCheckInOutInfo);
    }
}
