/*
 * Exercises SettingActivity, opened from the main menu against the stub server. The push-alarm
 * switch, the day toggles and the time window are checked by closing settings and opening them
 * again, so the values shown the second time have come back from the server. The use-pen switch
 * and the meeting end alarm are checked in PUMPPreferences and in the row text. openSettings
 * returns only after the server's alarm record has filled the screen. rowInfo lays the menu list
 * out so its rows exist and reads a row's info text; clickRow and pickTime build on it to press
 * rows and to confirm the time dialog.
 */
package com.pelridor.pump.ppm.solution.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.MenuJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AppTestBase {

    /** Lets the last replies land before the app is torn down (its disconnect waits on the reply thread). */
    @After
    public void letRepliesLand() {
        // The condition is always false, so this is a plain wait up to the 500 ms limit. It gives
        // pending replies time to arrive before updateClear runs.
        idleUntil(() -> false, 500);
        UpdateMain.getInstance().updateClear();
    }

    /** Settings opened from the menu, once the server's alarm record has arrived. */
    private static SettingActivity openSettings(MainMenuActivity menu) {
        SettingActivity s = MenuJourneys.settings(menu);
        // Both conditions must hold within 10000 ms: row 0 has info text, and the start-time
        // button no longer shows the literal label it carries before the record fills it.
        assertTrue("alarm record not shown", idleUntil(() -> rowInfo(s, 0).length() > 0
                && !((Button) s.findViewById(R.id.set_start_time)).getText().toString().equals("시작 시간"), 10000));
        return s;
    }

    /**
     * A ListView creates child views only during layout, so the list is measured at exactly 800 by
     * 1600 and laid out before getChildAt is used. getChildAt counts from the first visible row,
     * so row must be on screen; the tests use rows 0 to 5.
     */
    private static String rowInfo(SettingActivity s, int row) {
        ListView list = s.findViewById(R.id.setting_menu_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return ((TextView) list.getChildAt(row).findViewById(R.id.info)).getText().toString();
    }

    private static void clickRow(SettingActivity s, int row) {
        ListView list = s.findViewById(R.id.setting_menu_list);
        // Called only for its layout side effect, so that getChildAt(row) returns a view rather
        // than null.
        rowInfo(s, row);
        // The row number is passed as both the position and the id of the click.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static String start(SettingActivity s) {
        return ((Button) s.findViewById(R.id.set_start_time)).getText().toString();
    }

    /** Picks hour:minute in the time picker dialog on screen and confirms. */
    private static void pickTime(int hour, int minuteIndex) {
        // Expects the time picker dialog to be the one on screen; minuteIndex is passed unchanged
        // to setMinute.
        Dialog d = Journeys.dialog();
        TimePicker picker = d.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minuteIndex);
        d.findViewById(R.id.confirm_btn).performClick();
    }

    /** A day toggle is sent to the server, which stores it and returns it the next time. */
    @Test
    public void pushAlarmDayIsStoredByTheServer() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity s = openSettings(menu);
        ToggleButton sat = s.findViewById(R.id.set_saturday);
        // The state is saved before the click, so the test works whichever way Saturday was stored
        // before.
        boolean was = sat.isChecked();
        sat.performClick();
        // Gives the toggle's request time to reach the server before the activity is finished and
        // settled.
        idleUntil(() -> false, 500);
        s.finish();
        Journeys.settle(s);
        SettingActivity again = openSettings(menu);
        // The reopened activity reads the day from the server again, so the flipped value proves
        // it was stored.
        assertEquals(!was, ((ToggleButton) again.findViewById(R.id.set_saturday)).isChecked());
    }

    /** A start time before the end time is stored and shown again; one after it is refused. */
    @Test
    public void pushAlarmTimeWindowIsStoredAndAStartAfterTheEndIsRefused() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity s = openSettings(menu);
        String before = start(s);
        // Chooses an hour that changes the label: a start of "07:30" contains a 7, so 6 is picked;
        // "06:00" contains none, so 7 is picked.
        int hour = before.contains("7") ? 6 : 7;
        s.findViewById(R.id.set_start_time).performClick();
        pickTime(hour, 3);
        assertNotEquals(before, start(s));
        String picked = start(s);
        // Resets the dialog record so that the next dialog found is the one opened by the second
        // click.
        ShadowDialog.reset();
        s.findViewById(R.id.set_start_time).performClick();
        // 23 with minute index 5 is expected to fall after the end time, so an error dialog must
        // appear and the start label must keep the earlier pick.
        pickTime(23, 5);
        assertTrue(visibleTexts(Journeys.dialog().getWindow().getDecorView()).contains(s.getString(R.string.setting_push_alarm_error_set_time)));
        assertEquals(picked, start(s));
        idleUntil(() -> false, 500);
        s.finish();
        Journeys.settle(s);
        // The reopened settings show the first pick, so only that one reached the server.
        assertEquals(picked, start(openSettings(menu)));
    }

    /** The push switch, a day toggle and the end time pressed before the alarm record has arrived keep the settings open. */
    @Test
    public void pushAlarmPressedBeforeTheRecordArrivesKeepsTheSettings() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        View large = menu.findViewById(R.id.btn_setting_large);
        (large.getVisibility() == View.VISIBLE ? large : menu.findViewById(R.id.btn_setting)).performClick();
        // The activity is created and started but not resumed, so the presses below happen before
        // the alarm record can be shown.
        ActivityController<SettingActivity> opening = Robolectric.buildActivity(SettingActivity.class,
                Journeys.nextIntent(menu, SettingActivity.class)).create().start();
        SettingActivity s = opening.get();
        // Clears the dialog record so the check below sees only a dialog opened by the end-time
        // press.
        ShadowDialog.reset();
        rowInfo(s, 0);
        s.findViewById(R.id.btn_push_alarm_switch).performClick();
        s.findViewById(R.id.set_monday).performClick();
        s.findViewById(R.id.set_end_time).performClick();
        // The end-time press may or may not open the picker at this stage; if it does, it is
        // confirmed with 20:00 so no dialog is left open.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            pickTime(20, 0);
        }
        // Resuming lets the record arrive; the screen must then fill in and stay open despite the
        // earlier presses.
        opening.resume();
        assertTrue("alarm record not shown", idleUntil(() -> !start(s).equals("시작 시간"), 10000));
        assertFalse(s.isFinishing());
    }

    /** The push switch turns the alarm off and on; the server's on/off answer follows it. */
    @Test
    public void pushAlarmSwitchIsStoredByTheServer() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity s = openSettings(menu);
        String was = rowInfo(s, 0);
        s.findViewById(R.id.btn_push_alarm_switch).performClick();
        // The expected value is the opposite of what was shown: "ON" becomes "OFF", and any other
        // text becomes "ON".
        String now = "ON".equals(was) ? "OFF" : "ON";
        assertEquals(now, rowInfo(s, 0));
        // The sub-settings (days and times) are visible only while the alarm is on.
        assertEquals("ON".equals(now) ? View.VISIBLE : View.GONE, s.findViewById(R.id.push_sub_setting_layout).getVisibility());
        idleUntil(() -> false, 500);
        s.finish();
        Journeys.settle(s);
        assertEquals(now, rowInfo(openSettings(menu), 0));
    }

    /** The use-pen switch is saved and shown in its row. */
    @Test
    public void usePenSwitchIsSaved() {
        SettingActivity s = openSettings(MenuJourneys.mainMenu());
        // The preference is read before the click, so the expected row text follows from whichever
        // state was stored.
        boolean was = PUMPPreferences.getInstance().loadUsePenMode(s);
        clickRow(s, 2);
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_use_pen).getVisibility());
        s.findViewById(R.id.btn_usepen_switch).performClick();
        assertEquals(!was, PUMPPreferences.getInstance().loadUsePenMode(s));
        assertEquals(was ? "OFF" : "ON", rowInfo(s, 2));
    }

    /** Choosing a meeting end alarm saves it and shows it in its row. */
    @Test
    public void meetingEndAlarmIsSaved() {
        SettingActivity s = openSettings(MenuJourneys.mainMenu());
        clickRow(s, 3);
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_alarm_endtime).getVisibility());
        ((RadioButton) s.findViewById(R.id.rg_btn_30)).setChecked(true);
        // The 30-minute choice is stored as 3; the popup tests store the 40-minute choice as 4.
        assertEquals(3, PUMPPreferences.getInstance().loadMeetingEndtimeAlarm(s));
        assertEquals(s.getString(R.string.setting_meeting_endtime_30), rowInfo(s, 3));
        ((RadioButton) s.findViewById(R.id.rg_btn_none)).setChecked(true);
        // Choosing no alarm shows "OFF" in the row.
        assertEquals("OFF", rowInfo(s, 3));
    }

    /** Program info shows the version panel; pressing its row again keeps it. */
    @Test
    public void programInfoShowsTheVersion() {
        SettingActivity s = openSettings(MenuJourneys.mainMenu());
        clickRow(s, 4);
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_program_info).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.setting_alarm).getVisibility());
        // A second press on the same row leaves the version panel open instead of closing it.
        clickRow(s, 4);
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_program_info).getVisibility());
        assertTrue(((TextView) s.findViewById(R.id.setting_program_version)).getText().toString()
                .startsWith(s.getString(R.string.setting_version)));
    }

    /** Logout asks first; yes wipes the account and goes to the intro. */
    @Test
    public void logoutRowWipesAndGoesToIntro() {
        SettingActivity s = openSettings(MenuJourneys.mainMenu());
        clickRow(s, 5);
        // After No the test waits 100 ms and checks that the settings did not close.
        MenuJourneys.pressNo();
        idleUntil(() -> false, 100);
        assertFalse(s.isFinishing());
        clickRow(s, 5);
        MenuJourneys.pressYes();
        Journeys.nextIntent(s, IntroActivity.class);
        assertTrue(s.isFinishing());
        // After Yes the saved employee number is emptied and the intro screen comes next.
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(s));
    }

    /** Back closes the settings. */
    @Test
    public void backClosesSettings() {
        SettingActivity s = openSettings(MenuJourneys.mainMenu());
        s.findViewById(R.id.btn_back).performClick();
        // Closing may happen after a delay, so the test waits up to 3000 ms.
        assertTrue(idleUntil(s::isFinishing, 3000));
    }
}
