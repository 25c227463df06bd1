/*
 * Checks the settings popup of the document box and the popups and dialogs it opens. openPopup
 * walks from the main menu into DataBoxActivity, presses the setting button and takes the newest
 * popup from the application shadow. It returns only after the alarm row has become visible, and
 * keeps the activity in box for later preference reads and intent checks. latestPopup returns
 * whichever popup opened last, so tests read a sub-popup right after the click that opens it.
 * After each test there is a 500 ms wait for replies, then the shared UpdateMain instance is
 * cleared.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.MenuJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings popup (action-bar "setting" of the document box) and the popups it opens. */
public class ImSettingPopupTest extends AppTestBase {

    /**
     * Set by openPopup, which each test calls first, so it is not null when the assertions use it.
     */
    private DataBoxActivity box;

    @After
    public void letRepliesLand() {
        idleUntil(() -> false, 500);
        UpdateMain.getInstance().updateClear();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** From the main menu to the document box, then its settings popup, once the push state has arrived. */
    private View openPopup() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        menu.findViewById(R.id.btn_filebox).performClick();
        box = Journeys.next(menu, DataBoxActivity.class);
        // A fixed 300 ms wait after the box opens, before its setting button is pressed.
        idleUntil(() -> false, 300);
        // The layout hands the button to DataBoxActivity.onClick (android:onClick, the document box job's mend).
        box.onClick(box.findViewById(R.id.setting));
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View v = popup.getContentView();
        // The alarm row becomes visible only once the push state has been loaded; the test allows
        // up to 10000 ms.
        assertTrue("push state not shown", idleUntil(() -> v.findViewById(R.id.setting_alarm).getVisibility() == View.VISIBLE, 10000));
        return v;
    }

    @Test
    public void logoutWipesTheAccountAndGoesToIntro() {
        View v = openPopup();
        v.findViewById(R.id.setting_logout).performClick();
        MenuJourneys.pressYes();
        // The intro intent must carry INTENT_KEY_IS_USE_LOCK_SCREEN set to true; the default of
        // false makes a missing extra fail.
        assertTrue(Journeys.nextIntent(box, IntroActivity.class).getBooleanExtra(TionTaskManager.INTENT_KEY_IS_USE_LOCK_SCREEN, false));
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(box));
    }

    @Test
    public void deleteAccountWipesAndSendsLogoutToTheMenu() {
        View v = openPopup();
        v.findViewById(R.id.btn_account_delete).performClick();
        MenuJourneys.pressNo();
        // After No, the saved employee number is still there.
        assertTrue(PUMPPreferences.getInstance().loadLoginEmployeeNum(box).length() > 0);
        v.findViewById(R.id.btn_account_delete).performClick();
        MenuJourneys.pressYes();
        // After Yes the main menu is told to GO_LOGOUT, the employee number is emptied and the
        // settings popup is closed.
        Intent root = Journeys.nextIntent(box, MainMenuActivity.class);
        assertEquals(TionTaskManager.Action.GO_LOGOUT, root.getAction());
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(box));
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void autoLoginToggleIsSavedWithTheEmployeeNumber() {
        View v = openPopup();
        CheckBox auto = v.findViewById(R.id.setting_autologin);
        boolean was = PUMPPreferences.getInstance().loadLoginAutoOnOff(box);
        // The checkbox starts out matching the stored auto-login flag.
        assertEquals(was, auto.isChecked());
        String emp = PUMPPreferences.getInstance().loadLoginEmployeeNum(box);
        auto.performClick();
        assertEquals(!was, PUMPPreferences.getInstance().loadLoginAutoOnOff(box));
        // Switching auto-login changes only the flag, not the saved employee number.
        assertEquals(emp, PUMPPreferences.getInstance().loadLoginEmployeeNum(box));
    }

    @Test
    public void meetingEndAlarmPickIsSavedAndShown() {
        View v = openPopup();
        v.findViewById(R.id.panel_meeting_endtime_alarm).performClick();
        Dialog d = Journeys.dialog();
        d.findViewById(R.id.meeting_endtime_40).performClick();
        d.findViewById(R.id.confirm_btn).performClick();
        // The 40-minute choice is stored as 4; the save may land after the confirm click, so the
        // test waits up to 3000 ms.
        assertTrue(idleUntil(() -> PUMPPreferences.getInstance().loadMeetingEndtimeAlarm(box) == 4, 3000));
        assertEquals(box.getString(R.string.setting_meeting_endtime_40), ((TextView) v.findViewById(R.id.tv_meeting_endtime_on_off)).getText().toString());
    }

    @Test
    public void programInfoOpensItsPopup() {
        View v = openPopup();
        // The settings popup is taken before the click so that the info popup can be told apart
        // from it by identity.
        PopupWindow settings = latestPopup();
        v.findViewById(R.id.setting_program_info).performClick();
        PopupWindow info = latestPopup();
        assertNotSame(settings, info);
        assertTrue(info.isShowing());
        assertTrue(visibleTexts(info.getContentView()).size() > 0);
    }

    @Test
    public void pushAlarmPopupSavesTheSwitchToTheServer() {
        View v = openPopup();
        // The text before the change is kept; the test passes once the row shows a different
        // on/off state.
        String was = ((TextView) v.findViewById(R.id.push_onoff_text)).getText().toString();
        v.findViewById(R.id.setting_alarm).performClick();
        View alarm = latestPopup().getContentView();
        CheckBox push = alarm.findViewById(R.id.check_push);
        // The push checkbox stays hidden until the alarm popup has its state, up to 10000 ms.
        assertTrue(idleUntil(() -> push.getVisibility() == View.VISIBLE, 10000));
        push.performClick();
        alarm.findViewById(R.id.dialog_complete).performClick();
        assertTrue(idleUntil(() -> !was.equals(((TextView) v.findViewById(R.id.push_onoff_text)).getText().toString()), 10000));
    }

    @Test
    public void lockScreenPasswordIsSetAndAMismatchIsRefused() {
        View v = openPopup();
        // Lock screen is forced off first, so the click below turns it on from a known state.
        PUMPPreferences.getInstance().saveLockScreenOnOff(box, false);
        v.findViewById(R.id.panel_lockscreen_pw_option).performClick();
        View lock = latestPopup().getContentView();
        lock.findViewById(R.id.cb_lock_screen_use).performClick();
        ((EditText) lock.findViewById(R.id.et_lock_screen_on_pw_input_1)).setText("abcd1234");
        ((EditText) lock.findViewById(R.id.et_lock_screen_on_pw_input_2)).setText("abcd9999");
        ShadowDialog.reset();
        lock.findViewById(R.id.ib_right).performClick();
        // Mismatched passwords leave the lock screen off.
        assertFalse(PUMPPreferences.getInstance().loadLockScreenOnOff(box));
        ((EditText) lock.findViewById(R.id.et_lock_screen_on_pw_input_1)).setText("abcd1234");
        ((EditText) lock.findViewById(R.id.et_lock_screen_on_pw_input_2)).setText("abcd1234");
        lock.findViewById(R.id.ib_right).performClick();
        assertTrue(PUMPPreferences.getInstance().loadLockScreenOnOff(box));
        // A matching pair switches the lock screen on and stores the password exactly as typed.
        assertEquals("abcd1234", PUMPPreferences.getInstance().loadLockScreenPassword(box));
    }
}
