/*
 * Marks itself updated and then notifies observers; once execute has run, getUpdateStatus returns
 * true, as nothing in this class resets the flag.
 */
package com.telvetia.pc.core.ui.updater;

/**
 * Concrete Subject
 * 
 */
public class UIUpdater extends BaseUIUpdater {
    private boolean mIsUpdate = false;

    @Override
    public boolean getUpdateStatus() {
        return mIsUpdate;
    }

    @Override
    public void execute(int type, int value, String message) {
        mIsUpdate = true;
        notifyObserver(type, value, message);
    }

}
