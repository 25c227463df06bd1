/*
 * Drives the password change that a login forces, through the real screens against the stub
 * server. Each test logs in a user who is due for a change and lands on ChangePasswordActivity,
 * then covers a mismatched repeat, a change the server accepts, a wrong current password, and the
 * policy panel followed by back. loginDueForAChange walks the login screen into the change
 * activity, and type fills the three fields in order (current, new, repeat) before pressing OK.
 * After each test, updateClear runs on the shared UpdateMain instance so anything one test left
 * there does not reach the next.
 */
package com.pelridor.pump.ppm.solution.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadSettingActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The password change the server's policy forces at login (user5 and user10 are due for one). */
public class PasswordChangeJobsTest extends AppTestBase {

    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /**
     * Only works for credentials the stub server marks as due for a change, because the next
     * activity from the login must be ChangePasswordActivity.
     */
    private static ChangePasswordActivity loginDueForAChange(String id, String password) {
        LoginActivity login = SignInJourneys.toLogin();
        Journeys.typeLogin(login, id, password);
        return Journeys.next(login, ChangePasswordActivity.class);
    }

    /**
     * ensureTouchMode on the view root is not public, so it is looked up with getDeclaredMethod
     * and made accessible; any reflective failure is rethrown as IllegalStateException so the test
     * stops instead of running outside touch mode.
     */
    private static void inTouchMode(View decor) {
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(decor);
            java.lang.reflect.Method ensure = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
            ensure.setAccessible(true);
            ensure.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Confirms that the reflective call really switched the decor view into touch mode.
        assertTrue(decor.isInTouchMode());
    }

    private static void type(ChangePasswordActivity change, String old, String first, String again) {
        ((EditText) change.findViewById(R.id.et_cp_pw_input_1)).setText(old);
        ((EditText) change.findViewById(R.id.et_cp_pw_input_2)).setText(first);
        ((EditText) change.findViewById(R.id.et_cp_pw_input_3)).setText(again);
        // OK is pressed only after all three fields are set, so each click submits one complete
        // entry.
        change.findViewById(R.id.ib_cp_btn_ok).performClick();
    }

    @Test
    public void loginUnderThePasswordPolicyForcesTheChangeWhichTheServerStores() {
        ChangePasswordActivity change = loginDueForAChange("user5", "pass5");
        // The login hands the policy text to the activity as an intent extra, which the contents
        // panel later shows.
        assertEquals("Use 8 or more characters.", change.getIntent().getStringExtra(ChangePasswordActivity.INTENT_KEY_WEBVIEW_CONTENT));

        // The new password and its repeat differ (92 against 29), so the expected result is the
        // double-check toast, not a server answer.
        type(change, "pass5", "Blue#Kite92", "Blue#Kite29");
        assertEquals(change.getString(R.string.change_pw_msg_double_check_new_pw_2), ShadowToast.getTextOfLatestToast());

        // The matching pair is sent; the wait allows up to 15000 ms and matches on the message
        // text to skip the loading dialog.
        type(change, "pass5", "Blue#Kite92", "Blue#Kite92");
        // The loading message is an AlertDialog too: wait for the server's answer.
        assertTrue("no answer", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "The password has been changed.".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), 15000));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog leads back to MainMenuActivity with
        // GO_LOGOUT_NO_LOCK_SCREEN, so the user is sent out rather than into the app.
        Intent root = Journeys.nextIntent(change, MainMenuActivity.class);
        assertEquals(TionTaskManager.Action.GO_LOGOUT_NO_LOCK_SCREEN, root.getAction());

        // The server now takes the new password and no longer asks for a change.
        LoginActivity next = SignInJourneys.readyLogin(SignInJourneys.openFresh(LoginActivity.class));
        Journeys.typeLogin(next, "user5", "Blue#Kite92");
        // Reaching the lock-screen keypad setup instead of the change screen shows that the new
        // password is stored and no change is due any more.
        Journeys.nextIntent(next, LockScreenKeypadSettingActivity.class);
    }

    @Test
    public void passwordChangeWithAWrongCurrentPasswordShowsTheServerAnswerAndClearsTheFields() {
        ChangePasswordActivity change = loginDueForAChange("user10", "pass10");
        // The new pair matches and only the current password is wrong, so the refusal must come
        // from the server's answer.
        type(change, "notMine1", "Green#Lamp73", "Green#Lamp73");
        TextView message = SignInJourneys.messageDialog().findViewById(R.id.confirmMessage);
        assertEquals("The current password is wrong.", message.getText().toString());
        // After the refusal the new-password field is emptied.
        assertEquals("", ((EditText) change.findViewById(R.id.et_cp_pw_input_2)).getText().toString());
    }

    @Test
    public void passwordChangeShowsThePolicyAndBackLeavesTheApp() {
        ChangePasswordActivity change = loginDueForAChange("user10", "pass10");
        // The policy panel starts hidden and opens only when the contents button is pressed.
        assertEquals(View.GONE, change.findViewById(R.id.panel_webview).getVisibility());
        // A user's tap puts the screen in touch mode, where a cleared focus is not handed on.
        inTouchMode(change.getWindow().getDecorView());
        change.findViewById(R.id.ib_contents_view).performClick();
        assertEquals(View.VISIBLE, change.findViewById(R.id.panel_webview).getVisibility());
        // Back, pressed while the panel is open, asks the main menu to exit the app (APP_EXIT) and
        // finishes the change screen.
        change.onBackPressed();
        Intent root = Journeys.nextIntent(change, MainMenuActivity.class);
        assertEquals(TionTaskManager.Action.APP_EXIT, root.getAction());
        assertTrue(change.isFinishing());
    }
}
