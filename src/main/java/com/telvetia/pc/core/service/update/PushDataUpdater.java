/*
 * Notifies all registered listeners as soon as execute is called. getUpdateStatus always returns
 * false, because mIsUpdate is never changed.
 */
package com.telvetia.pc.core.service.update;

import android.content.Intent;

public class PushDataUpdater  extends BasePushDataUpdater {
    private boolean mIsUpdate = false;

    @Override
    public boolean getUpdateStatus() {return mIsUpdate;}

    @Override
    public void execute(Intent intent) {
        notifyObserver(intent);
    }
}
