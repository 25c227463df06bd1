package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.net.ParsingByJSON;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Meeting detail: what the user sees and does on a meeting's detail screen. */
public class MeetingDetailTest extends DetailTestBase {

    /** Logs user1 in and opens the meeting from today's meeting list, waiting for its files. */
    static MeetingDetailActivity openMeeting(String mtngId) {
        MainMenuActivity menu = DetailJourneys.loginToMainMenu();
        MeetingDetailActivity detail = DetailJourneys.openFromList(menu, R.id.btn_meeting, mtngId, MeetingDetailActivity.class);
        ListView files = detail.findViewById(R.id.detail_file);
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0, 15000));
        return detail;
    }

    /** The row of the meeting list opens its detail with title, host, attendees and files. */
    @Test
    public void detailShowsTheMeetingItsAttendeesAndFiles() {
        MeetingDetailActivity detail = openMeeting("MTNG0001");
        assertTrue(idleUntil(() -> visibleTexts(detail).contains("Bob Lee Engineer"), 10000));
        assertTrue(visibleTexts(detail).containsAll(java.util.Arrays.asList(
                "Weekly planning", "Plan of the week", "Room A", "Alice Kim Manager", "Quarterly plan.pdf", "Budget.pdf")));
    }

    /** Tapping a file opens the document viewer with that file of this meeting. */
    @Test
    public void fileRowOpensTheViewerOnThatFile() {
        MeetingDetailActivity detail = openMeeting("MTNG0001");
        shadowOf((ListView) detail.findViewById(R.id.detail_file)).performItemClick(1);
        Intent viewer = DetailJourneys.started(detail, "com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
        assertEquals("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW", viewer.getAction());
        assertEquals("FILE0002", viewer.getStringExtra("Attached_ID"));
        assertEquals("Budget.pdf", viewer.getStringExtra("File_Name"));
        assertEquals("MTNG0001", viewer.getStringExtra("Meeting_ID"));
        assertEquals(1, viewer.getShortExtra("File_List_Position", (short) -1));
        assertTrue(viewer.getStringExtra("Attached_File_URL").endsWith("FILE0002.pdf"));
    }

    /** The whiteboard button opens the viewer on a whiteboard of this meeting. */
    @Test
    public void whiteboardButtonOpensTheViewerOnAWhiteboard() {
        MeetingDetailActivity detail = openMeeting("MTNG0001");
        detail.findViewById(R.id.btn_whiteboard).performClick();
        Intent viewer = DetailJourneys.started(detail, "com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
        assertEquals("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW", viewer.getAction());
        assertTrue(viewer.getBooleanExtra("IS_WHITEBOARD", false));
        assertEquals("MTNG0001", viewer.getStringExtra("Meeting_ID"));
    }

    /** Typing a name filters the attendees; a word nobody has empties the list, clearing restores it. */
    @Test
    public void attendeeSearchFiltersAndClearingRestores() {
        MeetingDetailActivity detail = openMeeting("MTNG0001");
        ListView attendees = detail.findViewById(R.id.detail_attendee);
        assertTrue(idleUntil(() -> attendees.getAdapter() != null && attendees.getAdapter().getCount() > 1, 10000));
        int all = attendees.getAdapter().getCount();
        EditText search = detail.findViewById(R.id.et_search);
        search.setText("Carol");
        assertEquals(1, attendees.getAdapter().getCount());
        search.setText("Nobody");
        assertEquals(0, attendees.getAdapter().getCount());
        detail.findViewById(R.id.btn_attendee_search_input_clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(all, attendees.getAdapter().getCount());
    }

    /** An empty chat message is not sent; a typed one shows in the window. */
    @Test
    public void chatSendsATypedMessageButNotAnEmptyOne() {
        MeetingDetailActivity detail = openMeeting("MTNG0001");
        detail.findViewById(R.id.ib_chat_on_off_pdv).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ListView rows = chat.findViewById(R.id.chat_msg_list);
        idleUntil(() -> false, 1000);
        int before = rows.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.chat_msg)).setText("   ");
        chat.findViewById(R.id.btn_chat_msg_send).performClick();
        assertEquals(before, rows.getAdapter().getCount());
        String text = "Agenda item " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.chat_msg)).setText(text);
        chat.findViewById(R.id.btn_chat_msg_send).performClick();
        // Other tests may have chatted in this meeting before: the new message is the last row.
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).toString(), idleUntil(() -> {
            rows.setSelection(rows.getAdapter().getCount() - 1);
            return visibleTexts(chat.getWindow().getDecorView()).contains(text);
        }, 5000));
    }

    /** An attendee reply without the presence count keeps the screen open and shows the count as 0. */
    @Test
    public void attendeeReplyWithoutPresenceCountShowsZero() {
        MeetingDetailActivity detail = openMeeting("MTNG0001");
        TextView count = detail.findViewById(R.id.attendee_count);
        assertTrue(idleUntil(() -> count.getText().toString().contains("/"), 10000));
        new ParsingByJSON(detail).parsingAttendeeQuery("{\"mtngStatus\":\"02\",\"keepingYn\":false,"
                + "\"list\":[{\"userIdnfr\":1001,\"name\":\"Alice Kim\",\"mainYn\":true}]}");
        assertTrue(idleUntil(() -> "0".equals(count.getText().toString()), 5000));
        assertFalse(detail.isFinishing());
    }
}
