package com.pelridor.pump.ppm.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.widget.EditText;

import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadSettingActivity;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The steps a user takes through the app, shared by the job tests. Screens are built from the
 * intents the app starts them with; a screen that finishes is taken through onDestroy as Android
 * would, so that it stops receiving server replies.
 */
public final class Journeys {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new IdentityHashMap<Activity, ActivityController<?>>();

    private Journeys() {
    }

    /** The user has granted the app's permissions and its battery-optimisation exemption. */
    public static void grantDevicePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** Builds and shows a screen from an intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Takes a finished screen through pause, stop and destroy. */
    public static void settle(Activity activity) {
        ActivityController<?> controller = CONTROLLERS.get(activity);
        if (controller != null && activity.isFinishing() && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
            CONTROLLERS.remove(activity);
        }
    }

    /**
     * Waits for the intent {@code from} starts next, checks its target and returns it. A permission
     * screen that {@code from} starts on its way (each base screen checks on resume) is passed.
     */
    public static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        AppTestBase.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
        Intent peeked = shadowOf(from).peekNextStartedActivity();
        if (type != TmmPermissionCheckActivity13.class && peeked != null
                && TmmPermissionCheckActivity13.class.getName().equals(peeked.getComponent().getClassName())) {
            passPermissionScreen(from);
            AppTestBase.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
        }
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Waits for the screen that {@code from} starts next and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = nextIntent(from, type);
        AppTestBase.idleUntil(() -> false, 50);
        settle(from);
        return open(type, started);
    }

    /** The dialog on screen, waiting for one to show. */
    public static Dialog dialog() {
        assertTrue("no dialog showing", AppTestBase.idleUntil(
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the dialog on screen, waiting for a dialog that has one. */
    public static void pressOk() {
        assertTrue("no dialog with a confirm button", AppTestBase.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.ok) != null;
        }, 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Runs the permission screen that {@code caller} started for result and hands its answer back. */
    public static void passPermissionScreen(Activity caller) {
        Intent request = nextIntent(caller, TmmPermissionCheckActivity13.class);
        Activity permission = open(TmmPermissionCheckActivity13.class, request);
        AppTestBase.idleUntil(permission::isFinishing, 5000);
        shadowOf(caller).receiveResult(request, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        settle(permission);
    }

    /** From the launcher, through the permission screen and the server's notice, to the login screen. */
    public static LoginActivity launchToLogin() {
        grantDevicePermissions();
        IntroActivity intro = open(IntroActivity.class);
        passPermissionScreen(intro);
        // The server's notice shows until its id is stored; its OK goes on to the login screen.
        AppTestBase.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || shadowOf(intro).peekNextStartedActivity() != null, 15000);
        if (shadowOf(intro).peekNextStartedActivity() == null) {
            pressOk();
        }
        return next(intro, LoginActivity.class);
    }

    /** Types the employee number and password and presses the login button. */
    public static void typeLogin(LoginActivity login, String id, String password) {
        ((EditText) login.findViewById(R.id.etEmployeeNum)).setText(id);
        ((EditText) login.findViewById(R.id.etLoginPW)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Sets the 4-digit PIN on the PIN setting screen: entered, then confirmed. */
    public static void setPin(LockScreenKeypadSettingActivity screen, String pin) {
        EditText field = screen.findViewById(R.id.etLoginPW);
        field.setText(pin);
        field.setText(pin);
    }

    /** From the launcher through the login of a seed user (and the first PIN setting) to the main menu. */
    public static MainMenuActivity loginToMainMenu(String id, String password, String pin) {
        LoginActivity login = launchToLogin();
        // The login screen opens the permission screen as it resumes, before the user types.
        AppTestBase.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 2000);
        Intent first = shadowOf(login).peekNextStartedActivity();
        if (first != null && TmmPermissionCheckActivity13.class.getName().equals(first.getComponent().getClassName())) {
            passPermissionScreen(login);
        }
        typeLogin(login, id, password);
        AppTestBase.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
        Intent started = shadowOf(login).peekNextStartedActivity();
        assertNotNull("login led nowhere", started);
        if (LockScreenKeypadSettingActivity.class.getName().equals(started.getComponent().getClassName())) {
            LockScreenKeypadSettingActivity pinScreen = next(login, LockScreenKeypadSettingActivity.class);
            Dialog before = ShadowDialog.getLatestDialog();
            setPin(pinScreen, pin);
            // The confirmation shows once the server has answered the PIN.
            assertTrue("no PIN confirmation", AppTestBase.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null, 15000));
            pressOk();
            return next(pinScreen, MainMenuActivity.class);
        }
        return next(login, MainMenuActivity.class);
    }

    /** The first seed user, logged in. */
    public static MainMenuActivity loginToMainMenu() {
        return loginToMainMenu("user1", "pass1", "1111");
    }
}
