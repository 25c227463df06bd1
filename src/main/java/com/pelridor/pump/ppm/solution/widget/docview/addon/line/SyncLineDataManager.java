/*
 * Provides a separate shared LineDataBase instance, built on the first getInstance call;
 * double-checked locking on a volatile field keeps concurrent first calls to one construction, so
 * init runs once.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;

public class SyncLineDataManager extends LineDataBase {
    private static volatile SyncLineDataManager instance;

    private SyncLineDataManager() {
        init();
    }

    public static SyncLineDataManager getInstance() {
        if (instance == null) {
            synchronized (CommonCommand.class) {
                if (instance == null) {
                    instance = new SyncLineDataManager();
                }
            }
        }

        return instance;
    }
}
