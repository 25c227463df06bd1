/*
 * Checks that the launch reaches the login screen with the push client pointed at the stub push
 * server and registering, and that coming back from the background reconnects push and asks TDS to
 * connect only after a long enough absence. Starts are counted through BackgroundJourneys' STARTED
 * list, and the running services are destroyed after each test.
 */
package com.pelridor.pump.ppm.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;


import com.pelridor.pump.ppm.solution.push.PushReceivedService;
import com.pelridor.pump.ppm.solution.tds.TdsService;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.telvetia.pc.core.preferences.CorePreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's start, and its return after a long time in the background. */
public class AppStartJobTest extends AppTestBase {

    private static final String TDS_CONNECT = "com.telvetia.tmm.tds.action.request.m00000001";
    private static final String REGISTRATION = "com.telvetia.pc.intent.action.REGISTRATION";

    @After
    public void off() {
        // Destroys the services so that none of them carries over into the next test.
        BackgroundJourneys.stopServices();
    }

    @Test
    public void appStartConnectsToTmmAndSetsUpThePushClient() {
        // The launcher's update check and notice travel as protocol.xml frames over the TAS client.
        LoginActivity login = Journeys.launchToLogin();
        assertFalse(login.isFinishing());
        CorePreferences push = CorePreferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("127.0.0.1", push.loadIp());
        assertEquals(StubPointedApplication.servers().getPushPort(), push.loadPort());
        // A start intent counts for started() only once it has been handed to its service.
        BackgroundJourneys.runStartedServices();
        assertTrue(BackgroundJourneys.started(PushReceivedService.class, REGISTRATION, "REQUEST_AUTH"));
    }

    /** Leaves the main menu for {@code seconds} and comes back to it. */
    private static void awayAndBack(MainMenuActivity menu, long seconds) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnStop(menu);
        PPMApplication app = (PPMApplication) RuntimeEnvironment.getApplication();
        // Moves the recorded time back so that the return sees this many seconds as passed.
        app.startTime -= seconds * 1000;
        BackgroundJourneys.runStartedServices();
        // Starts caused by the stop are dropped, so the checks below see only the starts caused by
        // the return.
        BackgroundJourneys.STARTED.clear();
        instrumentation.callActivityOnStart(menu);
        // Gives the return's start intents a second to reach their services.
        BackgroundJourneys.runUntil(() -> false, 1000);
    }

    @Test
    public void afterMoreThanTenMinutesAwayPushReconnectsAndTdsIsAskedToConnect() {
        awayAndBack(BackgroundJourneys.loginToMainMenu(), 601);
        assertTrue(BackgroundJourneys.started(PushReceivedService.class, REGISTRATION, "REQUEST_AUTH"));
        assertTrue(BackgroundJourneys.started(TdsService.class, TDS_CONNECT, null));
    }

    @Test
    public void tenMinutesAwayIsNotEnoughToReconnect() {
        // With 590 here and 601 above, the reconnect threshold lies between these two values.
        awayAndBack(BackgroundJourneys.loginToMainMenu(), 590);
        assertFalse(BackgroundJourneys.started(PushReceivedService.class, REGISTRATION, "REQUEST_AUTH"));
        assertFalse(BackgroundJourneys.started(TdsService.class, TDS_CONNECT, null));
    }
}
