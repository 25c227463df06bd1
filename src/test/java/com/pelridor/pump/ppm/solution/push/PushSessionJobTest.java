package com.pelridor.pump.ppm.solution.push;

import static com.pelridor.pump.ppm.solution.BackgroundJourneys.alarm;
import static com.pelridor.pump.ppm.solution.BackgroundJourneys.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubPeek;
import stubserver.StubServers;

/** The push session registers after login, keeps alive, receives pushes and acks them. */
public class PushSessionJobTest extends AppTestBase {

    static final int USER1 = 1001;

    private final StubServers servers = StubPointedApplication.servers();

    @Before
    public void loggedIn() {
        PushModuleManager.mPushKey = "";
        BackgroundJourneys.loginToMainMenu();
        registered(servers);
    }

    @After
    public void off() {
        BackgroundJourneys.stopServices();
    }

    /** Runs the push service until the push server has issued a key and TMM has bound it to user1. */
    static void registered(StubServers servers) {
        assertTrue("push key never reached TMM", runUntil(() -> PushModuleManager.mPushKey.length() > 0
                && Integer.valueOf(USER1).equals(StubPeek.pushKeyUser(servers, PushModuleManager.mPushKey)), 20000));
    }

    @Test
    public void pushSessionRegistersWithANewKeyAndSendsItToTmm() {
        assertTrue(BackgroundJourneys.running(PushReceivedService.class) != null);
        assertNotNull("no keep-alive alarm after auth", alarm("KEEP_ALIVE"));
    }

    @Test
    public void keepAliveReplyReachesTheServiceAndTheConnectionStays() {
        List<Object> before = new ArrayList<Object>(StubPeek.pushConnections(servers));
        assertEquals(1, before.size());
        long fired = System.currentTimeMillis();
        BackgroundJourneys.fire(alarm("KEEP_ALIVE"));
        // The reply re-arms the alarm; a dropped reply would re-arm it only after the 10 s reconnect.
        assertTrue("keep-alive reply never handled", runUntil(() -> alarm("KEEP_ALIVE") != null, 8000));
        runUntil(() -> System.currentTimeMillis() - fired > 12000, 13000);
        assertEquals(1, StubPeek.pushConnections(servers).size());
        assertSame(before.get(0), StubPeek.pushConnections(servers).get(0));
        assertTrue(StubPeek.isOpen(before.get(0)));
    }

    @Test
    public void receivedPushIsAckedToTheServer() {
        // Pushes an earlier test left unacked for user1 (the server keeps them) are not this push's.
        int left = StubPeek.pendingPushes(servers, USER1);
        StubPeek.push(servers, USER1, "{\"messageId\":\"broadcasting:04\",\"mtngId\":\"MTNG0002\",\"message\":\"edited\",\"content\":\"\"}");
        assertEquals(left + 1, StubPeek.pendingPushes(servers, USER1));
        assertTrue("push never acked", runUntil(() -> StubPeek.pendingPushes(servers, USER1) <= left, 10000));
    }

    /** A GCM message, broadcast as the system delivers it to GcmReceiver, runs the push handling ("alive": re-authenticate). */
    @Test
    public void gcmAliveMessageAsksThePushSessionToAuthenticateAgain() {
        BackgroundJourneys.STARTED.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("messagetype", "alive").putExtra("message", "keep"));
        assertTrue("the GCM message never reached the push session", runUntil(() -> BackgroundJourneys.started(
                PushReceivedService.class, "com.telvetia.pc.intent.action.REGISTRATION", "REQUEST_AUTH"), 5000));
    }
}
