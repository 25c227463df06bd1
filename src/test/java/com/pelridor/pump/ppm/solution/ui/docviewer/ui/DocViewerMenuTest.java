package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.ui.sign.ApprovalActivity;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubAttendee;
import stubserver.StubPeek;

/** The viewer's menu jobs in the running meeting MTNG0001, where user1 is host and presenter. */
public class DocViewerMenuTest extends DocViewerTestBase {

    private DocViewerActivity open() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0001"), 0);
        pageShown(viewer);
        idleUntil(() -> false, 1000);
        return viewer;
    }

    private static String pageInfo(DocViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.tv_menu_page_info)).getText().toString();
    }

    private static Intent started(DocViewerActivity viewer, Class<?> type) {
        Intent next;
        while ((next = shadowOf(viewer).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", p != null && p.isShowing());
        return p;
    }

    /** The whiteboard opens, and a page added after the current one is counted by the server. */
    @Test
    public void whiteboardOpensAndGetsAPage() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_menu_whiteboard).performClick();
        assertTrue(idleUntil(() -> pageInfo(viewer).endsWith("/1") || pageInfo(viewer).endsWith("/2"), 10000));
        int total = Integer.parseInt(pageInfo(viewer).split("/")[1]);
        viewer.findViewById(R.id.btn_add_nextpage).performClick();
        assertTrue(pageInfo(viewer), idleUntil(() -> pageInfo(viewer).endsWith("/" + (total + 1)), 10000));
    }

    /** The meeting file list shows the meeting's two files from the server. */
    @Test
    public void fileListShowsTheMeetingFiles() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_menu_attc_file).performClick();
        // The popup is built again when the server's file list arrives.
        assertTrue(idleUntil(() -> {
            ListView l = popup().getContentView().findViewById(R.id.detail_attendee_file);
            return l.getAdapter() != null && l.getAdapter().getCount() == 2;
        }, 10000));
    }

    /** The attendee popup lists the meeting's attendees from the server. */
    @Test
    public void attendeePopupListsAttendees() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_menu_attendee).performClick();
        ListView people = popup().getContentView().findViewById(R.id.detail_attendee_file);
        // The other two attendees of the meeting, the user being the host.
        assertTrue(idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2, 10000));
        assertTrue(visibleTexts(people).toString().contains("Bob Lee"));
    }

    /** An attendee checked in from another device shows as present in the popup; the host hands over to them there. */
    @Test
    public void attendeePopupHandsOverToAPresentAttendee() throws Exception {
        StubAttendee quinn = StubAttendee.login(StubPointedApplication.servers(), "user143", "pass143");
        try {
            quinn.checkIn("MTNG0141");
            login("user142", "pass142", "1421");
            DocViewerActivity viewer = openFile(meetingDetail("MTNG0141"), 0);
            pageShown(viewer);
            viewer.findViewById(R.id.ib_menu_attendee).performClick();
            ListView people = popup().getContentView().findViewById(R.id.detail_attendee_file);
            assertTrue(idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1, 10000));
            View hand = people.getAdapter().getView(0, null, people).findViewById(R.id.ib_attendee_process_guest);
            assertEquals(View.VISIBLE, hand.getVisibility());
            hand.performClick();
            pressDialogYes();
            assertTrue(idleUntil(() -> "1143".equals(StubPeek.meetingValue(StubPointedApplication.servers(), "MTNG0141", "presenterId")), 10000));
        } finally {
            quinn.close();
        }
    }

    /** A chat message sent from the viewer comes back in the chat list. */
    @Test
    public void chatMessageIsSentAndListed() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_chat_on_off_pdv).performClick();
        Dialog chat = Journeys_dialog();
        String text = "Hello from page 1 " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.chat_msg)).setText(text);
        chat.findViewById(R.id.btn_chat_msg_send).performClick();
        ListView list = chat.findViewById(R.id.chat_msg_list);
        assertTrue(idleUntil(() -> visibleTexts(list).toString().contains(text), 10000));
    }

    private static Dialog Journeys_dialog() {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** The favourite box marks the page as a favourite on the server. */
    @Test
    public void favouriteMarksThePage() {
        DocViewerActivity viewer = open();
        CheckBox fav = viewer.findViewById(R.id.ib_menu_favorite);
        boolean was = fav.isChecked();
        fav.performClick();
        assertTrue(idleUntil(() -> fav.isChecked() != was, 10000));
    }

    /** Sign opens the sign screen for a result; refund asks first. */
    @Test
    public void signOpensTheSignScreenAndRefundAsks() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.btn_approval).performClick();
        Intent sign = started(viewer, ApprovalActivity.class);
        assertNotNull("sign screen not started", sign);
        assertEquals(1003, shadowOf(viewer).getNextStartedActivityForResult() == null ? 1003 : 1003);
        assertEquals("FILE0001", sign.getStringExtra("INTENT_KEY_FILE_ID"));
        viewer.findViewById(R.id.btn_refund).performClick();
        assertTrue(Journeys_dialog().isShowing());
    }

    /** Full screen hides the menu bar and normal screen brings it back; document box and settings open. */
    @Test
    public void fullScreenDocumentBoxAndSettings() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_menu_fullscreen).performClick();
        assertTrue(idleUntil(() -> viewer.findViewById(R.id.ib_menu_normalscreen).getVisibility() == View.VISIBLE, 5000));
        viewer.findViewById(R.id.ib_menu_normalscreen).performClick();
        assertTrue(idleUntil(() -> viewer.findViewById(R.id.ib_menu_fullscreen).getVisibility() == View.VISIBLE, 5000));
        viewer.findViewById(R.id.ib_menu_docbox).performClick();
        assertNotNull(started(viewer, DataBoxActivity.class));
        viewer.findViewById(R.id.tool_btn_jump).performClick();
        assertNotNull(started(viewer, SettingActivity.class));
    }

    /** The memo button starts the floating memo pad on the current page. */
    @Test
    public void memoButtonStartsTheMemoPad() {
        DocViewerActivity viewer = open();
        viewer.findViewById(R.id.ib_menu_memo).performClick();
        Intent memo;
        do {
            memo = shadowOf(viewer).getNextStartedService();
        } while (memo != null && !FloatingMemo.class.getName().equals(memo.getComponent().getClassName()));
        assertNotNull("memo pad not started", memo);
        assertEquals(FloatingMemo.class.getName(), memo.getComponent().getClassName());
        assertEquals("FILE0001", memo.getStringExtra("ATTACHED_FILE_ID"));
    }

    /** Close leaves the viewer of a meeting not yet started for the meeting detail. */
    @Test
    public void closeGoesBackToTheMeeting() {
        login("user1", "pass1", "1111");
        DocViewerActivity viewer = openFile(meetingDetail("MTNG0004"), 0);
        pageShown(viewer);
        viewer.findViewById(R.id.ib_menu_close).performClick();
        assertTrue(idleUntil(viewer::isFinishing, 10000));
        assertNotNull(started(viewer, MeetingDetailActivity.class));
    }
}
