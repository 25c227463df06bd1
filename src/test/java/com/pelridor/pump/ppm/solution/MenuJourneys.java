package com.pelridor.pump.ppm.solution;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import org.robolectric.shadows.ShadowInstrumentation;

import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.tion.solution.tmm.R;

/** Main menu and settings steps shared by the job tests. */
public final class MenuJourneys {

    private MenuJourneys() {
    }

    /** Logs the first seed user in, past the login screen's permission check, to the main menu. */
    public static MainMenuActivity login() {
        return SignInJourneys.loginToMainMenu("user1", "pass1", "1111");
    }

    /** Logs the first seed user in and drops what the menu started on its own (overlay request, user guide). */
    public static MainMenuActivity mainMenu() {
        MainMenuActivity menu = login();
        AppTestBase.idleUntil(() -> false, 100);
        drainStarted(menu);
        return menu;
    }

    public static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Opens the settings screen through whichever settings button the menu shows. */
    public static SettingActivity settings(MainMenuActivity menu) {
        View large = menu.findViewById(R.id.btn_setting_large);
        (large.getVisibility() == View.VISIBLE ? large : menu.findViewById(R.id.btn_setting)).performClick();
        SettingActivity settings = Journeys.open(SettingActivity.class, Journeys.nextIntent(menu, SettingActivity.class));
        AppTestBase.idleUntil(() -> false, 300);
        return settings;
    }

    /** Presses "yes" on the yes/no dialog on screen. */
    public static void pressYes() {
        Journeys.dialog().findViewById(R.id.yes).performClick();
    }

    public static void pressNo() {
        Journeys.dialog().findViewById(R.id.no).performClick();
    }

    /** Hands a root action that {@code from} started to the running menu, as CLEAR_TOP|SINGLE_TOP does. */
    public static void deliverToMenu(Activity from, MainMenuActivity menu) {
        Intent action = Journeys.nextIntent(from, MainMenuActivity.class);
        assertNotNull(action.getAction());
        Instrumentation instr = ShadowInstrumentation.getInstrumentation();
        instr.callActivityOnPause(menu);
        instr.callActivityOnNewIntent(menu, action);
        instr.callActivityOnResume(menu);
    }
}
