/*
 * Covers the ways a login session ends as seen from the main menu: the idle timeout carried in the
 * login answer, a screen opened after that timeout, a session the server has already ended, and
 * the user guide the first main menu opens. Each test logs a different stub user in through
 * SignInJourneys; per the test comments, their login answers differ, for example user9 carries a
 * 2-second timeout and user100 a 60-second one. Time moves on through idleUntil or by idling the
 * main looper, and touch feeds the menu a screen press, which is what keeps the session alive. The
 * @After removes every UpdateMain observer.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.MenuJourneys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.LoginSessionManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadActivity;
import com.pelridor.pump.ppm.solution.ui.setting.SettingActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Session end, idle timeout, and the user guide the first main menu opens. */
public class SessionJobsTest extends AppTestBase {

    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /**
     * Builds a single ACTION_DOWN at (10, 10) stamped with the current uptime, sends it through
     * the activity's dispatch, then recycles the pooled event; no ACTION_UP follows.
     */
    private static void touch(MainMenuActivity menu) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        menu.dispatchTouchEvent(down);
        down.recycle();
    }

    @Test
    public void idleTimeoutExpiresTheLoginSessionUnlessTheUserTouchesTheScreen() {
        // user9's login answer carries a 2-second session timeout.
        MainMenuActivity menu = SignInJourneys.loginToMainMenu("user9", "pass9", "9999");
        assertEquals(2, PUMPPreferences.getInstance().loadLoginSessionTime(menu));
        assertEquals(LoginSessionManager.LOGIN_SESSION_INITIALIZED, LoginSessionManager.getInstance().getExpireState());
        // Six touches 500 ms apart span 3 seconds, longer than the 2-second timeout, so the state
        // still being INITIALIZED afterwards shows each touch restarted the countdown; left alone,
        // it must then expire within 4 seconds.
        for (int i = 0; i < 6; i++) {
            touch(menu);
            idleUntil(() -> false, 500);
        }
        assertEquals(LoginSessionManager.LOGIN_SESSION_INITIALIZED, LoginSessionManager.getInstance().getExpireState());
        assertTrue(idleUntil(() -> LoginSessionManager.getInstance().getExpireState() == LoginSessionManager.LOGIN_SESSION_EXPIRED, 4000));
    }

    @Test
    public void screenOpenedAfterTheIdleTimeoutShowsTheExpiryNoticeAndGoesToTheLogin() {
        // user100's login answer carries a 60-second session timeout; the user then leaves the menu idle for 61 seconds.
        MainMenuActivity menu = SignInJourneys.loginToMainMenu("user100", "pass100", "1001");
        idleUntil(() -> false, 100);
        // Drops the activities the login already started, so later checks of started activities
        // begin from an empty queue.
        MenuJourneys.drainStarted(menu);
        // Idling the main looper for 61 seconds with no touch passes the 60-second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        SettingActivity settings = MenuJourneys.settings(menu);
        TextView message = SignInJourneys.messageDialog().findViewById(R.id.confirmMessage);
        assertEquals(menu.getString(R.string.login_session_expired, 1), message.getText().toString());
        MenuJourneys.drainStarted(settings);
        SignInJourneys.pressOk();
        // Passes what the settings screen sent up on to the menu, which is what makes the menu
        // start the intro.
        MenuJourneys.deliverToMenu(settings, menu);
        IntroActivity intro = Journeys.next(menu, IntroActivity.class);
        Journeys.passPermissionScreen(intro);
        Journeys.pressOk(); // the server's notice
        // The PIN login is where the user logs in again; the notice does not show there a second time.
        SignInJourneys.readyPin(Journeys.next(intro, LockScreenKeypadActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestAfterTheServerEndedTheSessionAsksToLogInAgain() {
        SignInJourneys.loginToMainMenu("user2", "pass2", "2222");
        // The server ends the session (as it does on its own expiry), then the user comes back to the main menu.
        TasClientManager.getInstance().sendLogout();
        idleUntil(() -> false, 500);
        // Observers left by the screens of the first login are removed before a fresh main menu is
        // opened.
        UpdateMain.getInstance().updateClear();
        MainMenuActivity menu = SignInJourneys.openFresh(MainMenuActivity.class);
        TextView message = SignInJourneys.messageDialog().findViewById(R.id.confirmMessage);
        assertEquals(menu.getString(R.string.msg_no_session_retry_login), message.getText().toString());
        // Empties the queue of started activities, so after OK the next intent checked is the one
        // the notice leads to.
        while (shadowOf(menu).getNextStartedActivity() != null) {
        }
        SignInJourneys.pressOk();
        Journeys.nextIntent(menu, IntroActivity.class);
    }

    @Test
    public void firstMainMenuShowsTheUserGuideUntilItIsClosed() {
        MainMenuActivity menu = SignInJourneys.loginToMainMenu("user2", "pass2", "2222");
        UserGuideActivity guide = Journeys.next(menu, UserGuideActivity.class);
        // The close button has no id to look it up by, so it is taken as the last child of the
        // guide's root layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        View close = root.getChildAt(root.getChildCount() - 1);
        assertTrue(close instanceof Button);
        close.performClick();
        assertTrue(guide.isFinishing());
        assertFalse(PUMPPreferences.getInstance().loadUserGuideOnOff(guide));

        MainMenuActivity again = SignInJourneys.openFresh(MainMenuActivity.class);
        idleUntil(() -> false, 300);
        // Every intent the reopened menu started is checked; one with no component passes, and
        // only one aimed at UserGuideActivity fails.
        for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && UserGuideActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
