/*
 * Checks the main list screen in two modes: meetings by day with the mini calendar, and reports
 * with a status filter. Each test logs in, opens the screen from the menu with either the meeting
 * or the report button, and waits for the server's answer. It then reads the adapter:
 * MainMeetingListAdapter holds real rows, and MainListOtherAdapter holds a single loading or empty
 * row. Expected titles come from seed meetings placed relative to today, so day choices are
 * adjusted where a month boundary would interfere.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.MeetingJourneys;
import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.widget.minicalendar.MiniCalendar;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The meeting list by day with the mini calendar, the report list with its status filter. */
public class MeetingListTest extends AppTestBase {

    /**
     * Valid only while the adapter holds meetings, because each item is cast to MeetingListItem.
     */
    private static List<String> titles(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_main_list);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((MeetingListItem) list.getAdapter().getItem(i)).mtngTitl);
        }
        return out;
    }

    /**
     * The adapter type alone tells whether the list shows meetings or a placeholder row.
     */
    private static boolean listed(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_main_list);
        return list.getAdapter() instanceof MainMeetingListAdapter;
    }

    /** The single loading or empty row the list shows instead of meetings. */
    private static View otherRow(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_main_list);
        assertTrue(list.getAdapter() instanceof MainListOtherAdapter);
        // Builds row 0's view fresh from the adapter, so its panels can be read without waiting
        // for layout.
        return list.getAdapter().getView(0, null, list);
    }

    private static boolean emptyRow(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_main_list);
        // The && short-circuits, so otherRow's assertion only runs once the placeholder adapter is
        // in place; while meetings show, this returns false instead of failing.
        return list.getAdapter() instanceof MainListOtherAdapter
                && otherRow(main).findViewById(R.id.panel_list_nothing).getVisibility() == View.VISIBLE;
    }

    /** The meeting button lists today's meetings, marks the month's meeting days, and a tapped day lists its own. */
    @Test
    public void meetingButtonListsTodaysMeetingsAndATappedCalendarDayListsThatDay() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user1", "pass1", "1111");
        MainActivity main = MeetingJourneys.openList(menu, R.id.btn_meeting);
        assertTrue(idleUntil(() -> listed(main), 15000));
        List<String> today = titles(main);
        assertTrue(today.toString(), today.contains("Weekly planning") && today.contains("Budget review"));
        assertFalse(today.contains("Product demo"));
        // The count label is formatted with the number of meetings listed for today.
        assertTrue(idleUntil(() -> ((TextView) main.findViewById(R.id.tv_main_today_count)).getText().toString()
                .equals(main.getString(R.string.meeting_main_today_count, today.size())), 5000));

        // A seed meeting lies two days ahead, another yesterday: take whichever is in this month.
        Calendar day = Calendar.getInstance();
        // Starts two days ahead. If that lands in the next month, it steps back three days to
        // yesterday and expects that seed instead. For example, the 30th of a 31-day month plus 2
        // gives the 1st of the next month, and minus 3 gives the 29th.
        day.add(Calendar.DAY_OF_MONTH, 2);
        String title = "Product demo";
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            day.add(Calendar.DAY_OF_MONTH, -3);
            title = "Sales kickoff";
        }
        String ymd = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        MiniCalendar calendar = main.findViewById(R.id.mc_main_calendar);
        // The calendar's marks are keyed by yyyyMMdd, and 1 means a meeting day.
        assertTrue("no mark on " + ymd, idleUntil(() -> calendar.getData(ymd) == 1, 5000));

        MeetingJourneys.tapDay(calendar, day);
        // Copied to a final local so the lambda can capture it.
        final String wanted = title;
        assertTrue(idleUntil(() -> listed(main) && titles(main).contains(wanted), 15000));
        // Today's meeting has gone, so the list was replaced, not added to.
        assertFalse(titles(main).contains("Weekly planning"));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd(E)").format(day.getTime()),
                ((TextView) main.findViewById(R.id.tv_main_selected_date)).getText().toString());
    }

    /** The month buttons move the mini calendar and its list a month on; the today button comes back. */
    @Test
    public void monthButtonsMoveTheCalendarAndTodayComesBack() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user1", "pass1", "1111");
        MainActivity main = MeetingJourneys.openList(menu, R.id.btn_meeting);
        assertTrue(idleUntil(() -> listed(main), 15000));
        TextView month = main.findViewById(R.id.tv_main_calendar_month);
        TextView selected = main.findViewById(R.id.tv_main_selected_date);
        Calendar next = Calendar.getInstance();
        // Setting the 1st before adding a month avoids clamping, e.g. the 31st landing on a
        // shorter month's last day.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);

        MeetingJourneys.pressMonthButton(main, R.id.btn_main_calendar_next);
        assertEquals(new SimpleDateFormat("yyyy.MM").format(next.getTime()), month.getText().toString());
        // After the move, the selected date lies in the shown month, and the list has finished
        // loading into either meetings or the empty row.
        assertTrue(idleUntil(() -> selected.getText().toString().startsWith(month.getText().toString())
                && (listed(main) || emptyRow(main)), 15000));
        // The listed() guard keeps titles() from casting a placeholder row.
        assertFalse(listed(main) && titles(main).contains("Weekly planning"));

        MeetingJourneys.pressMonthButton(main, R.id.btn_main_calendar_today);
        // The today button returns the calendar to the current month.
        assertEquals(new SimpleDateFormat("yyyy.MM").format(new java.util.Date()), month.getText().toString());
        assertTrue(idleUntil(() -> listed(main) && titles(main).contains("Weekly planning"), 15000));
    }

    /** The report button lists the reports; the status filter asks the server again and shows only that status. */
    @Test
    public void reportButtonListsReportsAndTheStatusFilterNarrowsThem() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user1", "pass1", "1111");
        MainActivity main = MeetingJourneys.openList(menu, R.id.btn_report);
        // Report mode hides the calendar panel.
        assertEquals(View.GONE, main.findViewById(R.id.panel_main_calendar).getVisibility());
        assertTrue(idleUntil(() -> listed(main) && titles(main).size() == 2, 15000));
        assertTrue(titles(main).contains("Monthly sales report") && titles(main).contains("Team status report"));
        Button status = main.findViewById(R.id.btn_main_report_status);
        // The filter starts at "all".
        assertEquals(main.getString(R.string.meeting_main_report_status_all), status.getText().toString());

        // Option 5 asks for the completed reports (status 14): the ended report only, its row saying so.
        status.performClick();
        MeetingJourneys.popup(R.id.sort_option_5).findViewById(R.id.sort_option_5).performClick();
        // The button text changes as soon as the option is picked, before the server answers.
        assertEquals(main.getString(R.string.report_status_completed), status.getText().toString());
        assertTrue(idleUntil(() -> listed(main) && titles(main).size() == 1, 15000));
        assertEquals("Team status report", titles(main).get(0));
        ListView list = main.findViewById(R.id.lv_main_list);
        // The row's visible texts include the completed status.
        assertTrue(visibleTexts(list.getAdapter().getView(0, null, list)).contains(main.getString(R.string.report_status_completed)));

        // Option 4 asks for status 13, which no report has: the empty row tells of no reports.
        status.performClick();
        MeetingJourneys.popup(R.id.sort_option_4).findViewById(R.id.sort_option_4).performClick();
        assertTrue(idleUntil(() -> emptyRow(main), 15000));
        assertEquals(main.getString(R.string.meeting_main_list_nothing_report),
                ((TextView) otherRow(main).findViewById(R.id.tv_list_nothing)).getText().toString());
    }

    /** A meeting row opens the meeting detail screen for that meeting. */
    @Test
    public void meetingRowOpensItsMeetingDetail() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user1", "pass1", "1111");
        MainActivity main = MeetingJourneys.openList(menu, R.id.btn_meeting);
        assertTrue(idleUntil(() -> listed(main) && titles(main).contains("Budget review"), 15000));
        ListView list = main.findViewById(R.id.lv_main_list);
        int row = titles(main).indexOf("Budget review");
        // Clicks the row with a view built by getView, with position and id both set to the row
        // index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the meeting's id and type as string extras.
        assertEquals("MTNG0002", detail.getStringExtra("mtngId"));
        assertEquals("10", detail.getStringExtra("mtngType"));
    }

    /** A tapped day shows a loading row until the server answers, then an empty row when it has no meeting. */
    @Test
    public void tappedDayShowsALoadingRowThenAnEmptyRowWithoutMeetings() {
        MainMenuActivity menu = MeetingJourneys.loginToMainMenu("user1", "pass1", "1111");
        MainActivity main = MeetingJourneys.openList(menu, R.id.btn_meeting);
        assertTrue(idleUntil(() -> listed(main), 15000));

        // No seed meeting lies tomorrow, nor two days ago (taken when tomorrow is in the next month).
        Calendar day = Calendar.getInstance();
        // Tomorrow, or two days ago when tomorrow falls in the next month (plus 1, then minus 3).
        day.add(Calendar.DAY_OF_MONTH, 1);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            day.add(Calendar.DAY_OF_MONTH, -3);
        }
        MeetingJourneys.tapDay((MiniCalendar) main.findViewById(R.id.mc_main_calendar), day);
        // Checked straight after the tap with no idling, so the loading row has to appear before
        // the server answers.
        View loading = otherRow(main);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.panel_list_loading).getVisibility());
        assertEquals(main.getString(R.string.meeting_main_list_loading_meeting),
                ((TextView) loading.findViewById(R.id.tv_list_loading)).getText().toString());
        // Once the answer arrives with no meetings, the loading row gives way to the empty row.
        assertTrue(idleUntil(() -> emptyRow(main), 15000));
        assertEquals(main.getString(R.string.meeting_main_list_nothing_meeting),
                ((TextView) otherRow(main).findViewById(R.id.tv_list_nothing)).getText().toString());
    }
}
