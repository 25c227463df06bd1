/*
 * Drives the online document viewer through its tool buttons and checks what each does to the
 * page's drawing data. Each test logs in through the base class, opens the first file of a seeded
 * meeting with openFile and waits for the page with pageShown. It then draws with stroke and reads
 * page 1's stroke list from the view's mDrawBoardMgn. The pointer tests read getSyncLineData
 * instead, and the last one logs a second attendee into the stub servers and waits for the message
 * relayed to it.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubAttendee;

/** Tools and pointer on the page view. */
public class DocViewerToolsTest extends DocViewerTestBase {

    /** Undo takes the last stroke away and redo puts it back. */
    @Test
    public void undoAndRedoAStroke() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0004"), 0);
        DocView doc = pageShown(viewer);
        // Counts what page 1 already holds, so the checks below hold whatever strokes the file
        // opens with.
        int before = doc.mDrawBoardMgn.getLineData(1).size();
        stroke(doc, 60, 80, 200, 240);
        assertTrue(viewer.findViewById(R.id.btn_undo).isEnabled());
        // Undo must bring the count back to exactly the recorded value, taking away the one stroke
        // drawn; redo then gives before + 1.
        viewer.findViewById(R.id.btn_undo).performClick();
        assertEquals(before, doc.mDrawBoardMgn.getLineData(1).size());
        assertTrue(viewer.findViewById(R.id.btn_redo).isEnabled());
        viewer.findViewById(R.id.btn_redo).performClick();
        assertEquals(before + 1, doc.mDrawBoardMgn.getLineData(1).size());
    }

    /** The highlighter in the second colour draws a stroke of its own kind and colour. */
    @Test
    public void highlighterDrawsInItsColour() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0004"), 0);
        DocView doc = pageShown(viewer);
        // The first stroke uses the tool active on opening and serves as the pen stroke the
        // highlighter stroke is compared with.
        stroke(doc, 60, 80, 200, 240);
        viewer.findViewById(R.id.btn_highlighter).performClick();
        viewer.findViewById(R.id.btn_color2).performClick();
        stroke(doc, 60, 300, 200, 400);
        java.util.List<LineItem> lines = doc.mDrawBoardMgn.getLineData(1);
        // The two strokes just drawn are the last two entries: size() - 2 is the first stroke,
        // size() - 1 the highlighter's.
        LineItem pen = lines.get(lines.size() - 2);
        LineItem marker = lines.get(lines.size() - 1);
        assertNotEquals(pen.getLineType(), marker.getLineType());
        // Colours are compared as one "r,g,b" string, so a difference in any single channel
        // passes.
        assertNotEquals(pen.getColorRed() + "," + pen.getColorGreen() + "," + pen.getColorBlue(),
                marker.getColorRed() + "," + marker.getColorGreen() + "," + marker.getColorBlue());
    }

    /** Erase page, confirmed, takes the page's strokes away. */
    @Test
    public void erasePageTakesItsStrokesAway() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0004"), 0);
        DocView doc = pageShown(viewer);
        stroke(doc, 60, 80, 200, 240);
        assertTrue(doc.mDrawBoardMgn.getLineData(1).size() > 0);
        // This eraser button clears the whole page after a confirmation dialog, which
        // pressDialogYes answers.
        viewer.findViewById(R.id.ib_eraser_type_02).performClick();
        pressDialogYes();
        // The list is polled for up to 5000 ms rather than checked at once.
        assertTrue(idleUntil(() -> doc.mDrawBoardMgn.getLineData(1).isEmpty(), 5000));
    }

    /** The highlighter size, touched and let go without moving, stays its own and not the pen's. */
    @Test
    public void lineSizeLetGoUnmovedKeepsTheToolsOwnSize() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0004"), 0);
        pageShown(viewer);
        viewer.findViewById(R.id.btn_pen).performClick();
        viewer.findViewById(R.id.btn_line_size).performClick();
        SeekBar pen = ShadowDialog.getLatestDialog().findViewById(R.id.sb_line_size_navi);
        pen.setProgress(pen.getMax());
        // The shadow hands back the dialog's listener so the test ends the touch itself; at the
        // bar's maximum the stored pen size must then be 10.
        shadowOf(pen).getOnSeekBarChangeListener().onStopTrackingTouch(pen);
        assertEquals(10, PUMPPreferences.getInstance().loadDocViewPen1Size(viewer));
        // Highlighter size as stored before its bar is touched; a touch let go without moving must
        // leave it as it is rather than copying the pen's 10.
        int marker = PUMPPreferences.getInstance().loadDocViewPen2Size(viewer);
        viewer.findViewById(R.id.btn_highlighter).performClick();
        viewer.findViewById(R.id.btn_line_size).performClick();
        SeekBar size = ShadowDialog.getLatestDialog().findViewById(R.id.sb_line_size_navi);
        // Start and stop are called with no setProgress between them, which is the unmoved touch.
        shadowOf(size).getOnSeekBarChangeListener().onStartTrackingTouch(size);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals(marker, PUMPPreferences.getInstance().loadDocViewPen2Size(viewer));
    }

    /** The pointer button puts the page view in pointer mode, where a touch draws the pointer. */
    @Test
    public void pointerMode() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0001"), 0);
        DocView doc = pageShown(viewer);
        viewer.findViewById(R.id.ib_menu_pointer).performClick();
        assertEquals(DocView.POINTER_MODE, doc.getMode());
        // Counts synced strokes, since a pointer trace must add nothing to them.
        int before = doc.mDrawBoardMgn.getSyncLineData(1).size();
        stroke(doc, 100, 100, 200, 200);
        assertEquals(before, doc.mDrawBoardMgn.getSyncLineData(1).size());
    }

    /** A pointer size chosen in pointer mode goes with the pointer through the server to the other attendee. */
    @Test
    public void chosenPointerSizeReachesTheOtherAttendee() throws Exception {
        // The second attendee receives what the server relays; it is closed in finally so a failed
        // check does not leave it logged in.
        StubAttendee other = StubAttendee.login(StubPointedApplication.servers(), "user111", "pass111");
        try {
            login("user110", "pass110", "1100");
            DocViewerActivity viewer = openFile(meetingDetail("MTNG0111"), 0);
            DocView doc = pageShown(viewer);
            viewer.findViewById(R.id.ib_menu_pointer).performClick();
            viewer.findViewById(R.id.rb_pointer_size_3).performClick();
            stroke(doc, 100, 100, 200, 200);
            // One-element array so the lambda below can store the message, as a lambda may only
            // read effectively final locals.
            JsonObject[] got = new JsonObject[1];
            // Polls up to 10000 ms for a message relayed under M00000007; the assignment inside
            // the condition keeps the JSON that ended the wait.
            assertTrue("pointer not relayed", idleUntil(() -> (got[0] = other.relayed("M00000007")) != null, 10000));
            // rb_pointer_size_3, chosen above, must arrive as pointerSize "3".
            assertEquals("3", got[0].get("pointerSize").getAsString());
        } finally {
            other.close();
        }
    }
}
