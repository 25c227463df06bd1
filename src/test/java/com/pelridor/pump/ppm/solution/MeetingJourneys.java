package com.pelridor.pump.ppm.solution;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.main.MainActivity;
import com.pelridor.pump.ppm.solution.widget.minicalendar.MiniCalendar;
import com.pelridor.pump.ppm.solution.widget.minicalendar.view.CalendarView;
import com.pelridor.pump.ppm.solution.widget.minicalendar.view.CalendarViewSwitcher;
import com.tion.solution.tmm.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * Journey steps of the meeting list and enrolment jobs: the screens, their popup windows and list
 * rows. A screen that checks the permissions on resume starts the permission screen first; it is
 * passed before the screen's own next step.
 */
public final class MeetingJourneys {

    private MeetingJourneys() {
    }

    /** The next screen {@code from} starts, after passing any permission screen it started before. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        while (true) {
            AppTestBase.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
            Intent started = shadowOf(from).peekNextStartedActivity();
            assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
            if (!TmmPermissionCheckActivity13.class.getName().equals(started.getComponent().getClassName())
                    || type == TmmPermissionCheckActivity13.class) {
                return Journeys.next(from, type);
            }
            Journeys.passPermissionScreen(from);
        }
    }

    /** From the launcher through the login of a seed user (and the first PIN setting) to the main menu. */
    public static MainMenuActivity loginToMainMenu(String id, String password, String pin) {
        return Journeys.loginToMainMenu(id, password, pin);
    }

    /** Presses the confirm button of the dialog that has one, waiting for it past any progress dialog. */
    public static void pressOk() {
        Journeys.pressOk();
    }

    /** The list screen the main menu's meeting or report button opens. */
    public static MainActivity openList(MainMenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        return next(menu, MainActivity.class);
    }

    /** The enrol screen the main menu's hidden button opens at the fifth tap. */
    public static EnrollMeetingActivity openEnrollMeeting(MainMenuActivity menu) {
        for (int i = 0; i < 5; i++) {
            menu.findViewById(R.id.hidden_btn_enroll_meeting).performClick();
        }
        return next(menu, EnrollMeetingActivity.class);
    }

    /** The root view of the shown popup window that holds the view {@code id}, newest first. */
    @SuppressWarnings("unchecked")
    public static View popup(int id) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> roots = (List<View>) field.get(global);
            for (int i = roots.size() - 1; i >= 0; i--) {
                if (roots.get(i).isShown() && roots.get(i).findViewById(id) != null) {
                    return roots.get(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no popup showing with that view");
    }

    /** The data rows of a list (headers and footers left out). */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Presses the button {@code buttonId} on row {@code position} of a list, as its adapter builds the row. */
    public static void pressRowButton(ListView list, int position, int buttonId) {
        list.getAdapter().getView(position, null, list).findViewById(buttonId).performClick();
    }

    /** Types a word into a search field and presses the keypad's enter key. */
    public static void search(EditText field, String word) {
        field.setText(word);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Presses the confirm button of the platform alert dialog on screen. */
    public static void pressAlertOk() {
        AppTestBase.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 15000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestBase.idleUntil(() -> false, 100);
    }

    /** Taps the day cell of {@code day} (a day of the month shown) in the mini calendar. */
    public static void tapDay(MiniCalendar calendar, Calendar day) {
        CalendarViewSwitcher switcher = find(calendar, CalendarViewSwitcher.class);
        CalendarView month = find(switcher, CalendarView.class);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T hit = find(((ViewGroup) root).getChildAt(i), type);
                if (hit != null && hit.isShown()) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Presses a month button of the mini calendar and waits for the month shown to change (the
     * calendar changes it when its slide ends, which SlidingViewAnimatorShadow lets happen here).
     */
    public static void pressMonthButton(MainActivity main, int button) {
        TextView month = main.findViewById(R.id.tv_main_calendar_month);
        String before = month.getText().toString();
        main.findViewById(button).performClick();
        assertTrue("the month did not change", AppTestBase.idleUntil(() -> !before.equals(month.getText().toString()), 5000));
    }
}
