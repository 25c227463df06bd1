/*
 * Checks the multi-login limit against the stub servers: a login of user70 from another device id
 * raises a notice that, once confirmed, sends the main menu a GO_LOGOUT intent and wipes the saved
 * employee number, while a login from this device's own Wi-Fi MAC leaves the session and the saved
 * number alone. Both tests begin with menuWithPush, which does not return until the stub server
 * maps the app's push key to user70. The @After removes every UpdateMain observer and stops
 * background services, so nothing from one test keeps listening in the next.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import static com.pelridor.pump.ppm.solution.BackgroundJourneys.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.PhoneStateUtil;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubAttendee;
import stubserver.StubPeek;
import stubserver.StubServers;

/** Multi-login limit: a login of the same user on another device ends this device's session. */
public class MultiLoginJobTest extends AppTestBase {

    /**
     * The numeric user id the stub server holds for user70; the push key must map to this value
     * before a test goes on.
     */
    private static final int USER70 = 1070;

    /**
     * The stub servers the app under test is pointed at, shared by the StubAttendee logins and the
     * StubPeek lookups.
     */
    private final StubServers servers = StubPointedApplication.servers();

    @After
    public void off() {
        UpdateMain.getInstance().updateClear();
        BackgroundJourneys.stopServices();
    }

    /** user70 on the main menu, with its push session bound to it on the server. */
    private MainMenuActivity menuWithPush() {
        // Emptying the key first means the wait below can only be met by a key obtained through
        // this login, not one left over from an earlier test.
        PushModuleManager.mPushKey = "";
        MainMenuActivity menu = SignInJourneys.loginToMainMenu("user70", "pass70", "7070");
        assertTrue("push key never reached TMM", runUntil(() -> PushModuleManager.mPushKey.length() > 0
                && Integer.valueOf(USER70).equals(StubPeek.pushKeyUser(servers, PushModuleManager.mPushKey)), 20000));
        return menu;
    }

    /**
     * Counts only the latest dialog, and only while it is showing and has a confirmMessage view,
     * so other dialogs never pass.
     */
    private static boolean confirmShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.confirmMessage) != null;
    }

    @Test
    public void loginOfTheSameUserOnAnotherDeviceLogsThisDeviceOut() throws Exception {
        MainMenuActivity menu = menuWithPush();
        // The second login comes from a device id that differs from this one's.
        assertEquals(0, StubAttendee.loginFrom(servers, "other-device", "user70", "pass70"));
        assertTrue("no multi-login notice", runUntil(MultiLoginJobTest::confirmShowing, 10000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage);
        assertEquals(menu.getString(R.string.limit_multi_logins_msg_logout), message.getText().toString());
        SignInJourneys.pressOk();
        Intent root = Journeys.nextIntent(menu, MainMenuActivity.class);
        assertEquals(TionTaskManager.Action.GO_LOGOUT, root.getAction());
        assertEquals("", PUMPPreferences.getInstance().loadLoginEmployeeNum(menu));
    }

    @Test
    public void loginAgainFromThisSameDeviceKeepsTheSession() throws Exception {
        MainMenuActivity menu = menuWithPush();
        // Using this device's own Wi-Fi MAC makes the stub see the same device logging in again.
        assertEquals(0, StubAttendee.loginFrom(servers, PhoneStateUtil.getWifiMacAddress(menu), "user70", "pass70"));
        // A condition that never holds just lets two seconds pass, giving any notice time to
        // arrive before the check.
        runUntil(() -> false, 2000);
        assertFalse("same device was logged out", confirmShowing());
        assertEquals("user70", PUMPPreferences.getInstance().loadLoginEmployeeNum(menu));
    }
}
