package com.pelridor.pump.ppm.solution.common.notify;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;

/**
 * Concrete updater used by UpdateMain. It passes each update straight to all observers.
 */
public class PPMUIUpdate extends UIUpdater {

    private static final String TAG = PPMUIUpdate.class.getSimpleName();

    private boolean mIsUpdate = false;

    public PPMUIUpdate(){
        super();
    }


    /**
     * 현재 update 가 진행중인지 확인하는 update.
     *
     */
    public boolean getUpdateStatus() {
        return mIsUpdate;
    }


    // abstract 함수를 implements
    public void execute(String strWho, int iWhereTo, ArrayList<Object> data) {
        // 현재는 one-time update 만 하므로 true/false
        LogUtil.d(TAG, "strWho = " + strWho + " iWhereTo = " + iWhereTo);
        // Set on the first execute and never cleared, so it only says whether any update has run.
        mIsUpdate = true;

        super.notifyOV(iWhereTo, data);
    }
}
