/*
 * Checks the ID/password login screen against the stub server's answers for several accounts.
 * message waits for the custom confirm dialog and returns its text. noScreenFollows pauses and
 * then asserts that no screen from the lock package has started. The tests cover the remembered
 * ID, the close button's process exit, empty fields, a wrong password, the licence answer and a
 * switch to public device mode.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadSettingActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The ID/password login and what the server's answer to it leads to. */
public class LoginJobsTest extends AppTestBase {

    /**
     * Clears UpdateMain after each test, so login screens from the test stop taking server
     * replies.
     */
    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /**
     * Waits up to 15 seconds for a showing dialog that has a confirmMessage view, then returns
     * that view's text.
     */
    private static String message() {
        assertTrue("no message shown", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage) != null, 15000));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage)).getText().toString();
    }

    /**
     * Pauses 500 ms, then passes if nothing started or if the started screen lies outside the
     * ui.lock package, so a screen such as the intro is still allowed.
     */
    private static void noScreenFollows(LoginActivity login) {
        idleUntil(() -> false, 500);
        Intent next = shadowOf(login).peekNextStartedActivity();
        assertTrue("went on to " + next, next == null || !next.getComponent().getClassName().startsWith(
                "com.pelridor.pump.ppm.solution.ui.lock"));
    }

    @Test
    public void loginWithRememberIdFillsTheIdOnTheNextLoginScreen() {
        LoginActivity login = SignInJourneys.toLogin();
        // Clicking the label checks remember-ID before login. A fresh login screen then shows
        // user1 and the box checked.
        login.findViewById(R.id.tv_login_save_id).performClick();
        Journeys.typeLogin(login, "user1", "pass1");
        Journeys.nextIntent(login, LockScreenKeypadSettingActivity.class);

        LoginActivity again = SignInJourneys.readyLogin(SignInJourneys.openFresh(LoginActivity.class));
        assertEquals("user1", ((EditText) again.findViewById(R.id.etEmployeeNum)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.check_login_save_id)).isChecked());
    }

    /** The login screen's close button ends the process: System.exit(0), trapped here so that the test JVM goes on. */
    @Test
    public void closeButtonEndsTheProcess() {
        LoginActivity login = SignInJourneys.toLogin();
        // The one-element array lets the anonymous SecurityManager record the exit status; -1
        // means that no exit was attempted.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so only the exit is stopped.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            login.findViewById(R.id.ib_btn_login_close).performClick();
        } catch (RuntimeException trapped) {
            // the exit, stopped
        } finally {
            // Restores the previous manager in finally, so later code runs without the trap.
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithAnEmptyIdOrPasswordIsRefusedOnTheScreen() {
        LoginActivity login = SignInJourneys.toLogin();
        // An empty ID gives empty_employee_id. After OK, a password of two spaces gives
        // empty_employee_pw, so blank-only input counts as empty, and no lock screen follows.
        Journeys.typeLogin(login, "", "pass1");
        assertEquals(login.getString(R.string.empty_employee_id), message());
        SignInJourneys.pressOk();
        Journeys.typeLogin(login, "user1", "  ");
        assertEquals(login.getString(R.string.empty_employee_pw), message());
        noScreenFollows(login);
    }

    @Test
    public void loginWithAWrongPasswordShowsTheErrorAndClearsThePassword() {
        LoginActivity login = SignInJourneys.toLogin();
        Journeys.typeLogin(login, "user3", "wrong");
        // The password field empties after the server answers. The message must hold "10분 " and
        // must not hold "분분", and the login button is disabled.
        assertTrue(idleUntil(() -> ((EditText) login.findViewById(R.id.etLoginPW)).getText().length() == 0, 15000));
        String shown = ((TextView) SignInJourneys.messageDialog().findViewById(R.id.confirmMessage)).getText().toString();
        assertTrue(shown, shown.contains("10분 ") && !shown.contains("분분"));
        assertTrue(!login.findViewById(R.id.btnLogin).isEnabled());
        noScreenFollows(login);
    }

    @Test
    public void loginUnderTheLicenceStatusShowsTheLicenceNoticeAndGoesNoFurther() {
        LoginActivity login = SignInJourneys.toLogin();
        Journeys.typeLogin(login, "user6", "pass6");
        // The licence message is formatted with 23001. No lock screen follows, and no employee
        // number is saved.
        assertEquals(login.getString(R.string.net_status_msg_license_exceeded, "23001"), message());
        SignInJourneys.pressOk();
        noScreenFollows(login);
        assertTrue(PUMPPreferences.getInstance().loadLoginEmployeeNum(login).isEmpty());
    }

    @Test
    public void loginAfterTheServerSwitchedToPublicDeviceModeResetsTheAccount() {
        LoginActivity login = SignInJourneys.toLogin();
        // user1 logs in first so that an account is saved. The later user7 login gets the mode
        // change message and empties the saved employee number.
        Journeys.typeLogin(login, "user1", "pass1");
        Journeys.nextIntent(login, LockScreenKeypadSettingActivity.class);

        LoginActivity again = SignInJourneys.readyLogin(SignInJourneys.openFresh(LoginActivity.class));
        Journeys.typeLogin(again, "user7", "pass7");
        assertEquals(again.getString(R.string.use_mode_msg_mode_change), message());
        SignInJourneys.pressOk();
        noScreenFollows(again);
        assertTrue(PUMPPreferences.getInstance().loadLoginEmployeeNum(again).isEmpty());
    }
}
