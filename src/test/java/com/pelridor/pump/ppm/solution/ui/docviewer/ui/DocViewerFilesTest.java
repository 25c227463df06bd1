package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.tion.solution.tmm.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The meeting's file list in the viewer: switch to another file, add one from the document box, pop one out. */
public class DocViewerFilesTest extends DocViewerTestBase {

    /**
     * The viewer's file-change lock is a process-wide flag that a handler frees 1.2 s after a file
     * or board change; the host drops that handler when an earlier test ends sooner.
     */
    @Before
    public void freeFileChangeLock() {
        DocViewerActivity.mIsProcessChangeFileBtn = false;
    }

    /** Opens the viewer's file list and waits until it lists {@code count} files from the server. */
    private static ListView fileList(DocViewerActivity viewer, int count) {
        viewer.findViewById(R.id.ib_menu_attc_file).performClick();
        return filesListed(count);
    }

    private static ListView filesListed(int count) {
        ListView[] found = new ListView[1];
        // The popup is built again when the server's file list arrives.
        assertTrue("file list of " + count + " not shown", idleUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            found[0] = p == null || !p.isShowing() ? null : p.getContentView().findViewById(R.id.detail_attendee_file);
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == count;
        }, 10000));
        return found[0];
    }

    private static DocViewerActivity open(String user, String password, String pin, String meeting) {
        login(user, password, pin);
        DocViewerActivity viewer = openFile(meetingDetail(meeting), 0);
        pageShown(viewer);
        idleUntil(() -> false, 1000);
        return viewer;
    }

    /** A tap on the second file of the list shows that file's pages from the server. */
    @Test
    public void tapOnAnotherFileShowsItsPages() {
        DocViewerActivity viewer = open("user1", "pass1", "1111", "MTNG0001");
        ListView files = fileList(viewer, 2);
        files.performItemClick(null, 1, 1);
        TextView title = viewer.findViewById(R.id.tv_menu_title);
        TextView page = viewer.findViewById(R.id.tv_menu_page_info);
        assertTrue(title.getText() + " " + page.getText() + " " + ShadowToast.getTextOfLatestToast(), idleUntil(
                () -> "Budget.pdf".contentEquals(title.getText()) && page.getText().toString().endsWith("/3"), 15000));
    }

    /** The host's add button picks a file in the document box; the server adds it and the list shows it. */
    @Test
    public void fileAddedFromTheDocumentBoxIsListed() {
        DocViewerActivity viewer = open("user80", "pass80", "8080", "MTNG0080");
        ListView files = fileList(viewer, 2);
        files.getRootView().findViewById(R.id.add_file).performClick();
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(DataBoxActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("databox_select_mode", false));
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("databox_select_file", "FILE0004"));
        assertTrue(visibleTexts(filesListed(3)).contains("Team notes.pdf"));
    }

    /** The pop-out mark of a row starts the floating window with that file of the meeting. */
    @Test
    public void popOutStartsTheFloatingWindowWithTheFile() {
        DocViewerActivity viewer = open("user1", "pass1", "1111", "MTNG0001");
        ListView files = fileList(viewer, 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        files.getAdapter().getView(1, null, files).findViewById(R.id.meeting_file_pop).performClick();
        Intent window = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no window started", window);
        assertEquals(FloatingWindow.class.getName(), window.getComponent().getClassName());
        assertNotNull("window not declared", RuntimeEnvironment.getApplication().getPackageManager().resolveService(window, 0));
        assertEquals("FILE0002", window.getStringExtra("id"));
        assertEquals("Budget.pdf", window.getStringExtra("name"));
        assertEquals("MTNG0001", window.getStringExtra("meeting_id"));
    }

    /** The file list opened on the whiteboard marks no file as open, and the draw button still works after it. */
    @Test
    public void fileListOnTheWhiteboardLeavesTheDrawButtonWorking() {
        DocViewerActivity viewer = open("user1", "pass1", "1111", "MTNG0004");
        viewer.findViewById(R.id.ib_menu_whiteboard).performClick();
        TextView title = viewer.findViewById(R.id.tv_menu_title);
        assertTrue(idleUntil(() -> viewer.getString(R.string.personal_whiteboard).contentEquals(title.getText()), 10000));
        idleUntil(() -> false, 1500);
        fileList(viewer, 2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        View draw = viewer.findViewById(R.id.rb_docview_mode_draw);
        int bar = viewer.findViewById(R.id.panel_draw_tool_bar).getVisibility();
        long t = SystemClock.uptimeMillis();
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotEquals(bar, viewer.findViewById(R.id.panel_draw_tool_bar).getVisibility());
    }
}
