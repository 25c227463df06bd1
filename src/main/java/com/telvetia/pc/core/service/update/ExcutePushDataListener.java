/*
 * Provides one lazily created shared instance that owns a PushDataUpdater and forwards run,
 * addListener and removeListener to it. Every caller therefore registers with and notifies the
 * same listener list.
 */
package com.telvetia.pc.core.service.update;

import android.content.Intent;

public class ExcutePushDataListener {
    private BasePushDataUpdater updater = new PushDataUpdater();

    public static ExcutePushDataListener getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and class initialization
     * guarantees the instance is created once, even under concurrent calls.
     */
    private static final class SingletonHolder {
        static final ExcutePushDataListener instance = new ExcutePushDataListener();
    }

    public void run(Intent intent){ updater.execute(intent);}
    public void addListener(PushDataListener listener) {updater.addListener(listener);};
    public void removeListener(PushDataListener listener) {updater.removeListener(listener);};
}
