package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.graphics.PixelFormat;
import android.view.InputDevice;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** The steps from the main menu to the online document viewer: meeting detail, a tap on a file. */
@Config(application = StubPointedApplication.class, shadows = DrawingSurfaceShadow.class)
public abstract class DocViewerTestBase extends AppTestBase {

    private static final List<Activity> OPENED = new ArrayList<Activity>();
    private static final List<SurfaceHolder.Callback> SURFACES = new ArrayList<SurfaceHolder.Callback>();

    /**
     * Closes the screens and lets the replies in flight land: the test environment's
     * Application.onTerminate disconnects the TMM socket, which blocks when a reply is read at
     * that moment.
     */
    @After
    public void closeScreens() {
        for (Activity a : OPENED) {
            if (!a.isFinishing()) {
                a.finish();
            }
            Journeys.settle(a);
        }
        OPENED.clear();
        for (SurfaceHolder.Callback cb : SURFACES) {
            cb.surfaceDestroyed(null);
        }
        SURFACES.clear();
        idleUntil(() -> false, 1000);
    }


    /** The detail screen of a seed meeting as the document box opens it, its file list filled from the server. */
    public static MeetingDetailActivity meetingDetail(String mtngId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class);
        intent.putExtra("mtngId", mtngId);
        intent.putExtra("mtngType", "10");
        // As the document box's file list opens it (FileListAdapter); the meeting list is another developer's.
        intent.putExtra("reportYn", false);
        intent.putExtra("isFromDatabox", true);
        MeetingDetailActivity detail = Journeys.open(MeetingDetailActivity.class, intent);
        OPENED.add(detail);
        passPermissionScreen(detail);
        ListView files = detail.findViewById(R.id.detail_file);
        assertTrue("no files on the detail screen", idleUntil(
                () -> files.getAdapter() != null && files.getAdapter().getCount() > 0, 15000));
        return detail;
    }

    /** Taps file row {@code position} on the detail screen and opens the viewer its FILEVIEW intent resolves to. */
    public static DocViewerActivity openFile(MeetingDetailActivity detail, int position) {
        ListView files = detail.findViewById(R.id.detail_file);
        files.performItemClick(null, position, position);
        return openViewer(detail);
    }

    /** Opens the viewer that {@code from} started by the FILEVIEW action. */
    public static DocViewerActivity openViewer(Activity from) {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if ("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW".equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 15000);
        Intent started = found[0];
        assertNotNull("no viewer started", started);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0);
        assertNotNull("FILEVIEW resolves to no screen", target);
        assertEquals(DocViewerActivity.class.getName(), target.activityInfo.name);
        DocViewerActivity viewer = Journeys.open(DocViewerActivity.class, started);
        OPENED.add(viewer);
        passPermissionScreen(viewer);
        return viewer;
    }

    /** Journeys.loginToMainMenu of a seed user. */
    public static MainMenuActivity login(String id, String password, String pin) {
        return Journeys.loginToMainMenu(id, password, pin);
    }

    /** Passes the permission screen that a screen opens on resume, when it did. */
    public static void passPermissionScreen(Activity screen) {
        Intent first = shadowOf(screen).peekNextStartedActivity();
        if (first == null || first.getComponent() == null
                || !TmmPermissionCheckActivity13.class.getName().equals(first.getComponent().getClassName())) {
            return;
        }
        Intent request = shadowOf(screen).getNextStartedActivity();
        Activity permission = Journeys.open(TmmPermissionCheckActivity13.class, request);
        // A screen that gets no OK from it ends the whole process, so wait for its answer.
        assertTrue("permission screen gave no answer", idleUntil(permission::isFinishing, 15000));
        shadowOf(screen).receiveResult(request, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        Journeys.settle(permission);
    }

    /** Waits for a dialog with a confirm button (the PIN's success dialog follows a server reply) and presses it. */
    public static void pressDialogOk() {
        Journeys.pressOk();
    }

    /** Waits until the viewer shows its first page image from the server. */
    public static DocView pageShown(DocViewerActivity viewer) {
        DocView doc = viewer.findViewById(R.id.docview);
        assertTrue("page image not shown", idleUntil(() -> doc.getCurImgOriWidth() == 600, 15000));
        // The host gives a SurfaceView no surface: the view's callbacks are told of one here, which
        // starts the page view's drawing thread (it moves pages, draws lines and pointers).
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(doc).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, PixelFormat.RGBA_8888, doc.getWidth(), doc.getHeight());
            SURFACES.add(cb);
        }
        idleUntil(() -> false, 300);
        return doc;
    }

    /** A pen (stylus) stroke across the page view, from (x1, y1) to (x2, y2) in view pixels. */
    public static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(pen(t, t, MotionEvent.ACTION_DOWN, x1, y1));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(pen(t, t + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5));
        }
        view.dispatchTouchEvent(pen(t, t + 120, MotionEvent.ACTION_UP, x2, y2));
        idleUntil(() -> false, 300);
    }

    /** A pen (stylus) touch at time t of a stroke that began at down. */
    static MotionEvent pen(long down, long t, int action, float x, float y) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.id = 0;
        p.toolType = MotionEvent.TOOL_TYPE_STYLUS;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        c.pressure = 1;
        c.size = 1;
        return MotionEvent.obtain(down, t, action, 1, new MotionEvent.PointerProperties[] {p},
                new MotionEvent.PointerCoords[] {c}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_STYLUS, 0);
    }

    /** Waits for a yes/no dialog and presses yes. */
    public static void pressDialogYes() {
        assertTrue("no yes/no dialog", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null, 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** From the launcher: login of user1, detail of MTNG0001 (in progress), its first file in the viewer. */
    public static DocViewerActivity loginAndOpen() {
        login("user1", "pass1", "1111");
        return openFile(meetingDetail("MTNG0001"), 0);
    }
}
