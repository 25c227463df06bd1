/*
 * Checks how pushes from the stub push server reach the app after login: which ones are delivered
 * to the screens through UpdateMain with code 300, which ones post a notification, and which ones
 * are left to the TDS channel. Each test starts from a login with a freshly registered push key.
 * It then sends JSON pushes for user1, waits for the app to ack them, and inspects the collected
 * updates, toasts and notifications. The screen observer is removed and services are stopped after
 * each test.
 */
package com.pelridor.pump.ppm.solution.push;

import static com.pelridor.pump.ppm.solution.BackgroundJourneys.runUntil;
import static com.pelridor.pump.ppm.solution.push.PushSessionJobTest.USER1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubPeek;
import stubserver.StubServers;

/** Pushes from the push server are routed to their handlers and notified. */
public class PushRoutingJobTest extends AppTestBase {

    /**
     * The stub servers the application under test is pointed at; pushes and acks are read through
     * StubPeek.
     */
    private final StubServers servers = StubPointedApplication.servers();
    /** Push updates (code 300) and page moves (code 42) as the screens receive them. */
    private final List<Object[]> updates = new CopyOnWriteArrayList<Object[]>();
    /**
     * Every update is recorded as a code and data pair; the CopyOnWriteArrayList lets updates be
     * added while the test iterates over the list.
     */
    private final ObserverForUpdate screen = (code, data) -> updates.add(new Object[] {code, data});

    @Before
    public void loggedInWithPush() {
        // The key is cleared so that registered waits for a key issued to this login, not one left
        // by an earlier test.
        PushModuleManager.mPushKey = "";
        BackgroundJourneys.loginToMainMenu();
        PushSessionJobTest.registered(servers);
        // Added only after registration, so updates produced by the login are not collected.
        UpdateMain.getInstance().updateAdd(screen);
    }

    @After
    public void off() {
        // The observer is removed before the services stop, so nothing they send while stopping is
        // recorded for the next test.
        UpdateMain.getInstance().updateDel(screen);
        BackgroundJourneys.stopServices();
    }

    private void push(String messageId, String extra) {
        // Pushes an earlier test left unacked for user1 (the server keeps them) are not this push's.
        int left = StubPeek.pendingPushes(servers, USER1);
        // The extra text must begin with a comma, since it is spliced in just before the closing
        // brace.
        StubPeek.push(servers, USER1, "{\"messageId\":\"" + messageId + "\",\"mtngId\":\"MTNG0004\",\"attachId\":\"F1\","
                + "\"message\":\"Weekly\",\"content\":\"10:30-Room 2\"" + extra + "}");
        // The pending count dropping back to the earlier figure shows that the app has acked this
        // push.
        assertTrue("push not acked", runUntil(() -> StubPeek.pendingPushes(servers, USER1) <= left, 10000));
    }

    /** The update map a screen got for this message id, waiting up to 3 s. */
    private Map<?, ?> routed(String messageId) {
        // A one-element array lets the lambda hand its match back out.
        Map<?, ?>[] found = new Map<?, ?>[1];
        runUntil(() -> {
            for (Object[] u : updates) {
                Map<?, ?> m = (Map<?, ?>) ((ArrayList<?>) u[1]).get(0);
                // Only code 300 updates count, and a match needs the map's message value to equal
                // the push's message id.
                if (((Integer) u[0]) == 300 && messageId.equals(m.get("message"))) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        }, 3000);
        // Null when nothing matched within 3 s, which is why the callers assert not null.
        return found[0];
    }

    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads every notification posted so far through the shadow NotificationManager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void chatPushReachesTheChatHandler() {
        push("synchronization:03", ",\"senderId\":\"1002\",\"userName\":\"Bob Lee\",\"message\":\"hello all\"");
        Map<?, ?> chat = routed("synchronization:03");
        assertNotNull(chat);
        assertEquals("Bob Lee", chat.get("senderName"));
        assertEquals("hello all", chat.get("content"));
        // A chat push reaches its handler but posts no notification.
        assertTrue("chat is not notified", notifications().isEmpty());
    }

    @Test
    public void meetingCallIsRoutedAndNotifiedOnlyWhenTheAppIsNotInFront() {
        push("broadcasting:05", ",\"syncYn\":\"Y\",\"userIdnfr\":\"1002\"");
        assertNotNull(routed("broadcasting:05"));
        // With the app in front, the meeting call is routed but not notified.
        assertTrue(notifications().isEmpty());

        // A cached-importance entry for the app's own process makes it appear to be in the
        // background.
        ActivityManager.RunningAppProcessInfo back = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        back.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(back));
        // The same push again, now with the app in the background, posts one notification titled
        // with the push's message field.
        push("broadcasting:05", ",\"syncYn\":\"Y\",\"userIdnfr\":\"1002\"");
        assertEquals(1, notifications().size());
        assertEquals("Weekly", shadowOf(notifications().get(0)).getContentTitle());
    }

    @Test
    public void syncPushesAreLeftToTheTdsChannel() {
        push("synchronization:01", ",\"page\":\"3\"");
        push("synchronization:07", ",\"zoomFactor\":\"2.0\"");
        // A condition that never holds just runs the loops for the full 500 ms, giving any late
        // update time to arrive.
        runUntil(() -> false, 500);
        assertTrue("a sync push reached the screens: " + updates.size(), updates.isEmpty());
    }

    @Test
    public void otherPushesGoToTheCommonHandler() {
        push("broadcasting:04", "");
        Map<?, ?> common = routed("broadcasting:04");
        assertNotNull(common);
        // A missing mergeDocYn prints as "null" and is read as N, so either an absent key or "N"
        // passes.
        assertEquals("N", String.valueOf(common.get("mergeDocYn")).replace("null", "N"));
        assertTrue("broadcasting:04 is not notified", notifications().isEmpty());
    }

    @Test
    public void adminNoticeShowsAToastAndANotificationWhoseTapOpensTheApp() throws Exception {
        push("broadcasting:24", "");
        // The toast shows the push's message field, Weekly.
        assertTrue(runUntil(() -> "Weekly".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(1, notifications().size());

        Application app = RuntimeEnvironment.getApplication();
        // Earlier started activities are cleared, so the next one can only come from the
        // notification tap.
        shadowOf(app).clearNextStartedActivities();
        // Sending the content intent stands for the user tapping the notification.
        notifications().get(0).contentIntent.send();
        assertTrue("tap never reached PushService", runUntil(() -> BackgroundJourneys.started(PushService.class,
                "com.pelridor.pump.ppm.solution.NOTIFICATION.PUSH", null), 3000));
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The tap ends by opening IntroActivity, the app's launch screen.
        assertEquals(IntroActivity.class.getName(), opened.getComponent().getClassName());
    }
}
