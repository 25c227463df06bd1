/*
 * Counts started activities to tell listeners when the app moves to the foreground or the
 * background. The constructor registers the instance with the application. onActivityStarted and
 * onActivityStopped then move one shared counter, and listeners hear only when it changes between
 * zero and one.
 */
package com.pelridor.pump.ppm.solution;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app's first activity starts (foreground) and when its last
 * started activity stops (background).
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    private final List<Listener> listeners = new ArrayList<Listener>();
    /**
     * Number of activities started and not yet stopped. For example, A starts (1), B starts (2)
     * and A stops (1): listeners hear nothing until B stops too.
     */
    private int startedCount = 0;

    public ForegroundDetector(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The check for a count above zero keeps a stop that has no matching start from driving
        // the count below zero.
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
