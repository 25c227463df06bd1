/*
 * Covers the four-digit PIN keypad screens: PIN login, the first PIN chosen after an ID/password
 * login, and the PIN change reached from the settings list. typePin replaces the whole text of the
 * etLoginPW field, and the screens react to that text. A shorter string therefore stands for
 * deleted digits, and a four-digit string stands for a complete entry. Each test reaches its
 * screen through SignInJourneys. It then expects the next screen, a dialog, or nothing to start.
 * Several tests open a fresh keypad at the end to prove which PIN the server now accepts.
 */
package com.pelridor.pump.ppm.solution.ui.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PIN login, the first PIN after login, and the PIN change from the settings. */
public class PinJobsTest extends AppTestBase {

    /**
     * Clears UpdateMain after each test, so keypad screens left over from the test stop taking
     * server replies.
     */
    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /**
     * Sets the full PIN text at once; each call counts as one entry state of the keypad.
     */
    private static void typePin(android.app.Activity screen, String pin) {
        ((EditText) screen.findViewById(R.id.etLoginPW)).setText(pin);
    }

    @Test
    public void pinLoginSubmitsAtTheFourthDigitAndOpensTheMainMenu() {
        LockScreenKeypadActivity pin = SignInJourneys.toPinLogin("user2");
        // Three digits must not submit anything.
        typePin(pin, "222");
        // The condition never holds, so this waits the whole 500 ms and lets any pending work run
        // before the check.
        idleUntil(() -> false, 500);
        assertTrue(shadowOf(pin).peekNextStartedActivity() == null);
        // The fourth digit submits the PIN, and the main menu follows.
        typePin(pin, "2222");
        Journeys.nextIntent(pin, MainMenuActivity.class);
    }

    @Test
    public void pinLoginWithAWrongPinShowsTheErrorAndClearsTheEntry() {
        LockScreenKeypadActivity pin = SignInJourneys.toPinLogin("user2");
        // A wrong PIN goes to the server. Its dialog can take up to 15 seconds, and by the time it
        // shows, the field has been emptied.
        typePin(pin, "9999");
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage) != null, 15000));
        assertEquals("", ((EditText) pin.findViewById(R.id.etLoginPW)).getText().toString());
        SignInJourneys.pressOk();
        // A short pause after OK shows that the screen stays open and starts nothing.
        idleUntil(() -> false, 300);
        assertTrue(shadowOf(pin).peekNextStartedActivity() == null);
        assertFalse(pin.isFinishing());
    }

    @Test
    public void pinLoginFailingFiveTimesClearsTheAccountAndStartsOver() {
        // user11 is kept for this test: the server locks an account after five failures.
        LockScreenKeypadActivity pin = SignInJourneys.toPinLogin("user11");
        // The loop runs for i = 1 to 4, so four failures are entered. Each is dismissed with OK,
        // and the test waits until the dialog closes. The fifth entry below then gets the
        // five-failure message.
        for (int i = 1; i < 5; i++) {
            typePin(pin, "0000");
            SignInJourneys.pressOk();
            assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 2000));
        }
        typePin(pin, "0000");
        // After the fifth failure, OK leads back to the intro screen, and the saved employee
        // number is empty.
        TextView message = SignInJourneys.messageDialog().findViewById(R.id.confirmMessage);
        assertEquals(pin.getString(R.string.fail_certi_M00000094_cnt5), message.getText().toString());
        SignInJourneys.pressOk();
        Journeys.nextIntent(pin, IntroActivity.class);
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(pin));
    }

    @Test
    public void pinLoginResetClearsTheSavedLoginAndStartsOver() {
        LockScreenKeypadActivity pin = SignInJourneys.toPinLogin("user2");
        // The reset button opens the intro, finishes the PIN screen, turns auto login off and
        // clears the saved lock password.
        pin.findViewById(R.id.btnInitLogin).performClick();
        Journeys.nextIntent(pin, IntroActivity.class);
        assertTrue(pin.isFinishing());
        assertFalse(PUMPPreferences.getInstance().loadLoginAutoOnOff(pin));
        assertEquals("", PUMPPreferences.getInstance().loadLockScreenPassword(pin));
    }

    @Test
    public void firstLoginSetsThePinWhichTheServerThenTakes() {
        // Logs in user8 with PIN 8080 and checks that auto login was saved as on.
        SignInJourneys.loginToMainMenu("user8", "pass8", "8080");
        assertTrue(PUMPPreferences.getInstance().loadLoginAutoOnOff(RuntimeEnvironment.getApplication()));
        // A fresh keypad accepts 8080, which shows that the server holds the PIN set during login.
        LockScreenKeypadActivity pin = SignInJourneys.readyPin(SignInJourneys.openFresh(LockScreenKeypadActivity.class));
        typePin(pin, "8080");
        Journeys.nextIntent(pin, MainMenuActivity.class);
    }

    @Test
    public void firstPinWithAMismatchedConfirmationAsksAgain() {
        LoginActivity login = SignInJourneys.toLogin();
        // An ID/password login for user2 leads to the first-PIN setting screen, and its two titles
        // are checked first.
        Journeys.typeLogin(login, "user2", "pass2");
        LockScreenKeypadSettingActivity setting = Journeys.next(login, LockScreenKeypadSettingActivity.class);
        assertEquals(setting.getString(R.string.lock_screen_title),
                ((TextView) setting.findViewById(R.id.tv_lock_screen_setting_title)).getText().toString());
        assertEquals(setting.getString(R.string.lock_screen_setting_desc_keypad),
                ((TextView) setting.findViewById(R.id.tv_lock_screen_title)).getText().toString());
        // The first entry is taken as the PIN and the second as its confirmation. 1234 against
        // 4321 shows the mismatch text, starts nothing and leaves the lock off.
        typePin(setting, "1234");
        typePin(setting, "4321");
        assertEquals(setting.getString(R.string.lock_screen_setting_desc_fail_valid),
                ((TextView) setting.findViewById(R.id.tv_lock_screen_title)).getText().toString());
        idleUntil(() -> false, 500);
        assertTrue(shadowOf(setting).peekNextStartedActivity() == null);
        assertFalse(PUMPPreferences.getInstance().loadLockScreenOnOff(setting));
    }

    @Test
    public void firstPinIsTheConfirmedOneEvenWhenADigitIsDeletedRightAfter() {
        LoginActivity login = SignInJourneys.toLogin();
        Journeys.typeLogin(login, "user8", "pass8");
        LockScreenKeypadSettingActivity setting = Journeys.next(login, LockScreenKeypadSettingActivity.class);
        typePin(setting, "8080");
        typePin(setting, "8080");
        // Setting 808 right after the confirmation acts as deleting a digit, and it must not
        // replace the confirmed 8080.
        typePin(setting, "808");
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null, 15000));
        SignInJourneys.pressOk();
        Journeys.nextIntent(setting, MainMenuActivity.class);

        // A fresh keypad accepting 8080 shows that the confirmed value reached the server, not
        // 808.
        LockScreenKeypadActivity pin = SignInJourneys.readyPin(SignInJourneys.openFresh(LockScreenKeypadActivity.class));
        typePin(pin, "8080");
        Journeys.nextIntent(pin, MainMenuActivity.class);
    }

    @Test
    public void pinChangeFromTheSettingsIsStoredByTheServer() {
        MainMenuActivity menu = SignInJourneys.loginToMainMenu("user8", "pass8", "8080");
        menu.findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = Journeys.next(menu, SettingActivity.class);
        ListView rows = settings.findViewById(R.id.setting_menu_list);
        // Clicks the row at position 1 of the settings list, which opens the PIN change screen.
        rows.performItemClick(rows, 1, 1);
        LockScreenKeypadChangeSettingActivity change = Journeys.next(settings, LockScreenKeypadChangeSettingActivity.class);
        // A mismatched pair, 8181 and 8118, first shows the mismatch text. A matching pair is then
        // entered on the same screen.
        typePin(change, "8181");
        typePin(change, "8118");
        assertEquals(change.getString(R.string.lock_screen_setting_desc_fail_valid),
                ((TextView) change.findViewById(R.id.tv_lock_screen_title)).getText().toString());
        typePin(change, "8181");
        typePin(change, "8181");
        // The server's answer brings a dialog with an OK button, and OK finishes the change
        // screen.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null, 15000));
        SignInJourneys.pressOk();
        assertTrue(idleUntil(change::isFinishing, 5000));

        // A fresh keypad accepts the new PIN 8181.
        LockScreenKeypadActivity pin = SignInJourneys.readyPin(SignInJourneys.openFresh(LockScreenKeypadActivity.class));
        typePin(pin, "8181");
        Journeys.nextIntent(pin, MainMenuActivity.class);
    }
}
