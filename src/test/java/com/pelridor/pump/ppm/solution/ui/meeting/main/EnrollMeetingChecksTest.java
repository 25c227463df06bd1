/*
 * Drives the enrol screen into each refusal path and checks that it says why and goes no further.
 * Every test logs in as the same seeded account through the shared journey helpers and opens a
 * fresh enrol screen. It then submits or completes a popup with input missing or too short. The
 * checks are the toast or alert text, plus proof that nothing moved on: no dialog, no finish, no
 * list swap, no added file.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.MeetingJourneys;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mistakes the enrol screen and its popups check for. */
public class EnrollMeetingChecksTest extends AppTestBase {

    /**
     * Logs in to get the main menu, then opens the enrol screen from it, so each test starts from
     * an empty form.
     */
    private static EnrollMeetingActivity openEnroll() {
        return MeetingJourneys.openEnrollMeeting(MeetingJourneys.loginToMainMenu("user3", "pass3", "3333"));
    }

    /** Submit needs a title, and (unless all day) an end time after the start: nothing is sent otherwise. */
    @Test
    public void submitIsRefusedWithoutTitleOrWithTheEndNotAfterTheStart() {
        EnrollMeetingActivity enroll = openEnroll();
        // The title is still empty here, so the title rule must be checked before the time rule
        // for this toast to be the title one.
        enroll.findViewById(R.id.btn_enroll_submit).performClick();
        assertEquals(enroll.getString(R.string.enroll_meeting_err_title), ShadowToast.getTextOfLatestToast());

        // The end time starts equal to the start time.
        ((EditText) enroll.findViewById(R.id.et_enroll_title)).setText("Standup");
        // The title is now filled in but all-day is unchecked, and the end still equals the start,
        // so only the time rule can refuse this.
        enroll.findViewById(R.id.btn_enroll_submit).performClick();
        assertEquals(enroll.getString(R.string.enroll_meeting_err_time), ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this only runs the looper for 300 ms. Any dialog or
        // finish that a submit posts later gets the chance to appear before the asserts.
        idleUntil(() -> false, 300);
        Dialog shown = ShadowDialog.getLatestDialog();
        // getLatestDialog can be null when no dialog was ever shown, so null counts as "nothing
        // shown".
        assertFalse(shown != null && shown.isShowing());
        assertFalse(enroll.isFinishing());
    }

    /** A member search needs two letters: one letter shows a hint and keeps the favourite groups on screen. */
    @Test
    public void memberSearchWithOneLetterIsRefused() {
        EnrollMeetingActivity enroll = openEnroll();
        enroll.findViewById(R.id.tv_enroll_attendees).performClick();
        View members = MeetingJourneys.popup(R.id.lv_added_member);
        // A single letter is one short of the two-letter minimum.
        MeetingJourneys.search((EditText) members.findViewById(R.id.et_attendee_search), "A");
        assertEquals(enroll.getString(R.string.popup_add_attendee_input_err), ShadowToast.getTextOfLatestToast());
        // This gives a search, had one started, 500 ms to swap the result list in.
        idleUntil(() -> false, 500);
        // The result list stays hidden and the favourite groups stay visible, which shows that no
        // search replaced them.
        assertEquals(View.GONE, members.findViewById(R.id.lv_add_meeting_attendee).getVisibility());
        assertEquals(View.VISIBLE, members.findViewById(R.id.lv_add_meeting_group).getVisibility());
    }

    /** Completing the room popup without a checked room warns and keeps the popup open. */
    @Test
    public void roomPopupCompletedWithoutARoomWarns() {
        EnrollMeetingActivity enroll = openEnroll();
        // Reads the room field's text before any pick, so the final check does not depend on the
        // wording of the empty placeholder.
        String noRoom = ((TextView) enroll.findViewById(R.id.tv_enroll_room)).getText().toString();
        enroll.findViewById(R.id.tv_enroll_room).performClick();
        View rooms = MeetingJourneys.popup(R.id.lv_set_room);
        // Waits for the room groups to load, so that "complete" is pressed on a filled popup
        // rather than one still loading.
        assertTrue(idleUntil(() -> MeetingJourneys.rows((ListView) rooms.findViewById(R.id.lv_set_room_group)) > 0, 15000));
        rooms.findViewById(R.id.dialog_complete).performClick();
        // The latest dialog is taken to be the warning alert that the complete button raised.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(enroll.getString(R.string.no_selected_meeting_room),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // The room popup is still on screen, and the field below is unchanged, so no room was
        // written.
        assertTrue(rooms.isShown());
        assertEquals(noRoom, ((TextView) enroll.findViewById(R.id.tv_enroll_room)).getText().toString());
    }

    /** A tap on the footer row under the room groups or under the rooms picks nothing. */
    @Test
    public void roomPopupFooterTapsPickNothing() {
        EnrollMeetingActivity enroll = openEnroll();
        enroll.findViewById(R.id.tv_enroll_room).performClick();
        View rooms = MeetingJourneys.popup(R.id.lv_set_room);
        ListView groups = rooms.findViewById(R.id.lv_set_room_group);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(groups) > 0, 15000));
        // Clicks position rows(groups), one past the last counted row, which is where the footer
        // sits under the groups.
        groups.performItemClick(null, MeetingJourneys.rows(groups), 0);
        // Clicks the first real group so that its rooms load; the rooms list needs rows before its
        // own footer can be tapped.
        groups.performItemClick(null, 0, 0);
        ListView list = rooms.findViewById(R.id.lv_set_room);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(list) > 0, 15000));
        // Does the same footer tap one past the last room.
        list.performItemClick(null, MeetingJourneys.rows(list), 0);
        rooms.findViewById(R.id.dialog_complete).performClick();
        // Complete still warns, so neither footer tap checked a room.
        assertEquals(enroll.getString(R.string.no_selected_meeting_room),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** A URL without a title is not added; the dialog stays open. */
    @Test
    public void urlWithoutATitleIsNotAdded() {
        EnrollMeetingActivity enroll = openEnroll();
        enroll.findViewById(R.id.btn_enroll_add_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url_data)).setText("http://127.0.0.1/agenda.html");
        dialog.findViewById(R.id.dialog_complete).performClick();
        assertTrue(dialog.isShowing());
        // The enrol screen's file list is still empty.
        assertEquals(0, ((ListView) enroll.findViewById(R.id.lv_enroll_files)).getAdapter().getCount());
    }
}
