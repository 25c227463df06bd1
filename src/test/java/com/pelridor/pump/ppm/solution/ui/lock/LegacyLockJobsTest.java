/*
 * Opens the legacy password lock screens directly and checks their save, unlock and logout paths.
 * systemDialog waits for the latest platform AlertDialog, checks its message and returns it, so
 * that each test can press the positive button. PUMPPreferences carries state between the steps:
 * the setting screen writes the password and the on/off flag, and the lock screen test saves a
 * password before the screen opens. UpdateMain is cleared after each test.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The legacy lock password screens. Nothing in the app starts them (this build uses the PIN
 * lock), so they are opened directly and tested as far as they reach.
 */
public class LegacyLockJobsTest extends AppTestBase {

    /**
     * Clears UpdateMain after every test, so screens from this class stop receiving server
     * replies.
     */
    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /**
     * Waits up to five seconds for a showing AlertDialog and asserts that its message equals the
     * expected text, read through the dialog's shadow. It returns the dialog so the caller can
     * click one of its buttons.
     */
    private static AlertDialog systemDialog(String message) {
        assertTrue("no dialog", idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void lockPasswordSettingRefusesAMismatchAndSavesAMatch() {
        // Two different entries, abcd1 and abcd2, must produce the mismatch error.
        LockScreenSettingActivity setting = Journeys.open(LockScreenSettingActivity.class);
        ((EditText) setting.findViewById(R.id.et_pw_input_1)).setText("abcd1");
        ((EditText) setting.findViewById(R.id.et_pw_input_2)).setText("abcd2");
        setting.findViewById(R.id.btn_pw_save).performClick();
        systemDialog(setting.getString(R.string.lock_screen_setting_dialog_err_1)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK on the error, the first field empties and the lock flag stays off.
        assertTrue(idleUntil(() -> ((EditText) setting.findViewById(R.id.et_pw_input_1)).getText().length() == 0, 2000));
        assertFalse(PUMPPreferences.getInstance().loadLockScreenOnOff(setting));

        ((EditText) setting.findViewById(R.id.et_pw_input_1)).setText("abcd1");
        ((EditText) setting.findViewById(R.id.et_pw_input_2)).setText("abcd1");
        // Matching entries lead to the success dialog and then the main menu. The password and the
        // on flag are then read back from preferences.
        setting.findViewById(R.id.btn_pw_save).performClick();
        systemDialog(setting.getString(R.string.lock_screen_setting_dialog_suc)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Journeys.nextIntent(setting, MainMenuActivity.class);
        assertEquals("abcd1", PUMPPreferences.getInstance().loadLockScreenPassword(setting));
        assertTrue(PUMPPreferences.getInstance().loadLockScreenOnOff(setting));
    }

    @Test
    public void lockScreenRefusesAWrongPasswordAndUnlocksWithTheRightOne() {
        Context app = RuntimeEnvironment.getApplication();
        // The password is saved before the screen opens because the test expects the lock screen
        // to compare its input with the stored value.
        PUMPPreferences.getInstance().saveLockScreenPassword(app, "abcd1");
        LockScreenActivity lock = Journeys.open(LockScreenActivity.class);
        ((EditText) lock.findViewById(R.id.et_pw_input)).setText("zzzz9");
        // A wrong entry puts the error text in the description view, keeps the screen open and
        // empties the field within two seconds.
        lock.findViewById(R.id.btn_confirm_pw).performClick();
        assertEquals(lock.getString(R.string.lock_screen_desc_err),
                ((TextView) lock.findViewById(R.id.tv_lock_screen_desc)).getText().toString());
        assertFalse(lock.isFinishing());
        assertTrue(idleUntil(() -> ((EditText) lock.findViewById(R.id.et_pw_input)).getText().length() == 0, 2000));

        ((EditText) lock.findViewById(R.id.et_pw_input)).setText("abcd1");
        // The right password finishes the screen straight after the click.
        lock.findViewById(R.id.btn_confirm_pw).performClick();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockScreenLogoutConfirmedLogsOutAndClearsTheAccount() {
        // Logging in first gives the logout an employee number to clear.
        SignInJourneys.loginToMainMenu("user2", "pass2", "2222");
        LockScreenActivity lock = SignInJourneys.openFresh(LockScreenActivity.class);
        lock.findViewById(R.id.ib_logout).performClick();
        // Confirming logout finishes the screen, sets the static logout flag and empties the saved
        // employee number.
        systemDialog(lock.getString(R.string.confirm_msg_logout)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(lock::isFinishing, 3000));
        assertTrue(LockScreenActivity.isLogoutFinish());
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(lock));
        // The flag is static on LockScreenActivity, so it is reset here; otherwise it would still
        // be set in later tests.
        LockScreenActivity.setmIsLogoutFinish(false);
    }
}
