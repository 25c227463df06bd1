/*
 * Holds one CurrentMeetingInfo and one SharedFileInfo for the current meeting, created when the
 * lazily loaded singleton is first requested. The getters return the same objects every time, so
 * callers share them and change them in place; nothing here resets or replaces them.
 */
package com.pelridor.pump.ppm.solution.manager;

import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.CurrentMeetingInfo;
import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.SharedFileInfo;

/**
 * 현재회의정보 관리클래스
 */
public class MeetingInfoManager {

    private CurrentMeetingInfo mCurrentMeetingInfo;
    private SharedFileInfo mSharedFileInfo;

    private MeetingInfoManager(){
        initManager();
    }

    private static class SingletonHolder {
        public static final MeetingInfoManager INSTANCE = new MeetingInfoManager();
    }

    public static MeetingInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initManager() {
        mCurrentMeetingInfo = new CurrentMeetingInfo();
        mSharedFileInfo = new SharedFileInfo();
    }

    public CurrentMeetingInfo getCurrentMeetingInfo() {
        return mCurrentMeetingInfo;
    }

    public SharedFileInfo getSharedFileInfo() {
        return mSharedFileInfo;
    }
}
