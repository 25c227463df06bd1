package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Page navigation in a meeting that is not shared (MTNG0004, not started), so the user moves freely. */
public class DocViewerNavigationTest extends DocViewerTestBase {

    private DocViewerActivity open() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0004"), 0);
        pageShown(viewer);
        return viewer;
    }

    private static boolean pageIs(DocViewerActivity viewer, String text) {
        boolean shown = idleUntil(() -> text.equals(((TextView) viewer.findViewById(R.id.tv_menu_page_info)).getText().toString()), 10000);
        // The page slides in after its number shows; the next move waits for that as a user would.
        idleUntil(() -> false, 1000);
        return shown;
    }

    /** Next and previous buttons, and the D-pad keys, move one page. */
    @Test
    public void buttonsAndKeysMoveOnePage() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_menu_next).performClick();
        assertTrue(pageIs(viewer, "2/4"));
        viewer.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(pageIs(viewer, "3/4"));
        viewer.findViewById(R.id.ib_menu_prev).performClick();
        assertTrue(pageIs(viewer, "2/4"));
    }

    /** A page image that does not decode is reported as not set and leaves no page move running to swallow touches. */
    @Test
    public void undecodablePageLeavesNoPageMove() {
        DocView doc = open().findViewById(R.id.docview);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertFalse(doc.setPage(2, "not an image".getBytes()));
        assertFalse("view stuck in a page move", doc.isPageMoving());
    }

    /** The page index popup moves to the page typed in it. */
    @Test
    public void pageIndexPopupMovesToTypedPage() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.tv_menu_page_info).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no page index popup", popup != null && popup.isShowing());
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.et_page_index_input)).setText("4");
        content.findViewById(R.id.btn_page_index_yes).performClick();
        assertTrue(pageIs(viewer, "4/4"));
    }

    /** The thumbnail list shows every page and a tap on one moves there. */
    @Test
    public void thumbnailTapMovesToItsPage() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_thumbnail_onoff).performClick();
        ListView list = viewer.findViewById(R.id.lv_thumbnail_list);
        assertTrue("no thumbnails", idleUntil(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getCount() == 4, 10000));
        shadowOf(list).performItemClick(2);
        assertTrue(pageIs(viewer, "3/4"));
    }
}
