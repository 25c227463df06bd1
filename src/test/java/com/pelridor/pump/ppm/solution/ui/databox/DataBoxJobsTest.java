/*
 * Exercises the document box against the stub servers by opening it from the main menu and acting
 * on its rows, drawer, breadcrumb bar and popups as a user would. The rows are read and pressed
 * through DataBoxJourneys, and popups are found through the shadow application's latest popup
 * window. Paging is exercised by shrinking the presenter's static page size through reflection and
 * pulling the list past its end. The page size and any favourites a test sets are put back in
 * finally blocks, because they outlive the test. After each test the screens are closed and
 * pending replies are allowed to land.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import static com.pelridor.pump.ppm.solution.ui.databox.DataBoxJourneys.drawer;
import static com.pelridor.pump.ppm.solution.ui.databox.DataBoxJourneys.names;
import static com.pelridor.pump.ppm.solution.ui.databox.DataBoxJourneys.openDocumentBox;
import static com.pelridor.pump.ppm.solution.ui.databox.DataBoxJourneys.press;
import static com.pelridor.pump.ppm.solution.ui.databox.DataBoxJourneys.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.databox.data.FolderEnum;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.tion.solution.tmm.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The document box jobs, reached from the main menu against the stub servers. */
public class DataBoxJobsTest extends AppTestBase {

    /**
     * Closes the screens (so that they stop taking server replies) and lets the replies in flight land before the test environment ends the application, whose
     * onTerminate closes the TMM socket and blocks while a reply is being read.
     */
    @After
    public void closeScreensAndLetRepliesLand() {
        DataBoxJourneys.closeScreens();
        // A condition that never holds runs the loopers for the whole 1.5 s.
        idleUntil(() -> false, 1500);
    }

    @Test
    public void browseBoxesByDrawerFoldersAndBreadcrumb() {
        // The box opens on its drawer folders, which the first assertion lists.
        DataBoxActivity box = openDocumentBox();
        assertTrue(names(box).toString(), shows(box, "My documents"));
        // Drawer entry 1 switches to the team folders.
        drawer(box, 1);
        assertTrue(names(box).toString(), shows(box, "Team documents"));
        // Pressing a row's folder layout enters that folder.
        press(box, "Team documents", R.id.upload_folder_layout);
        // "BB" is the back row shown at the top of every subfolder; pressing its backspace layout
        // goes up one level.
        assertTrue(names(box).toString(), shows(box, "BB", "Archive", "Quarterly plan.pdf"));
        press(box, "Archive", R.id.upload_folder_layout);
        assertTrue(names(box).toString(), shows(box, "BB", "Sales report.pdf"));

        // The breadcrumb bar: child 0 is the first folder entered and child 2 is the current one.
        LinearLayout bar = box.findViewById(R.id.layout_shotcuts);
        Button first = (Button) bar.getChildAt(0);
        assertEquals("Team documents", first.getText().toString());
        assertEquals("Archive", ((Button) bar.getChildAt(2)).getText().toString());
        // Clicking the first crumb returns to that folder's listing in a single step.
        first.performClick();
        assertTrue(names(box).toString(), shows(box, "BB", "Archive", "Quarterly plan.pdf"));
        press(box, "BB", R.id.backspace_layout);
        // Going back from the top subfolder returns to the drawer folder's own list.
        assertTrue(names(box).toString(), shows(box, "Team documents"));
    }

    /** On a tablet-sized screen, where a row fits in the list and its end can be reached. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void loadMoreRefreshAndSort() throws Exception {
        // With one file per page, the first load shows the back row plus one entry.
        setPerPage(1);
        try {
            DataBoxActivity box = openDocumentBox();
            drawer(box, 1);
            press(box, "Team documents", R.id.upload_folder_layout);
            assertTrue(names(box).toString(), shows(box, "BB", "Archive"));
            // The pull fetches page 2, which appends "Quarterly plan.pdf".
            pull(box);
            assertTrue(names(box).toString(), shows(box, "BB", "Archive", "Quarterly plan.pdf"));

            // A refresh reloads from page 1, so the appended row is gone.
            box.findViewById(R.id.refresh).performClick();
            assertTrue(names(box).toString(), shows(box, "BB", "Archive"));

            box.findViewById(R.id.sorting).performClick();
            // Choosing sort option 2 labels the button with the file-name sort and reloads page 1.
            popup().getContentView().findViewById(R.id.sort_option_2).performClick();
            Button sorting = box.findViewById(R.id.sorting);
            assertEquals(box.getString(R.string.docbox_sort_option_file_name), sorting.getText().toString());
            assertTrue(names(box).toString(), shows(box, "BB", "Archive"));
        } finally {
            // The page size is a static field, so it is set back even when an assertion fails.
            setPerPage(20);
        }
    }

    @Test
    public void openFileDownloadsStoresAndOpensTheOfflineViewer() {
        DataBoxActivity box = openDocumentBox();
        press(box, "My documents", R.id.upload_folder_layout);
        // Pressing the file's root layout downloads it, stores it and then starts the viewer.
        press(box, "Team notes.pdf", R.id.meet_doc_file_root_layout);
        Intent viewer = Journeys.nextIntent(box, OfflineDocViewerActivity.class);
        assertEquals("FILE0004", viewer.getStringExtra("ATTACHED_FILE_ID"));
        assertEquals("Team notes.pdf", viewer.getStringExtra("MEETING_TITLE"));
        assertTrue(new File(box.getFilesDir(), "DOCBOX/FILE0004/1.zip").length() > 0);
    }

    @Test
    public void favouriteJumpToItsMeetingAndUnfavourite() {
        // The test logs in directly so that it can set a favourite on the server before the box
        // opens.
        MainMenuActivity menu = DataBoxJourneys.loginToMainMenu();
        // The viewer marks the favourite; the box lists and removes it.
        TasClientManager.getInstance().sendFavorite_M00000096("FILE0001", "Y");
        // A null intent opens the box in its default mode.
        DataBoxActivity box = DataBoxJourneys.enterBox(menu, null);
        // Drawer entry 3 lists the favourites.
        drawer(box, 3);
        assertTrue(names(box).toString(), shows(box, "Quarterly plan.pdf"));

        // The row's shortcut button opens the meeting the file belongs to.
        press(box, "Quarterly plan.pdf", R.id.btn_shortcuts);
        Intent meeting = Journeys.nextIntent(box, MeetingDetailActivity.class);
        assertEquals("MTNG0001", meeting.getStringExtra("mtngId"));

        // Pressing the favourite toggle removes the only favourite, so the list ends empty and
        // shows the second empty message.
        press(box, "Quarterly plan.pdf", R.id.favorite_yn);
        TextView empty = box.findViewById(R.id.empty);
        assertTrue(idleUntil(() -> empty.getVisibility() == View.VISIBLE, 15000));
        assertEquals(box.getString(R.string.docbox_file_list_empty_2), empty.getText().toString());
    }

    /** Unfavouriting a row of the second page lists the favourites again from the first page. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void unfavouriteOnTheSecondPageListsTheRestOnce() throws Exception {
        MainMenuActivity menu = DataBoxJourneys.loginToMainMenu();
        TasClientManager.getInstance().sendFavorite_M00000096("FILE0001", "Y");
        // Two favourites with a page size of one give a second page to pull.
        TasClientManager.getInstance().sendFavorite_M00000096("FILE0004", "Y");
        setPerPage(1);
        try {
            DataBoxActivity box = DataBoxJourneys.enterBox(menu, null);
            drawer(box, 3);
            assertTrue(idleUntil(() -> names(box).size() == 1, 15000));
            String first = names(box).get(0);
            // The pull brings in the second favourite as row 2.
            pull(box);
            assertTrue(idleUntil(() -> names(box).size() == 2, 15000));
            String second = names(box).get(1);
            press(box, first, R.id.favorite_yn);
            // After unfavouriting the first row, only the second remains, and it is listed once
            // and not twice.
            assertTrue(names(box).toString(), shows(box, second));
        } finally {
            setPerPage(20);
            // The favourites are cleared on the stub server, so later tests start without them.
            TasClientManager.getInstance().sendFavorite_M00000096("FILE0001", "N");
            TasClientManager.getInstance().sendFavorite_M00000096("FILE0004", "N");
        }
    }

    @Test
    public void pickFilesForTheCaller() {
        MainMenuActivity menu = DataBoxJourneys.loginToMainMenu();
        // Select mode makes the box return the chosen file to its caller instead of opening it.
        Intent pick = new Intent(menu, DataBoxActivity.class).putExtra("databox_select_mode", true);
        DataBoxActivity box = DataBoxJourneys.enterBox(menu, pick);
        assertTrue(names(box).toString(), shows(box, "My documents"));
        // Nothing selected yet: a hint, and the box stays.
        box.findViewById(R.id.ib_btn_complete).performClick();
        assertEquals(box.getString(R.string.selected_file_is_0), ShadowToast.getTextOfLatestToast());
        assertFalse(box.isFinishing());

        press(box, "My documents", R.id.upload_folder_layout);
        press(box, "Team notes.pdf", R.id.meet_doc_file_root_layout);
        // After one file is picked, the counter reads 1/10.
        assertEquals("1/10", ((TextView) box.findViewById(R.id.tv_selected)).getText().toString());
        box.findViewById(R.id.ib_btn_complete).performClick();
        assertTrue(box.isFinishing());
        // Completing the selection finishes the box with RESULT_OK, and the file's id and name are
        // put in the result extras.
        assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
        assertEquals("FILE0004", shadowOf(box).getResultIntent().getStringExtra("databox_select_file"));
        assertEquals("Team notes.pdf", shadowOf(box).getResultIntent().getStringExtra("databox_select_file_name"));
    }

    @Test
    public void shareFilesWithMembers() {
        DataBoxActivity box = openDocumentBox();
        press(box, "My documents", R.id.upload_folder_layout);
        // Share mode makes rows selectable and shows the complete button.
        box.findViewById(R.id.share_files).performClick();
        press(box, "Team notes.pdf", R.id.meet_doc_file_root_layout);
        box.findViewById(R.id.ib_btn_complete).performClick();
        View share = popup().getContentView();

        // No member chosen yet: a hint, nothing sent.
        share.findViewById(R.id.dialog_complete).performClick();
        assertEquals(box.getString(R.string.selected_member_is_0), ShadowToast.getTextOfLatestToast());

        // Completing again opens the member picker, since the latest popup is now that one.
        box.findViewById(R.id.ib_btn_complete).performClick();
        View members = popup().getContentView();
        android.widget.EditText search = members.findViewById(R.id.et_attendee_search);
        search.setText("Bob");
        // The search runs on the enter key, so the key event follows the text.
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        ListView found = members.findViewById(R.id.lv_add_meeting_attendee);
        assertTrue(idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 1, 15000));
        // The first result's add button moves that member into the added list.
        found.getAdapter().getView(0, null, found).findViewById(R.id.btn_add_meeting_attendee).performClick();
        ListView added = members.findViewById(R.id.lv_added_member);
        assertTrue(idleUntil(() -> added.getAdapter() != null && added.getAdapter().getCount() == 1, 15000));
        members.findViewById(R.id.dialog_complete).performClick();
        // Completing with a member sends the share, which is confirmed by the shared_complete
        // toast.
        assertTrue(idleUntil(() -> box.getString(R.string.shared_complete).equals(ShadowToast.getTextOfLatestToast()), 15000));
        // After the share, the box leaves share mode and shows the share button again.
        assertEquals(View.VISIBLE, box.findViewById(R.id.share_files).getVisibility());
    }

    @Test
    public void settingsAndBackLeavesShareModeThenTheBox() {
        DataBoxActivity box = openDocumentBox();
        box.findViewById(R.id.setting).performClick();
        // The settings button opens a popup, which is closed again before share mode is tried.
        assertTrue(popup().isShowing());
        popup().dismiss();

        box.findViewById(R.id.share_files).performClick();
        assertEquals(View.VISIBLE, box.findViewById(R.id.ib_btn_complete).getVisibility());
        box.findViewById(R.id.ib_btn_back).performClick();
        // Back in share mode asks for confirmation, and yes leaves share mode.
        Journeys.dialog().findViewById(R.id.yes).performClick();
        assertTrue(idleUntil(() -> box.findViewById(R.id.ib_btn_complete).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, box.findViewById(R.id.share_files).getVisibility());
        // The first back only leaves share mode; the box stays open.
        assertFalse(box.isFinishing());

        box.findViewById(R.id.ib_btn_back).performClick();
        // A second back, outside share mode, closes the box.
        assertTrue(box.isFinishing());
    }

    @Test
    public void badgesShowTheServerCounts() {
        DataBoxActivity box = openDocumentBox();
        Button total = box.findViewById(R.id.badge_total);
        assertTrue(idleUntil(() -> total.getVisibility() == View.VISIBLE, 15000));
        // The badge reply fills the static counts in FolderEnum, and the total badge shows the sum
        // of all four.
        int sum = FolderEnum.MY_FILE.badge_cnt + FolderEnum.PART_FILE.badge_cnt + FolderEnum.SHARE_FILE.badge_cnt
                + FolderEnum.FAVORITE_DATA.badge_cnt;
        assertEquals(String.valueOf(sum), total.getText().toString());
        assertEquals(1, FolderEnum.MY_FILE.badge_cnt);
        ListView side = box.findViewById(R.id.list_folder_side);
        // Row 0 of the side list is My documents, and its badge shows that folder's count.
        Button my = side.getAdapter().getView(0, null, side).findViewById(R.id.badge_cnt);
        assertEquals("1", my.getText().toString());
    }

    private static PopupWindow popup() {
        PopupWindow[] p = new PopupWindow[1];
        // The popup found must also be showing, because the latest popup may be one already
        // dismissed.
        assertTrue("no popup", idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing(), 5000));
        return p[0];
    }

    /** The user scrolls to the end of the list, drags it up past the pull threshold and lets go. */
    private static void pull(DataBoxActivity box) {
        // First to the end of the list, where the pull starts.
        box.fileListView.getRefreshableView().setSelection(box.fileListView.getRefreshableView().getCount() - 1);
        // Lets the selection settle before the drag begins.
        idleUntil(() -> false, 300);
        long t = SystemClock.uptimeMillis();
        // All three events share t as their down time; the move from y 1500 to y 10 drags the list
        // up by 1490 px.
        box.fileListView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        box.fileListView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
        // Releasing past the threshold is what triggers the load of the next page.
        box.fileListView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    /** Page size of the box lists, made small so that two pages come from the seed data. */
    private static void setPerPage(int n) throws Exception {
        // LIST_PER_PAGE is a private static field, so it is reached by reflection and set with a
        // null target.
        Field f = DataBoxPresenter.class.getDeclaredField("LIST_PER_PAGE");
        f.setAccessible(true);
        f.setInt(null, n);
    }
}
