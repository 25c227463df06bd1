package com.pelridor.pump.ppm.solution.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.MenuJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.tds.TdsService;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadActivity;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWebRtcWindow;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.main.MainActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

public class MainMenuTest extends AppTestBase {

    /** Lets the last replies land before the app is torn down (its disconnect waits on the reply thread). */
    @After
    public void letRepliesLand() {
        idleUntil(() -> false, 500);
        UpdateMain.getInstance().updateClear();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The menu buttons open the meeting list, the report list, the document box and the settings. */
    @Test
    public void menuOpensMeetingsReportsDocumentBoxAndSettings() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        menu.findViewById(R.id.btn_meeting).performClick();
        assertTrue(Journeys.nextIntent(menu, MainActivity.class).getBooleanExtra("IS_MEETING", false));
        menu.findViewById(R.id.btn_report).performClick();
        assertFalse(Journeys.nextIntent(menu, MainActivity.class).getBooleanExtra("IS_MEETING", true));
        menu.findViewById(R.id.btn_filebox).performClick();
        Journeys.nextIntent(menu, DataBoxActivity.class);
        assertTrue(MenuJourneys.settings(menu) instanceof SettingActivity);
    }

    /** The badge request is answered with the user's counts and paper/carbon figures. */
    @Test
    public void badgesAndPaperFiguresShowTheServerCounts() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        assertTrue(idleUntil(() -> text(menu, R.id.tv_user_carbon_data).endsWith("장"), 10000));
        assertEquals("85 장", text(menu, R.id.tv_user_carbon_data));
        assertEquals("0.8 KG", text(menu, R.id.tv_company_carbon_data));
        // Seed user1 has two meetings today and one report waiting.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_badge_cnt).getVisibility());
        assertEquals("2", text(menu, R.id.txt_badge_cnt));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_report_badge_cnt).getVisibility());
        assertEquals("1", text(menu, R.id.txt_report_badge_cnt));
    }

    /** Logout asks first; yes wipes the saved account, tells the server and goes to the intro. */
    @Test
    public void logoutWipesTheAccountAndGoesToIntro() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        menu.findViewById(R.id.btn_logout).performClick();
        MenuJourneys.pressNo();
        idleUntil(() -> false, 100);
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.btn_logout).performClick();
        MenuJourneys.pressYes();
        Intent intro = Journeys.nextIntent(menu, IntroActivity.class);
        assertTrue(intro.getBooleanExtra(TionTaskManager.INTENT_KEY_IS_USE_LOCK_SCREEN, false));
        assertTrue(menu.isFinishing());
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(menu));
        assertTrue(PUMPPreferences.getInstance().loadUserGuideOnOff(menu));
    }

    /** Exit asks first; yes tells TDS through TdsReceiver (zoom sync is on in this build) and closes; back asks the same. */
    @Test
    public void exitTellsTdsAndCloses() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        menu.onBackPressed();
        MenuJourneys.pressNo();
        idleUntil(() -> false, 100);
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.btn_exit).performClick();
        MenuJourneys.pressYes();
        assertTrue(idleUntil(menu::isFinishing, 3000));
        // TdsReceiver hands the same request on to TdsService, which talks to the TDS server.
        Intent told;
        do {
            told = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("TDS not told", told);
        } while (!"com.telvetia.tmm.tds.action.request.m00000002".equals(told.getAction()));
        assertEquals(TdsService.class.getName(), told.getComponent().getClassName());
    }

    /** The help button shows the carbon help; the hidden button opens enrolment on the fifth tap only. */
    @Test
    public void carbonHelpAndFiveTapEnrolment() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        menu.findViewById(R.id.btn_question_popup).performClick();
        assertTrue(visibleTexts(Journeys.dialog().getWindow().getDecorView()).contains(menu.getString(R.string.main_carbon_help)));
        Journeys.pressOk();
        View hidden = menu.findViewById(R.id.hidden_btn_enroll_meeting);
        for (int i = 0; i < 4; i++) {
            hidden.performClick();
        }
        idleUntil(() -> false, 50);
        assertNull(shadowOf(menu).peekNextStartedActivity());
        hidden.performClick();
        Journeys.nextIntent(menu, EnrollMeetingActivity.class);
    }

    /** The started intent for {@code type} among those waiting, dropping the others. */
    private static Intent started(String className) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName()) || className.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** The call window service answers a bind with its own binder (Robolectric binds no service by itself). */
    private static void callWindowAnswersBinds() {
        FloatingWebRtcWindow service = Robolectric.buildService(FloatingWebRtcWindow.class).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatingWebRtcWindow.class), service.onBind(null));
    }

    /** Without the overlay permission the menu asks for it, and binds the call window only once it is granted. */
    @Test
    public void overlayPermissionThenTheCallWindowIsBound() {
        callWindowAnswersBinds();
        MainMenuActivity menu = MenuJourneys.login();
        Intent ask = started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        assertEquals("package:" + menu.getPackageName(), ask.getDataString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        shadowOf(menu).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(menu).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertTrue(idleUntil(() -> MainMenuActivity.mMainFloatingWindow != null, 3000));
    }

    /** With the overlay permission already granted, the call window is bound at once and nothing is asked. */
    @Test
    public void overlayAlreadyAllowedBindsAtOnce() {
        callWindowAnswersBinds();
        ShadowSettings.setCanDrawOverlays(true);
        MenuJourneys.login();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertNull(started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    /** The user guide opens from the menu until it is closed, which saves the guide off. */
    @Test
    public void userGuideShowsUntilClosed() {
        MenuJourneys.login();
        UserGuideActivity guide = Journeys.open(UserGuideActivity.class, started(UserGuideActivity.class.getName()));
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertFalse(PUMPPreferences.getInstance().loadUserGuideOnOff(guide));
        Journeys.open(MainMenuActivity.class);
        assertNull(started(UserGuideActivity.class.getName()));
    }

    /** GO.LOGOUT sent from a screen above reaches the menu, which goes to the intro with the lock screen. */
    @Test
    public void rootLogoutReachesTheMenuAndGoesToIntro() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity above = MenuJourneys.settings(menu);
        TionTaskManager.jumpRootLogout(above);
        MenuJourneys.deliverToMenu(above, menu);
        assertTrue(Journeys.nextIntent(menu, IntroActivity.class).getBooleanExtra(TionTaskManager.INTENT_KEY_IS_USE_LOCK_SCREEN, false));
        assertTrue(menu.isFinishing());
    }

    /** GO.LOGOUT.NO.LOCK.SCREEN goes to the intro without the lock screen. */
    @Test
    public void rootLogoutWithoutLockScreenGoesToIntro() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity above = MenuJourneys.settings(menu);
        TionTaskManager.jumpRootLogoutNoLockScreen(above);
        MenuJourneys.deliverToMenu(above, menu);
        assertFalse(Journeys.nextIntent(menu, IntroActivity.class).getBooleanExtra(TionTaskManager.INTENT_KEY_IS_USE_LOCK_SCREEN, true));
        assertTrue(menu.isFinishing());
    }

    /** GO.LOGIN goes to the login screen when auto-login is off. */
    @Test
    public void rootLoginGoesToLogin() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity above = MenuJourneys.settings(menu);
        PUMPPreferences.getInstance().saveLoginAutoOnOff(above, false);
        TionTaskManager.jumpRootLogin(above);
        MenuJourneys.deliverToMenu(above, menu);
        Journeys.nextIntent(menu, LoginActivity.class);
        assertTrue(menu.isFinishing());
    }

    /** GO.LOGIN with auto-login on and a saved employee number goes to the PIN login instead. */
    @Test
    public void rootLoginWithAutoLoginGoesToPinLogin() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity above = MenuJourneys.settings(menu);
        PUMPPreferences.getInstance().saveLoginAutoOnOff(above, true);
        assertFalse(PUMPPreferences.getInstance().loadLoginEmployeeNum(above).isEmpty());
        TionTaskManager.jumpRootLogin(above);
        MenuJourneys.deliverToMenu(above, menu);
        Journeys.nextIntent(menu, LockScreenKeypadActivity.class);
        assertTrue(menu.isFinishing());
    }

    /** APP.EXIT closes the menu and the server connection. */
    @Test
    public void rootAppExitCloses() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity above = MenuJourneys.settings(menu);
        TionTaskManager.jumpRootAppExit(above);
        MenuJourneys.deliverToMenu(above, menu);
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).peekNextStartedActivity());
    }

    /** CHANGE.LOCALE is no exit, login or logout: the menu stays and asks for its badges again. */
    @Test
    public void rootChangeLocaleKeepsTheMenu() {
        MainMenuActivity menu = MenuJourneys.mainMenu();
        SettingActivity above = MenuJourneys.settings(menu);
        ((TextView) menu.findViewById(R.id.tv_user_carbon_data)).setText("");
        TionTaskManager.jumpRootChangeLocale(above);
        MenuJourneys.deliverToMenu(above, menu);
        assertTrue(idleUntil(() -> text(menu, R.id.tv_user_carbon_data).length() > 0, 10000));
        assertFalse(menu.isFinishing());
        assertEquals(UserAccountInfoManager.getInstance().getUserInfo() + " 님 ", text(menu, R.id.tv_login_user));
    }
}
