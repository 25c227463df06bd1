/*
 * Provides one shared, lazily built LineDataBase instance; the volatile field and the re-check
 * under a lock make concurrent first calls construct it, and run init, only once.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

public class NoteLineDataManager extends LineDataBase {
    private static volatile NoteLineDataManager instance;

    private NoteLineDataManager() {
        init();
    }

    public static NoteLineDataManager getInstance() {
        if (instance == null) {
            synchronized (NoteLineDataManager.class) {
                if (instance == null) {
                    instance = new NoteLineDataManager();
                }
            }
        }

        return instance;
    }
}
