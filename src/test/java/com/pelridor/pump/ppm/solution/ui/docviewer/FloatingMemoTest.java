/*
 * Checks the floating memo pad reached from the offline document viewer. The memo button starts
 * the FloatingMemo service, which adds its pad as an overlay window through the WindowManager.
 * overlays reads those views from Robolectric's window-manager shadow, and the pad is found as the
 * view holding the fold button. DrawingSurfaceShadow, set in Config, lets openPad mark the pad's
 * page surface as shown so the DocView can load its pages. Saved page text is then checked against
 * what the server stored, through StubPeek.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.OfflineTestBase;
import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubPeek;

/** Floating memo pad (also from the offline viewer): an overlay window of its own service. */
@Config(shadows = DrawingSurfaceShadow.class)
public class FloatingMemoTest extends OfflineTestBase {

    /**
     * Passing the service as the context gives the views that service added to its window manager.
     */
    private static List<View> overlays(Context context) {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void memoButton_opensTheMemoPadWindowAndCloseHidesIt() throws Exception {
        OfflineDocViewerActivity viewer = OfflineJourneys.openDownloaded("FILE0001", "Quarterly plan.pdf", 4);
        viewer.findViewById(R.id.ib_menu_memo).performClick();
        assertTrue("memo pad not started", OfflineJourneys.idleUntil(() -> OfflineJourneys.running(FloatingMemo.class) != null, 5000));
        FloatingMemo memo = OfflineJourneys.running(FloatingMemo.class);
        View pad = null;
        // Keeps the last overlay that holds the fold button; other overlays of the service are
        // skipped.
        for (View v : overlays(memo)) {
            if (v.findViewById(R.id.ib_menu_fold) != null) {
                pad = v;
            }
        }
        assertNotNull("no memo pad window", pad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // Close is pressed with nothing drawn, so the pad should only hide, as the comment below
        // states.
        pad.findViewById(R.id.ib_menu_close).performClick();
        // Closing with nothing drawn hides the pad; the service stays for the viewer to show it again.
        assertEquals(View.GONE, pad.getVisibility());
    }

    @Test
    public void addedPage_isNumberedAndItsTextSavedAsThatPage() throws Exception {
        OfflineDocViewerActivity viewer = OfflineJourneys.openDownloaded("FILE_OFF80", "Field guide.pdf", 3);
        View pad = openPad(viewer);
        TextView pages = pad.findViewById(R.id.tv_menu_page_info);
        DocView page = pad.findViewById(R.id.docview);
        // Waits until the counter reads 1/1 and the page has stopped moving, so the add press acts
        // on a settled first page.
        assertTrue("memo pages not loaded", OfflineJourneys.idleUntil(() -> "1/1".contentEquals(pages.getText()) && !page.isPageMoving(), 5000));
        pad.findViewById(R.id.ib_menu_add).performClick();
        // Add appends a page and moves to it, so with one page before, the counter becomes 2/2 at
        // once.
        assertEquals("2/2", pages.getText().toString());
        ((EditText) pad.findViewById(R.id.memo_txt)).setText("second page");
        pad.findViewById(R.id.ib_menu_save).performClick();
        // Saving goes to the server after the click, so memoPage is polled until it stops
        // returning null.
        assertTrue("page 2 not saved", OfflineJourneys.idleUntil(() -> memoPage(2) != null, 10000));
        assertTrue(memoPage(2).contains("second page"));
        // Prev from page 2 must return to page 1 while the total stays 2.
        pad.findViewById(R.id.ib_menu_prev).performClick();
        assertTrue("not back on page 1", OfflineJourneys.idleUntil(() -> "1/2".contentEquals(pages.getText()), 5000));
    }

    /** The viewer's memo button → the memo pad window, its page surface shown as the system shows it. */
    private static View openPad(OfflineDocViewerActivity viewer) {
        viewer.findViewById(R.id.ib_menu_memo).performClick();
        assertTrue("memo pad not started", OfflineJourneys.idleUntil(() -> OfflineJourneys.running(FloatingMemo.class) != null, 5000));
        // Uses the same fold-button test as the first case, but returns the first match.
        for (View v : overlays(OfflineJourneys.running(FloatingMemo.class))) {
            if (v.findViewById(R.id.ib_menu_fold) != null) {
                // Marks the page surface as shown before returning, so the DocView can draw as if
                // the system had displayed it.
                DrawingSurfaceShadow.show(v.findViewById(R.id.docview));
                return v;
            }
        }
        throw new AssertionError("no memo pad window");
    }

    /** What the server stored of user1's memo on FILE_OFF80 for a page (the offline viewer sends no meeting or document type). */
    private static String memoPage(int page) {
        // The two empty strings stand for the meeting and document type, which the offline viewer
        // leaves out.
        return StubPeek.memoPage(StubPointedApplication.servers(), 1001, "", "FILE_OFF80", "", page);
    }
}
