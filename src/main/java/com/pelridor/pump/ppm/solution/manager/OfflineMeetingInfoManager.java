/*
 * Mirrors MeetingInfoManager but keeps its own CurrentMeetingInfo and SharedFileInfo, so offline
 * meeting data stays apart from that manager's objects. Both are built once in the private
 * constructor. The getters return those same objects, which callers change in place.
 */
package com.pelridor.pump.ppm.solution.manager;

import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.CurrentMeetingInfo;
import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.SharedFileInfo;

public class OfflineMeetingInfoManager {

    private CurrentMeetingInfo mCurrentMeetingInfo;
    private SharedFileInfo mSharedFileInfo;

    private OfflineMeetingInfoManager(){
        initManager();
    }

    private static class SingletonHolder {
        public static final OfflineMeetingInfoManager INSTANCE = new OfflineMeetingInfoManager();
    }

    public static OfflineMeetingInfoManager getInstance() {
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
