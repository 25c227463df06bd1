package com.pelridor.pump.ppm.solution;

import android.content.Context;

import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadActivity;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;

import org.robolectric.RuntimeEnvironment;

/** Steps of the sign-in jobs, beside Journeys. */
public final class SignInJourneys {

    private SignInJourneys() {
    }

    /** From the launcher to the login screen, past the permission check the login screen makes on showing. */
    public static LoginActivity toLogin() {
        return readyLogin(Journeys.launchToLogin());
    }

    /** A login screen past its own permission check. */
    public static LoginActivity readyLogin(LoginActivity login) {
        Journeys.passPermissionScreen(login);
        return login;
    }

    /** A PIN login screen past its own permission check. */
    public static LockScreenKeypadActivity readyPin(LockScreenKeypadActivity pin) {
        Journeys.passPermissionScreen(pin);
        return pin;
    }

    /** A user who logged in before (auto-login saved) launches the app and reaches the PIN login. */
    public static LockScreenKeypadActivity toPinLogin(String id) {
        Context app = RuntimeEnvironment.getApplication();
        PUMPPreferences.getInstance().savePinCodeReset(app);
        PUMPPreferences.getInstance().saveLoginAutoOnOff(app, true);
        PUMPPreferences.getInstance().saveLoginEmployeeNum(app, id);
        Journeys.grantDevicePermissions();
        IntroActivity intro = Journeys.open(IntroActivity.class);
        Journeys.passPermissionScreen(intro);
        Journeys.pressOk();
        return readyPin(Journeys.next(intro, LockScreenKeypadActivity.class));
    }

    /** Opens a screen anew, after dropping the screens earlier ones started and no test followed. */
    public static <T extends android.app.Activity> T openFresh(Class<T> type) {
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return Journeys.open(type);
    }

    /**
     * From the launcher through the login (past the login screen's own permission check) and the
     * first PIN setting to the main menu.
     */
    public static com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity loginToMainMenu(String id, String password, String pin) {
        return Journeys.loginToMainMenu(id, password, pin);
    }

    /** The message dialog on screen (not a loading one), waiting for it to show. */
    public static android.app.Dialog messageDialog() {
        org.junit.Assert.assertTrue("no message dialog showing", AppTestBase.idleUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(com.tion.solution.tmm.R.id.ok) != null;
        }, 15000));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the message dialog on screen. */
    public static void pressOk() {
        Journeys.pressOk();
    }
}
