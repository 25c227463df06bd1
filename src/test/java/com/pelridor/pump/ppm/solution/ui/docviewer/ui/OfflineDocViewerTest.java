/*
 * Exercises the offline viewer opened on a document box file stored as downloaded, against the
 * stub servers. Most tests open a file with openDownloaded, press viewer buttons and poll with
 * OfflineJourneys.idleUntil for toasts, the page label, result intents or updates. Tests that wait
 * on server replies register an ObserverForUpdate with UpdateMain, keep one update code only, and
 * remove the observer in finally so later tests are not notified. Strokes come from drawStroke,
 * which feeds pen touch events to the page view; the last test calls SvgData.makeSVG directly with
 * no screen.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.OfflineTestBase;
import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.ui.meeting.main.MainActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offline document viewer jobs: a downloaded document box file opened from the document box. */
@Config(shadows = DrawingSurfaceShadow.class)
public class OfflineDocViewerTest extends OfflineTestBase {

    /**
     * Each test names the file id, title and page count it needs; the page test expects the count
     * as the N of the n/N label.
     */
    static OfflineDocViewerActivity openDownloaded(String attcFileId, String name, int pages) throws Exception {
        return OfflineJourneys.openDownloaded(attcFileId, name, pages);
    }

    @Test
    public void openDownloadedDocument_showsTitleAndPagesAndTakesThePageImageFromTheServer() throws Exception {
        // Synchronized so the observer can fill it while the polling lambda reads it; only its
        // emptiness is checked.
        List<Object> downloaded = Collections.synchronizedList(new ArrayList<Object>());
        ObserverForUpdate pageImage = (code, data) -> {
            // Updates with any other code are ignored.
            if (code == 100000011) {
                downloaded.addAll(data);
            }
        };
        UpdateMain.getInstance().updateAdd(pageImage);
        OfflineDocViewerActivity viewer;
        try {
            viewer = openDownloaded("FILE_OFF12", "Handbook.pdf", 12);
            // The thumbnails' reply gives the address of the server's page images; page 1 is fetched from it.
            assertTrue("page 1 not downloaded", OfflineJourneys.idleUntil(() -> !downloaded.isEmpty(), 10000));
        } finally {
            UpdateMain.getInstance().updateDel(pageImage);
        }
        // A condition that is never true simply runs the looper for 500 ms, giving any error
        // dialog from opening time to appear before the checks below.
        OfflineJourneys.idleUntil(() -> false, 500);
        assertEquals("Handbook.pdf", ((TextView) viewer.findViewById(R.id.tv_menu_title)).getText().toString());
        assertFalse(viewer.isFinishing());
        String error = viewer.getString(R.string.document_init_error);
        // Every dialog shown so far is scanned; the test fails only if one still showing holds the
        // document_init_error text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).contains(error));
        }
        // The server's page image is 600 px wide, the stored pages 400.
        assertEquals(600, ImageInfoListManager.getInstance().getWidth(1));
    }

    @Test
    public void nextAndPreviousButtons_moveAcrossTheTenPageZips() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("FILE_OFF12", "Handbook.pdf", 12);
        TextView pageInfo = viewer.findViewById(R.id.page_info);
        // Prev on page 1 must not move the label; the 300 ms idle gives the click time to act
        // before it is read.
        viewer.findViewById(R.id.ib_page_info_prev).performClick();
        OfflineJourneys.idleUntil(() -> false, 300);
        assertEquals("no page before the first", "1/12", pageInfo.getText().toString());
        // Ten next presses take the label from 1/12 to 11/12, crossing past page 10; one prev then
        // expects 10/12, back across that boundary.
        for (int page = 2; page <= 11; page++) {
            viewer.findViewById(R.id.ib_page_info_next).performClick();
            // want is a new final local on each pass so the lambda can capture it.
            String want = page + "/12";
            assertTrue("not on " + want, OfflineJourneys.idleUntil(() -> want.contentEquals(pageInfo.getText()), 10000));
        }
        viewer.findViewById(R.id.ib_page_info_prev).performClick();
        assertTrue(OfflineJourneys.idleUntil(() -> "10/12".contentEquals(pageInfo.getText()), 10000));
    }

    @Test
    public void favouriteButton_togglesThePageFavouriteOnTheServer() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("FILE0002", "Budget.pdf", 3);
        viewer.findViewById(R.id.ib_thumbnail_onoff).performClick();
        CompoundButton favourite = viewer.findViewById(R.id.ib_menu_favorite);
        // Each press is judged by the toast text and the button's checked state: the first sets
        // the bookmark, the second clears it.
        favourite.performClick();
        String set = viewer.getString(R.string.set_bookmark);
        assertTrue("not favourite", OfflineJourneys.idleUntil(() -> set.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(favourite.isChecked());
        favourite.performClick();
        String reset = viewer.getString(R.string.reset_bookmark);
        assertTrue("still favourite", OfflineJourneys.idleUntil(() -> reset.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(favourite.isChecked());
    }

    @Test
    public void close_returnsTheFileAsOpenedAndUnchanged() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("FILE0004", "Team notes.pdf", 2);
        viewer.findViewById(R.id.ib_menu_close).performClick();
        // Close must finish the viewer with RESULT_OK and the same ATTACHED_FILE_ID.
        assertTrue(OfflineJourneys.idleUntil(viewer::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals("FILE0004", shadowOf(viewer).getResultIntent().getStringExtra("ATTACHED_FILE_ID"));
        // The default of true makes a missing NOTE_YN extra fail here as well as a true one, since
        // nothing was drawn.
        assertFalse(shadowOf(viewer).getResultIntent().getBooleanExtra("NOTE_YN", true));
    }

    @Test
    public void settingsAndMeetingsButtons_leaveForTheirScreens() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("FILE0004", "Team notes.pdf", 2);
        viewer.findViewById(R.id.tool_btn_jump).performClick();
        // nextIntent takes the next started activity, expected to be SettingActivity; the default
        // false makes a missing checkUsePen fail.
        Intent settings = Journeys.nextIntent(viewer, SettingActivity.class);
        assertTrue(settings.getBooleanExtra("checkUsePen", false));
        viewer.findViewById(R.id.move_meeting).performClick();
        // Only the target class is checked for the meetings button.
        Journeys.nextIntent(viewer, MainActivity.class);
    }

    @Test
    public void strokeSaved_isStoredLocallyAndSentToTheServer() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("FILE0003", "Sales report.pdf", 5);
        // The observer is registered after drawing, so only updates arriving from then on are
        // collected.
        drawStroke(viewer);
        List<Object> synced = new ArrayList<Object>();
        ObserverForUpdate db = (code, data) -> {
            // Only updates with this code are kept.
            if (code == 100300) {
                synced.addAll(data);
            }
        };
        UpdateMain.getInstance().updateAdd(db);
        try {
            viewer.findViewById(R.id.ib_menu_save).performClick();
            // The saved toast is checked straight after the click, before any server answer is
            // awaited.
            assertEquals(viewer.getString(R.string.memo_saved), ShadowToast.getTextOfLatestToast());
            // The server's answer to the upload marks the local copy as synced.
            assertTrue("not synced", OfflineJourneys.idleUntil(() -> !synced.isEmpty(), 15000));
        } finally {
            UpdateMain.getInstance().updateDel(db);
        }
        // The collected items are wrapped in UpdateData to read attcFileId, which must name the
        // saved file; its local sync flag must then be false.
        assertEquals("FILE0003", new UpdateData(new ArrayList<Object>(synced)).getStringItem("attcFileId", ""));
        assertFalse(DocboxDBFactory.getSyncFlag(viewer, "FILE0003"));
        viewer.findViewById(R.id.ib_menu_close).performClick();
        // After a save NOTE_YN must be true; the default false makes a missing extra fail.
        assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("NOTE_YN", false));
    }

    @Test
    public void undoAndRedo_takeTheStrokeBackAndAgain() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("FILE0002", "Budget.pdf", 3);
        View undo = viewer.findViewById(R.id.btn_undo);
        View redo = viewer.findViewById(R.id.btn_redo);
        drawStroke(viewer);
        // Undo is polled for up to 3000 ms until the drawn stroke enables it.
        assertTrue(OfflineJourneys.idleUntil(undo::isEnabled, 3000));
        undo.performClick();
        // With one stroke drawn, after undo nothing is left to undo and one step can be redone;
        // redo must turn both states round again.
        assertTrue("undo did nothing", OfflineJourneys.idleUntil(() -> !undo.isEnabled() && redo.isEnabled(), 3000));
        redo.performClick();
        assertTrue("redo did nothing", OfflineJourneys.idleUntil(() -> undo.isEnabled() && !redo.isEnabled(), 3000));
    }

    /** A pen stroke across the page in drawing mode. */
    private static void drawStroke(OfflineDocViewerActivity viewer) {
        // Drawing mode is chosen first so the touches below are taken as a stroke.
        viewer.findViewById(R.id.rb_docview_mode_draw).performClick();
        View page = viewer.findViewById(R.id.docview);
        // All events share the down time t and step their event time by 20 ms, so the view sees
        // one gesture.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(DocViewerTestBase.pen(t, t, MotionEvent.ACTION_DOWN, 100, 100));
        for (int i = 1; i <= 10; i++) {
            // Example: move i = 10 is at (300, 200) at t + 200; the up event at t + 300 ends on
            // that same point.
            page.dispatchTouchEvent(DocViewerTestBase.pen(t, t + i * 20, MotionEvent.ACTION_MOVE, 100 + i * 20, 100 + i * 10));
            // A 30 ms idle between moves lets the looper handle each one.
            OfflineJourneys.idleUntil(() -> false, 30);
        }
        page.dispatchTouchEvent(DocViewerTestBase.pen(t, t + 300, MotionEvent.ACTION_UP, 300, 200));
        // A last 300 ms idle gives the stroke time to be handled before callers check undo or
        // save.
        OfflineJourneys.idleUntil(() -> false, 300);
    }

    /** A page with a memo and no strokes keeps the memo in the SVG it is saved with. */
    @Test
    public void memoOnlyPage_isWrittenToItsSvg() {
        MemoItem memo = new MemoItem();
        memo.setPoint(40, 60);
        // Page 1 with no strokes, one memo at (40, 60) and a 600 by 800 size; the check wants a
        // rect with x written as 40.0 and shows the whole SVG on failure.
        String svg = SvgData.makeSVG(1, new ArrayList<LineItem>(), new ArrayList<MemoItem>(Collections.singletonList(memo)), 600, 800);
        assertTrue(svg, svg.contains("<rect") && svg.contains("x=\"40.0\""));
    }
}
