/*
 * Runs enrolment end to end, plus the file list and the mini calendar it shares with the meeting
 * list. The full journey fills the option popups, then the room and member popups that load from
 * the server, then the presenter, a URL, the date and the title. It submits and finds the meeting
 * again in the meeting list on its day. The other tests cover members, renaming and reordering
 * files in the edit screen, files returned by the document box, observer removal, and calendar
 * redraws. Screens started by intent are opened by hand, and their results are passed back with
 * receiveResult, because Robolectric does neither.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.MeetingJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingRoomGroup;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.widget.minicalendar.MiniCalendar;
import com.pelridor.pump.ppm.solution.widget.popupwindow.EnrollEditFilesDialog;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Enrolling a meeting from the main menu's hidden button. */
public class EnrollMeetingTest extends AppTestBase {

    /**
     * Reads the current text of any TextView on the enrol screen as a String.
     */
    private static String text(EnrollMeetingActivity enroll, int id) {
        return ((TextView) enroll.findViewById(id)).getText().toString();
    }

    /** Picks option {@code option} of the option popup the view {@code field} opens. */
    private static void pickOption(EnrollMeetingActivity enroll, int field, int option) {
        // Clicking the field opens its option popup; MeetingJourneys.popup(option) finds the popup
        // that holds that option id, which is then clicked.
        enroll.findViewById(field).performClick();
        MeetingJourneys.popup(option).findViewById(option).performClick();
    }

    private static void addUrl(EnrollMeetingActivity enroll, String title, String url) {
        // The add-URL button shows a dialog, which is fetched as the latest dialog.
        enroll.findViewById(R.id.btn_enroll_add_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.et_url_data)).setText(url);
        // This does not check whether the URL was accepted; callers check files() afterwards.
        dialog.findViewById(R.id.dialog_complete).performClick();
    }

    /**
     * Returns the attached file names in adapter order, so tests can compare the list's toString,
     * e.g. "[Agenda.html]".
     */
    private static List<String> files(EnrollMeetingActivity enroll) {
        ListView list = enroll.findViewById(R.id.lv_enroll_files);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((AttachedFile) list.getAdapter().getItem(i)).mAttcFileName);
        }
        return out;
    }

    /**
     * Sets type, period and alarm, finds a room, adds members by favourite group and by name,
     * changes the presenter, picks the day, adds a URL and submits: the server stores the meeting,
     * which then shows in the meeting list on that day with its room and presenter.
     */
    @Test
    public void hiddenButtonEnrolsAMeetingThatShowsInTheMeetingList() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user4", "pass4", "4444");
        EnrollMeetingActivity enroll = MeetingJourneys.openEnrollMeeting(menu);
        // The presenter field starts filled with the logged-in account's own name.
        assertEquals("Dan Choi", text(enroll, R.id.tv_enroll_promoter));

        // The second type option maps to the security meeting type string checked below.
        pickOption(enroll, R.id.tv_enroll_meeting_type, R.id.sort_option_2);
        pickOption(enroll, R.id.tv_enroll_period, R.id.sort_option_2);
        pickOption(enroll, R.id.tv_enroll_alarm, R.id.sort_option_3);
        assertEquals(enroll.getString(R.string.enroll_meeting_type_security), text(enroll, R.id.tv_enroll_meeting_type));
        // Period and alarm show the picked option's number through one format string: option 2
        // gives getString(enroll_meeting_option, 2).
        assertEquals(enroll.getString(R.string.enroll_meeting_option, 2), text(enroll, R.id.tv_enroll_period));
        assertEquals(enroll.getString(R.string.enroll_meeting_option, 3), text(enroll, R.id.tv_enroll_alarm));

        // Room: the groups come from M00000090, a group's rooms from it again.
        enroll.findViewById(R.id.tv_enroll_room).performClick();
        View roomPopup = MeetingJourneys.popup(R.id.lv_set_room);
        ListView groups = roomPopup.findViewById(R.id.lv_set_room_group);
        // The server returns exactly two room groups for this account.
        assertTrue(idleUntil(() -> MeetingJourneys.rows(groups) == 2, 15000));
        // The group order is not fixed, so the group's index is looked up by name: 0 if item 0 is
        // "Branch", otherwise 1.
        int branch = "Branch".equals(((SearchMeetingRoomGroup) groups.getAdapter().getItem(0)).mtngRoomGroupName) ? 0 : 1;
        // Position and id are both the group index.
        groups.performItemClick(null, branch, branch);
        ListView rooms = roomPopup.findViewById(R.id.lv_set_room);
        // The chosen group holds a single room, which is checked at row 0.
        assertTrue(idleUntil(() -> MeetingJourneys.rows(rooms) == 1, 15000));
        rooms.performItemClick(null, 0, 0);
        // Completing the popup writes the checked room's name into the room field.
        roomPopup.findViewById(R.id.dialog_complete).performClick();
        assertEquals("Room C", text(enroll, R.id.tv_enroll_room));

        // Members: the favourite group (M00000088/89) adds Bob, not the user himself; a name search adds Alice.
        enroll.findViewById(R.id.tv_enroll_attendees).performClick();
        View members = MeetingJourneys.popup(R.id.lv_added_member);
        ListView favourites = members.findViewById(R.id.lv_add_meeting_group);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(favourites) == 1, 15000));
        // Presses the add button inside the favourite group's row, which adds the group's members
        // to the added list.
        MeetingJourneys.pressRowButton(favourites, 0, R.id.btn_add_meeting_attendee);
        ListView added = members.findViewById(R.id.lv_added_member);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(added) == 1, 15000));
        MeetingJourneys.search((EditText) members.findViewById(R.id.et_attendee_search), "Alice");
        ListView found = members.findViewById(R.id.lv_add_meeting_attendee);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(found) == 1, 15000));
        MeetingJourneys.pressRowButton(found, 0, R.id.btn_add_meeting_attendee);
        // The search result is appended after the group member, which makes two entries.
        assertTrue(idleUntil(() -> MeetingJourneys.rows(added) == 2, 15000));
        members.findViewById(R.id.dialog_complete).performClick();
        // The field joins the added members with ", " in the order they were added, each followed
        // by a bracketed suffix.
        assertEquals("Bob Lee [Planning/Engineer], Alice Kim [Planning/Manager]", text(enroll, R.id.tv_enroll_attendees));

        // Presenter: found by name and picked.
        enroll.findViewById(R.id.tv_enroll_promoter).performClick();
        // The presenter popup is found by its search field, since it has no added-members list.
        View promoter = MeetingJourneys.popup(R.id.et_attendee_search);
        MeetingJourneys.search((EditText) promoter.findViewById(R.id.et_attendee_search), "Carol");
        ListView people = promoter.findViewById(R.id.lv_add_meeting_attendee);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(people) == 1, 15000));
        MeetingJourneys.pressRowButton(people, 0, R.id.btn_add_meeting_attendee);
        // Pressing add in the presenter popup sets the presenter field straight away, with no
        // complete step.
        assertTrue(idleUntil(() -> "Carol Park".equals(text(enroll, R.id.tv_enroll_promoter)), 5000));

        addUrl(enroll, "Agenda.html", "http://127.0.0.1/agenda.html");
        // The URL's title becomes its file name in the list.
        assertEquals("[Agenda.html]", files(enroll).toString());

        // The 15th two months ahead, a day no other meeting uses.
        Calendar day = Calendar.getInstance();
        // The day is set to the 15th before the months are added, so Calendar.add's clamping of
        // short months never moves it.
        day.set(Calendar.DAY_OF_MONTH, 15);
        day.add(Calendar.MONTH, 2);
        enroll.findViewById(R.id.tv_enroll_start_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 15);
        picker.findViewById(R.id.confirm_btn).performClick();
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(day.getTime()), text(enroll, R.id.tv_enroll_start_date));

        ((EditText) enroll.findViewById(R.id.et_enroll_title)).setText("Launch review");
        ((CheckBox) enroll.findViewById(R.id.cb_enroll_allday)).setChecked(true);
        // All-day skips the end-after-start rule; the end still equals the start, so without it
        // the submit would be refused.
        enroll.findViewById(R.id.btn_enroll_submit).performClick();
        // The submit raises an alert; the screen only finishes after it is accepted.
        MeetingJourneys.pressAlertOk();
        assertTrue(enroll.isFinishing());
        // Lets the finished enrol screen's lifecycle run out before the list opens.
        Journeys.settle(enroll);

        // Opens a new meeting list from the same menu, so it asks the server afresh.
        MainActivity main = MeetingJourneys.openList(menu, R.id.btn_meeting);
        ListView list = main.findViewById(R.id.lv_main_list);
        assertTrue(idleUntil(() -> list.getAdapter() instanceof MainMeetingListAdapter, 15000));
        // Two next-month presses bring the calendar to the month of the chosen day before it is
        // tapped.
        MeetingJourneys.pressMonthButton(main, R.id.btn_main_calendar_next);
        MeetingJourneys.pressMonthButton(main, R.id.btn_main_calendar_next);
        MeetingJourneys.tapDay((MiniCalendar) main.findViewById(R.id.mc_main_calendar), day);
        // A one-element array lets the lambda store its match, since lambdas capture only
        // effectively final locals.
        MeetingListItem[] enrolled = new MeetingListItem[1];
        assertTrue(idleUntil(() -> {
            // The adapter type is checked on every pass because the list may still hold a loading
            // or empty row whose items are not MeetingListItem.
            for (int i = 0; list.getAdapter() instanceof MainMeetingListAdapter && i < list.getAdapter().getCount(); i++) {
                MeetingListItem item = (MeetingListItem) list.getAdapter().getItem(i);
                if ("Launch review".equals(item.mtngTitl)) {
                    enrolled[0] = item;
                }
            }
            return enrolled[0] != null;
        }, 15000));
        // The stored meeting carries the room and presenter picked above.
        assertEquals("Room C", enrolled[0].mtngRoomTilt);
        assertEquals("Carol Park", enrolled[0].userName);
    }

    /** A member taken off the added list can be added again. */
    @Test
    public void memberTakenOffCanBeAddedAgain() {
        EnrollMeetingActivity enroll = MeetingJourneys.openEnrollMeeting(MeetingJourneys.loginToMainMenu("user4", "pass4", "4444"));
        enroll.findViewById(R.id.tv_enroll_attendees).performClick();
        View members = MeetingJourneys.popup(R.id.lv_added_member);
        ListView added = members.findViewById(R.id.lv_added_member);
        MeetingJourneys.search((EditText) members.findViewById(R.id.et_attendee_search), "Alice");
        ListView found = members.findViewById(R.id.lv_add_meeting_attendee);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(found) == 1, 15000));
        MeetingJourneys.pressRowButton(found, 0, R.id.btn_add_meeting_attendee);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(added) == 1, 15000));
        // The delete button in the added row takes the member off the added list.
        MeetingJourneys.pressRowButton(added, 0, R.id.btn_del);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(added) == 0, 5000));
        // The same search row's add button must work again after the removal.
        MeetingJourneys.pressRowButton(found, 0, R.id.btn_add_meeting_attendee);
        assertTrue(idleUntil(() -> MeetingJourneys.rows(added) == 1, 15000));
    }

    /** The file list: a name changed and the order dragged in the edit dialog, then a checked file deleted. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void fileListIsRenamedReorderedAndDeleted() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user2", "pass2", "2222");
        EnrollMeetingActivity enroll = MeetingJourneys.openEnrollMeeting(menu);
        addUrl(enroll, "Agenda.html", "http://127.0.0.1/agenda.html");
        addUrl(enroll, "Minutes.html", "http://127.0.0.1/minutes.html");

        // Edit files starts a separate activity; the test takes its intent and opens it through
        // Journeys.open.
        enroll.findViewById(R.id.btn_enroll_edit_files).performClick();
        Intent request = shadowOf(enroll).getNextStartedActivity();
        EnrollEditFilesDialog edit = Journeys.open(EnrollEditFilesDialog.class, request);
        ListView rows = edit.findViewById(R.id.list_meeting_files);
        // Waits until both rows exist as child views, because the drag below uses their on-screen
        // positions.
        assertTrue(idleUntil(() -> rows.getChildCount() == 2, 5000));
        ((EditText) rows.getChildAt(0).findViewById(R.id.meeting_file_name)).setText("Plan");

        // Drag the first row by its handle onto the second.
        View target = rows.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // The drag starts with a touch down on the first row's order handle, at (1,1) relative to
        // the handle. Moves and lifts then land 5 px inside the second row's top-left corner, 50
        // ms and 100 ms later.
        rows.getChildAt(0).findViewById(R.id.btn_meeting_file_order)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));

        // Complete finishes the edit screen and sets its result.
        edit.findViewById(R.id.dialog_complete).performClick();
        assertTrue(edit.isFinishing());
        // Hands the edit screen's result code and intent to the enrol screen, tied to the original
        // request.
        shadowOf(enroll).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Journeys.settle(edit);
        // "Plan" comes back as "Plan.html", so the extension is kept across the rename; the drag
        // put it after the other file.
        assertEquals("[Minutes.html, Plan.html]", files(enroll).toString());

        ListView list = enroll.findViewById(R.id.lv_enroll_files);
        // Builds row 0's view (Minutes.html after the reorder) and clicks its item layout to check
        // that file.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_enroll_file_item).performClick();
        // Delete removes only the checked file.
        enroll.findViewById(R.id.btn_enroll_delete_files).performClick();
        assertEquals("[Plan.html]", files(enroll).toString());
    }

    /**
     * Files picked in the document box come back as one entry each. The box's own answer (ids and
     * names joined by ";", as DataBoxActivity.btn_complete returns them) is handed back here, since
     * its stub listing is another job's.
     */
    @Test
    public void filesPickedInTheDocumentBoxAreListedOneByOne() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user2", "pass2", "2222");
        EnrollMeetingActivity enroll = MeetingJourneys.openEnrollMeeting(menu);
        enroll.findViewById(R.id.btn_enroll_add_file).performClick();
        Intent request = shadowOf(enroll).getNextStartedActivity();
        assertEquals(DataBoxActivity.class.getName(), request.getComponent().getClassName());
        // The document box is started in select mode, so it returns picks instead of just
        // browsing.
        assertTrue(request.getBooleanExtra("databox_select_mode", false));

        // Ids and names are two parallel ";"-joined lists, with the nth id going with the nth
        // name.
        Intent picked = new Intent();
        picked.putExtra("databox_select_file", "FILE0001;FILE0004");
        picked.putExtra("databox_select_file_name", "Quarterly plan.pdf;Team notes.pdf");
        shadowOf(enroll).receiveResult(request, Activity.RESULT_OK, picked);
        // Each ";" part becomes its own entry, in the order given.
        assertEquals("[Quarterly plan.pdf, Team notes.pdf]", files(enroll).toString());
    }

    /** The file edit dialog, once closed, no longer takes updates. */
    @Test
    public void closedFileEditDialogIsNoLongerNotified() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user2", "pass2", "2222");
        EnrollMeetingActivity enroll = MeetingJourneys.openEnrollMeeting(menu);
        addUrl(enroll, "Agenda.html", "http://127.0.0.1/agenda.html");
        enroll.findViewById(R.id.btn_enroll_edit_files).performClick();
        EnrollEditFilesDialog edit = Journeys.open(EnrollEditFilesDialog.class, shadowOf(enroll).getNextStartedActivity());
        edit.findViewById(R.id.dialog_cancel).performClick();
        // Lets the cancelled screen's lifecycle finish before its observer entry is inspected.
        Journeys.settle(edit);
        // Reads the private observer list behind UpdateMain by reflection: mUpdater, then its
        // observers field.
        Object updater = ReflectionHelpers.getField(UpdateMain.getInstance(), "mUpdater");
        List<?> observers = ReflectionHelpers.getField(updater, "observers");
        assertFalse(observers.contains(edit));
    }

    /** Redrawing only the mini calendar's body keeps its weekday header, and a tapped day still lists that day. */
    @Test
    public void calendarBodyRedrawKeepsTheHeaderAndTheDayTap() {
        MainActivity main = MeetingJourneys.openList(MeetingJourneys.loginToMainMenu("user1", "pass1", "1111"), R.id.btn_meeting);
        ListView list = main.findViewById(R.id.lv_main_list);
        assertTrue(idleUntil(() -> list.getAdapter() instanceof MainMeetingListAdapter, 15000));
        MiniCalendar calendar = main.findViewById(R.id.mc_main_calendar);
        calendar.makeCalendarOnlyBody(main, 20);
        // Runs the looper for 300 ms so the redraw's posted work is done before the header is
        // checked.
        idleUntil(() -> false, 300);
        assertTrue("weekday header gone", calendar.getmLayoutTop().isShown());

        Calendar day = Calendar.getInstance();
        // Picks the 1st of this month, or the 2nd when today is the 1st, so the tapped day is
        // always in this month and never today. For example, today the 1st gives the 2nd; today
        // the 20th gives the 1st.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        MeetingJourneys.tapDay(calendar, day);
        // The selected-date label shows year.month.day with the weekday, formatted in the default
        // locale.
        String wanted = new SimpleDateFormat("yyyy.MM.dd(E)").format(day.getTime());
        assertTrue("tapped day not listed", idleUntil(() -> wanted.equals(((TextView) main.findViewById(R.id.tv_main_selected_date)).getText().toString()), 5000));
    }
}
