/*
 * Checks the TDS sync session from login through to shutdown. Each test logs in, makes the app's
 * task appear on screen, asks TdsReceiver to connect and waits until the stub server sees user1.
 * The tests then send sync messages, wait past timeouts, drop the channel, or turn the screen off,
 * and watch the UpdateMain codes, the stub's connection state, and which services are started.
 * Each test ends with a disconnect request, a wait for the server to see the drop, and a stop of
 * the services.
 */
package com.pelridor.pump.ppm.solution.tds;

import static com.pelridor.pump.ppm.solution.BackgroundJourneys.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.tds.tas.TasManager;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubPeek;
import stubserver.StubServers;

/** The TDS sync session connects, keeps alive, receives sync messages, reconnects and disconnects. */
public class TdsSessionJobTest extends AppTestBase {

    private static final int USER1 = 1001;

    private final StubServers servers = StubPointedApplication.servers();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the update codes are kept, in arrival order, for the order assertion on the message
     * stream.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<Integer>();
    private final ObserverForUpdate screen = (code, data) -> codes.add(code);

    @Before
    public void connected() {
        MainMenuActivity menu = BackgroundJourneys.loginToMainMenu();
        // The app's task is on screen (Robolectric lists no running tasks by itself).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // TdsService checks the running tasks; an empty task list makes it stop instead of
        // connecting, as the last test shows.
        task.topActivity = new ComponentName(app, MainMenuActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertNotNull(menu);
        // This action asks for a connect; the disconnect test uses m00000002 for the reverse.
        request("com.telvetia.tmm.tds.action.request.m00000001");
        assertTrue("TDS login never reached the server", runUntil(() -> StubPeek.tdsConnected(servers, USER1), 15000));
        // Added only after the connect, so codes produced by the login are not collected.
        UpdateMain.getInstance().updateAdd(screen);
    }

    @After
    public void off() {
        UpdateMain.getInstance().updateDel(screen);
        // A disconnect request through the receiver, the same one the disconnect test sends.
        app.sendBroadcast(new Intent(app, TdsReceiver.class).setAction("com.telvetia.tmm.tds.action.request.m00000002"));
        // Waits up to 5 s for the stub server to see the drop before the services are stopped.
        runUntil(() -> !StubPeek.tdsConnected(servers, USER1), 5000);
        BackgroundJourneys.stopServices();
    }

    /** The explicit broadcast the app's screens send to TdsReceiver. */
    private void request(String action) {
        // The intent is explicit, so it reaches TdsReceiver regardless of action filters.
        app.sendBroadcast(new Intent(app, TdsReceiver.class).setAction(action));
    }

    @Test
    public void tdsSessionDeliversPageMetaZoomAndPointerMessages() {
        // The shared payload holds a single opening brace, so each replace below inserts the
        // message id right after it.
        String data = "{\"mtngId\":\"MTNG0004\",\"attachId\":\"F1\",\"page\":\"3\",\"metaType\":\"1\",\"content\":\"\","
                + "\"zoomFactor\":\"2.0\",\"originX\":\"0\",\"originY\":\"0\",\"dpi\":\"160\",\"pointerX\":\"10\",\"pointerY\":\"20\"}";
        StubPeek.tdsSend(servers, USER1, "M00000006", data.replace("{", "{\"messageId\":\"synchronization:01\","));
        StubPeek.tdsSend(servers, USER1, "M00000004", data.replace("{", "{\"messageId\":\"synchronization:05\","));
        StubPeek.tdsSend(servers, USER1, "M00000005", data.replace("{", "{\"messageId\":\"synchronization:07\","));
        StubPeek.tdsSend(servers, USER1, "M00000007", data.replace("{", "{\"messageId\":\"synchronization:09\","));
        // The pointer message is the last one sent, so its code arriving marks the end of the
        // stream.
        runUntil(() -> codes.contains(10600007), 5000);
        // Drops one 10600001 if one came. Integer.valueOf selects remove(Object); remove(int)
        // would take the value as an index and throw.
        codes.remove(Integer.valueOf(10600001));
        // TdsService turns each message into the screens' page move (42), meta and zoom (300) updates
        // while the message itself goes round; the pointer goes to the screens as it came (10600007).
        assertEquals(Arrays.asList(42, 10600006, 300, 10600004, 300, 10600005, 10600007), codes);
    }

    @Test
    public void keepAliveHoldsTheSessionPastTheReadTimeout() {
        // Without answered keep-alives the 20 s read timeout would close the channel.
        runUntil(() -> false, 23000);
        // After 23 s, past the 20 s read timeout, the server still lists the session.
        assertTrue(StubPeek.tdsConnected(servers, USER1));
        // The client side also still reports the channel as connected.
        assertTrue(TasManager.getInstance().isConnected());
    }

    @Test
    public void droppedChannelIsReconnectedThroughTheReceiver() {
        // The server closes the channel, which stands for a network break.
        StubPeek.closeTds(servers, USER1);
        // The break is reported by starting TdsService with the channel-disconnected action.
        assertTrue(runUntil(() -> BackgroundJourneys.started(TdsService.class, "com.telvetia.tmm.tds.action.occur.channel.disconnected", null), 5000));
        // The service reconnects to the server within 15 s.
        assertTrue("no reconnect", runUntil(() -> StubPeek.tdsConnected(servers, USER1), 15000));
    }

    @Test
    public void disconnectRequestLogsOutAndStopsTheService() {
        request("com.telvetia.tmm.tds.action.request.m00000002");
        assertTrue(runUntil(() -> !StubPeek.tdsConnected(servers, USER1), 5000));
        // The channel drop that follows the logout is not taken for a network break: no reconnect.
        runUntil(() -> false, 3000);
        // Still disconnected 3 s later, which shows that no reconnect followed the logout.
        assertFalse(StubPeek.tdsConnected(servers, USER1));
    }

    @Test
    public void forceDisconnectAlarmDropsTheIdleSessionOnceTheScreenIsOff() {
        // The screen-off broadcast is what arms the force-disconnect alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(runUntil(() -> BackgroundJourneys.alarm("com.telvetia.tmm.tds.action.alarm.force.disconnect") != null, 3000));
        // The device is made non-interactive, so the alarm finds the screen still off when it
        // fires.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        BackgroundJourneys.fire(BackgroundJourneys.alarm("com.telvetia.tmm.tds.action.alarm.force.disconnect"));
        // Firing the alarm drops the session on the server side.
        assertTrue(runUntil(() -> !StubPeek.tdsConnected(servers, USER1), 5000));
        // The alarm is not left pending after it has dropped the session.
        assertEquals(null, BackgroundJourneys.alarm("com.telvetia.tmm.tds.action.alarm.force.disconnect"));
    }

    @Test
    public void requestWhileTheAppHasNoTaskStopsTheSession() {
        // An empty task list means the app has no task, so the next connect request stops
        // TdsService instead of connecting.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        request("com.telvetia.tmm.tds.action.request.m00000001");
        assertTrue(runUntil(() -> BackgroundJourneys.running(TdsService.class) == null, 5000));
        assertNull(BackgroundJourneys.running(TdsService.class));
    }
}
