/*
 * Base for push data updaters. It keeps a list of PushDataListener observers, and notifyObserver
 * hands one intent to each in turn. Subclasses decide in execute when to notify and what
 * getUpdateStatus reports.
 */
package com.telvetia.pc.core.service.update;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BasePushDataUpdater {
    /**
     * Copy-on-write lets listeners be added or removed while notifyObserver iterates, even from
     * within onPushData. The loop sees the list as it was when iteration began. A listener added
     * twice is called twice.
     */
    private CopyOnWriteArrayList<PushDataListener> observers = new CopyOnWriteArrayList<>();

    public abstract boolean getUpdateStatus();
    public abstract void execute(Intent intent);

    public void addListener(PushDataListener listener) {
        observers.add(listener);
    }

    public void removeListener(PushDataListener listener) {
        observers.remove(listener);
    }

    public void notifyObserver(Intent intent) {
        for(PushDataListener observer : observers) {
            observer.onPushData(intent);
        }
    }

}
