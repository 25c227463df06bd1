/*
 * Process-wide entry point that owns one UIUpdater: updateRun forwards to its execute, which
 * notifies the observers registered through addObserver.
 */
package com.telvetia.pc.core.ui.updater;

public class ExcuteUpdater {
    private BaseUIUpdater updater;

    public ExcuteUpdater() {
        updater = new UIUpdater();
    }

    public static ExcuteUpdater getInstance() {
        return SingletonHolder.instance;
    }

    public void updateRun(int type, int value, String message) {
        updater.execute(type, value, message);
    }

    public void addObserver(ObserverForUpdate observer) {
        updater.addObserver(observer);
    }

    public void removeObserver(ObserverForUpdate observer) {
        updater.removeObserver(observer);
    }

    /**
     * Created on the first getInstance call; an instance made with the public constructor keeps
     * its own separate observer list.
     */
    private static final class SingletonHolder {
        static final ExcuteUpdater instance = new ExcuteUpdater();
    }

}
