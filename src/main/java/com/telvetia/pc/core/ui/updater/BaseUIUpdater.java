/*
 * Holds registered observers and relays each notification to all of them; subclasses supply
 * execute, which triggers notifyObserver, and getUpdateStatus.
 */
package com.telvetia.pc.core.ui.updater;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract Subject
 * 
 */
public abstract class BaseUIUpdater {
    /**
     * Copy-on-write, so observers can be added or removed during a notification without disturbing
     * the loop in progress.
     */
    private CopyOnWriteArrayList<ObserverForUpdate> observers = new CopyOnWriteArrayList<ObserverForUpdate>();

    public void addObserver(ObserverForUpdate observer) {
        observers.add(observer);
    }

    public void removeObserver(ObserverForUpdate observer) {
        observers.remove(observer);
    }

    public void notifyObserver(int type, int value, String message) {
        for (ObserverForUpdate o : observers) {
            o.update(type, value, message);
        }
    }

    public abstract void execute(int type, int value, String message);

    public abstract boolean getUpdateStatus();

}
