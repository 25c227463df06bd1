package com.pelridor.pump.ppm.solution;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The system side of the background jobs: the services the app starts (startService,
 * startWakefulService) are created once per class and get each start intent through
 * onStartCommand, and scheduled alarms are fired by sending their PendingIntent.
 */
public final class BackgroundJourneys {

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<String, ServiceController<? extends Service>>();
    private static Application runningFor;
    private static final Map<String, Integer> START_IDS = new HashMap<String, Integer>();
    /** Every start intent handed to a service in this test, in order. */
    public static final List<Intent> STARTED = new ArrayList<Intent>();

    private BackgroundJourneys() {
    }

    /** Journeys.loginToMainMenu: the first seed user at the main menu. */
    public static MainMenuActivity loginToMainMenu() {
        return Journeys.loginToMainMenu();
    }

    /** Hands the start intents the app sent so far to their services; returns how many. */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (runningFor != app) {
            RUNNING.clear();
            STARTED.clear();
            runningFor = app;
        }
        int n = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = alive(name);
            if (c == null) {
                try {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                RUNNING.put(name, c);
                START_IDS.remove(name);
            }
            STARTED.add(intent);
            // The system numbers the starts of each service from 1.
            c.withIntent(intent).startCommand(0, START_IDS.merge(name, 1, Integer::sum));
            alive(name);
            n++;
        }
        return n;
    }

    /** Destroys the services still running, as the system does when the app's process ends. */
    public static void stopServices() {
        for (ServiceController<? extends Service> c : RUNNING.values()) {
            c.destroy();
        }
        RUNNING.clear();
    }

    /** The controller of a running service; one that stopped itself is destroyed, as the system does. */
    private static ServiceController<? extends Service> alive(String name) {
        ServiceController<? extends Service> c = RUNNING.get(name);
        if (c != null && shadowOf(c.get()).isStoppedBySelf()) {
            RUNNING.remove(name);
            c.destroy();
            return null;
        }
        return c;
    }

    /** Turns the looper and runs started services until cond holds. */
    public static boolean runUntil(BooleanSupplier cond, long millis) {
        return AppTestBase.idleUntil(() -> {
            runStartedServices();
            return cond.getAsBoolean();
        }, millis);
    }

    /** The running instance of a service class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> c = alive(type.getName());
        return c == null ? null : (T) c.get();
    }

    /** True when a start intent with this action (and TYPE extra, when given) reached the service. */
    public static boolean started(Class<? extends Service> type, String action, String typeExtra) {
        for (Intent i : STARTED) {
            if (type.getName().equals(i.getComponent().getClassName()) && action.equals(i.getAction())
                    && (typeExtra == null || typeExtra.equals(i.getStringExtra("TYPE")))) {
                return true;
            }
        }
        return false;
    }

    /** The scheduled alarm whose intent has this TYPE extra (or action), or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(String typeOrAction) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (typeOrAction.equals(i.getStringExtra("TYPE")) || typeOrAction.equals(i.getAction())) {
                return a;
            }
        }
        return null;
    }

    /** Fires an alarm as AlarmManager does when its time comes. */
    public static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            PendingIntent op = alarm.operation;
            AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            am.cancel(op);
            op.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }
}
