package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static com.pelridor.pump.ppm.solution.BackgroundJourneys.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.tds.TdsReceiver;
import com.pelridor.pump.ppm.solution.tds.tas.TasManager;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubAttendee;
import stubserver.StubPeek;
import stubserver.StubServers;

/**
 * Page moves and strokes go from the presenter through the server to the other attendee, over TDS.
 * The shared/local annotation toggle of a finished meeting.
 * The host ends the meeting while an attendee is in the viewer.
 */
public class DocViewerSyncTest extends DocViewerTestBase {

    private final StubServers servers = StubPointedApplication.servers();
    private StubAttendee other;

    @After
    public void leave() throws Exception {
        if (other != null) {
            other.close();
        }
        // The viewer is closed first, as when the user exits from the main menu.
        closeScreens();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, TdsReceiver.class).setAction("com.telvetia.tmm.tds.action.request.m00000002"));
        runUntil(() -> !TasManager.getInstance().isConnected(), 5000);
        BackgroundJourneys.stopServices();
    }

    /** This device presents MTNG0075; its page move and stroke reach the other attendee's TDS connection. */
    @Test
    public void presenterPageAndStrokeReachTheOtherAttendee() throws Exception {
        other = StubAttendee.login(servers, "user76", "pass76");
        login("user75", "pass75", "7575");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0075"), 0);
        DocView doc = pageShown(viewer);
        viewer.findViewById(R.id.ib_menu_next).performClick();
        JsonObject[] got = new JsonObject[1];
        assertTrue("page move not relayed", idleUntil(() -> (got[0] = other.relayed("M00000006")) != null
                && got[0].get("page").getAsInt() == 2, 10000));
        // The page slides in after its number shows; the stroke waits for that as a user would.
        TextView pageInfo = viewer.findViewById(R.id.tv_menu_page_info);
        assertTrue(idleUntil(() -> "2/4".equals(pageInfo.getText().toString()), 10000));
        idleUntil(() -> false, 1000);
        stroke(doc, 60, 80, 200, 240);
        assertTrue("stroke not relayed", idleUntil(() -> (got[0] = other.relayed("M00000004")) != null, 10000));
        assertEquals(2, got[0].get("page").getAsInt());
        assertEquals("insert", JsonParser.parseString(got[0].get("content").getAsString())
                .getAsJsonObject().getAsJsonObject("line").get("mode").getAsString());
    }

    /** user75 presents MTNG0076 from another device; this viewer follows its page and draws its stroke. */
    @Test
    public void attendeeFollowsThePresentersPageAndStroke() throws Exception {
        login("user76", "pass76", "7676");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0076"), 0);
        DocView doc = pageShown(viewer);
        // The app's task is on screen (the host lists no running tasks by itself); the TDS service checks it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(viewer, DocViewerActivity.class);
        shadowOf((ActivityManager) viewer.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertTrue("viewer has no TDS session", runUntil(() -> StubPeek.tdsConnected(servers, 1076), 15000));
        // The attendee turns sharing on to follow the presenter.
        CheckBox share = viewer.findViewById(R.id.cb_share_on_off);
        share.performClick();
        assertTrue("sharing not on", idleUntil(share::isChecked, 5000));
        other = StubAttendee.login(servers, "user75", "pass75");
        other.tmm("M00000015", JsonParser.parseString("{\"userIdnfr\":\"1075\",\"mtngId\":\"MTNG0076\",\"syncYn\":\"Y\",\"page\":3,"
                + "\"attcFileId\":\"FILE0001\",\"compulsionYn\":\"N\",\"startShareYn\":\"N\",\"autoAttcChangeYn\":\"N\"}").getAsJsonObject());
        TextView pageInfo = viewer.findViewById(R.id.tv_menu_page_info);
        assertTrue("page not followed", runUntil(() -> "3/4".equals(pageInfo.getText().toString()), 10000));
        runUntil(() -> false, 1000);
        int before = doc.mDrawBoardMgn.getSyncLineData(3).size();
        other.tmm("M00000030", sharedStroke("MTNG0076", 3));
        assertTrue("stroke not drawn", runUntil(() -> doc.mDrawBoardMgn.getSyncLineData(3).size() == before + 1, 10000));
    }

    /** In a finished meeting the viewer opens on the user's own strokes, kept local; the toggle shows the shared ones. */
    @Test
    public void toggleSwitchesFromLocalToSharedStrokes() throws Exception {
        other = StubAttendee.login(servers, "user76", "pass76");
        other.tmm("M00000030", sharedStroke("MTNG0077", 1));
        JsonObject q = new JsonObject();
        q.addProperty("mtngId", "MTNG0077");
        q.addProperty("attcFileId", "FILE0001");
        q.addProperty("page", 1);
        int shared = other.tmm("M00000039", q).getAsJsonArray("content").size();
        login("user75", "pass75", "7575");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0077"), 0);
        DocView doc = pageShown(viewer);
        View toggle = viewer.findViewById(R.id.cb_local_share_show_toggle);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertTrue(viewer.mIsLocalLineDataShow && !viewer.mIsSyncLineDataShow);
        stroke(doc, 60, 80, 200, 240);
        assertEquals(1, doc.mDrawBoardMgn.getLineData(1).size());
        idleUntil(() -> false, 1000);
        assertEquals("own stroke was shared", shared, other.tmm("M00000039", q).getAsJsonArray("content").size());

        toggle.performClick();
        assertTrue("shared strokes not shown", idleUntil(() -> viewer.mIsSyncLineDataShow && !viewer.mIsLocalLineDataShow
                && doc.mDrawBoardMgn.getSyncLineData(1).size() == shared, 10000));
    }

    /** user121 ends MTNG0121 from its own device; this attendee's viewer shows the end and checks out of the meeting. */
    @Test
    public void hostEndsTheMeetingAndTheViewerChecksOut() throws Exception {
        PushModuleManager.mPushKey = "";
        login("user122", "pass122", "1222");
        assertTrue("push key never reached TMM", runUntil(() -> PushModuleManager.mPushKey.length() > 0
                && Integer.valueOf(1122).equals(StubPeek.pushKeyUser(servers, PushModuleManager.mPushKey)), 20000));
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0121"), 0);
        pageShown(viewer);
        assertTrue("not checked in", runUntil(() -> StubPeek.meetingValue(servers, "MTNG0121", "present").contains("1122"), 10000));
        View share = viewer.findViewById(R.id.cb_share_on_off);
        assertEquals(View.VISIBLE, share.getVisibility());

        other = StubAttendee.login(servers, "user121", "pass121");
        other.tmm("M00000017", JsonParser.parseString("{\"userIdnfr\":\"1121\",\"mtngId\":\"MTNG0121\",\"mtngStatus\":\"04\"}").getAsJsonObject());
        assertTrue("end not shown", runUntil(() -> share.getVisibility() == View.GONE
                && viewer.findViewById(R.id.cb_local_share_show_toggle).getVisibility() == View.VISIBLE, 10000));
        assertTrue("still present", runUntil(() -> !StubPeek.meetingValue(servers, "MTNG0121", "present").contains("1122"), 10000));
    }

    /** M00000030 body: one pen line inserted on the page, as a presenter's viewer sends it. */
    private static JsonObject sharedStroke(String mtngId, int page) {
        return JsonParser.parseString("{\"mtngId\":\"" + mtngId + "\",\"attcFileId\":\"FILE0001\",\"page\":" + page + ",\"metaType\":\"1\","
                + "\"content\":{\"line\":{\"Red\":255,\"Green\":0,\"Blue\":0,\"opacity\":1,\"width\":4,\"penType\":0,\"lineId\":\"L75\","
                + "\"isLastLine\":true,\"mode\":\"insert\",\"points\":[{\"x\":10,\"y\":10,\"z\":1},{\"x\":90,\"y\":90,\"z\":1}],"
                + "\"imgW\":600,\"imgH\":800,\"figuretype\":0}}}").getAsJsonObject();
    }
}
