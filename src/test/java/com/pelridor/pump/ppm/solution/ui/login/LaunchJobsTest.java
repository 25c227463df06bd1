/*
 * Runs the intro screen's launch sequence against the stub server. The installed version or the
 * saved server settings are varied by Application subclasses chosen with @Config. Each subclass
 * changes its state in onCreate before calling the parent onCreate, so the change is in place when
 * the app sets itself up. The tests then follow the intro through its dialogs: network error,
 * upgrade prompt with the installer start, version error, server notice with don't-show-again,
 * network loss before routing, and a saved auto login that leads to the PIN keypad. notices counts
 * the NoticeMsgDialogs shown so far, which lets two launches be compared.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.SignInJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.lock.LockScreenKeypadActivity;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.dialog.NoticeMsgDialog;
import com.tion.solution.tmm.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launch sequence against the server's answers. */
public class LaunchJobsTest extends AppTestBase {

    /** Screens of earlier tests stay registered for server replies in the process-wide UpdateMain. */
    @After
    public void stopListening() {
        UpdateMain.getInstance().updateClear();
    }

    /** An installed build older than the one the server publishes. */
    public static class OlderBuildApp extends StubPointedApplication {
        @Override
        public void onCreate() {
            // Overwrites the version name that the package manager reports for this package, so
            // the launch check sees 0.9.0.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionName = "0.9.0";
            super.onCreate();
        }
    }

    /** A build newer than any the server knows: the server answers a version error. */
    public static class UnknownBuildApp extends StubPointedApplication {
        @Override
        public void onCreate() {
            // Same as the older build, but with 9.9.9 as the reported version name.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionName = "9.9.9";
            super.onCreate();
        }
    }

    /** Server settings saved with a TMM port where nothing listens. */
    public static class UnreachableServerApp extends StubPointedApplication {
        @Override
        public void onCreate() {
            // Binding to port 0 lets the system pick a free loopback port. The test keeps its
            // number, and try-with-resources closes the socket, so nothing listens on that port
            // afterwards.
            int closed;
            try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                closed = s.getLocalPort();
            } catch (java.io.IOException e) {
                // A failed bind stops the application's creation instead of leaving the port
                // unset.
                throw new IllegalStateException(e);
            }
            PUMPPreferences prefs = PUMPPreferences.getInstance();
            // All three servers point at 127.0.0.1. Only the TMM port is the closed one; PPS and
            // TVT keep the stub's push and HTTP ports.
            prefs.saveServerInfoTmmIp(this, "127.0.0.1");
            prefs.saveServerInfoTmmPort(this, closed);
            prefs.saveServerInfoPpsIp(this, "127.0.0.1");
            prefs.saveServerInfoPpsPort(this, servers().getPushPort());
            prefs.saveServerInfoTvtIp(this, "127.0.0.1");
            prefs.saveServerInfoTvtPort(this, servers().getHttpPort());
            super.onCreate();
        }
    }

    @Test
    @Config(application = UnreachableServerApp.class)
    public void launchWithTheServerUnreachableShowsTheNetworkErrorAndCloses() {
        // The launch cannot reach TMM and shows the network error that also closes the app. OK
        // finishes the intro.
        IntroActivity intro = Journeys.open(IntroActivity.class);
        TextView msg = SignInJourneys.messageDialog().findViewById(R.id.confirmMessage);
        assertEquals(intro.getString(R.string.err_msg_check_net_status_app_exit), msg.getText().toString());
        SignInJourneys.pressOk();
        assertTrue(idleUntil(intro::isFinishing, 5000));
    }

    @Test
    @Config(application = OlderBuildApp.class)
    public void launchOfAnOlderBuildOffersTheUpgradeDownloadsAndInstallsIt() {
        Application app = RuntimeEnvironment.getApplication();
        IntroActivity intro = Journeys.open(IntroActivity.class);
        // Makes the ActivityManager shadow report IntroActivity as the top activity of the only
        // running task, before the test waits for the upgrade prompt.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, IntroActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // Waits for a platform AlertDialog that is showing. Since no screen has started yet, the
        // prompt comes before any permission check.
        assertTrue("no upgrade prompt", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_update), shadowOf(prompt).getMessage().toString());
        assertNull("no permission check before the upgrade", shadowOf(intro).peekNextStartedActivity());
        // The positive button starts the download. The next dialog with an ok view must be a
        // different dialog from the prompt and must carry the success message.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null, 15000));
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.confirmMessage);
        assertEquals(app.getString(R.string.message_update_suc), msg.getText().toString());
        SignInJourneys.pressOk();
        // After OK, the installer is started from the application, not from the intro. The
        // idleUntil result is ignored here; the assertNotNull below does the check.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer not started", install);
        // The installer intent is an ACTION_VIEW with the Android package archive MIME type, and
        // the intro is finishing.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(intro.isFinishing());
    }

    @Test
    @Config(application = UnknownBuildApp.class)
    public void launchAnsweredWithAVersionErrorShowsTheServiceNoticeAndCloses() {
        IntroActivity intro = Journeys.open(IntroActivity.class);
        // The version error dialog shows with nothing started behind it, and OK finishes the
        // intro.
        SignInJourneys.messageDialog();
        assertNull(shadowOf(intro).peekNextStartedActivity());
        SignInJourneys.pressOk();
        assertTrue(idleUntil(intro::isFinishing, 5000));
    }

    @Test
    public void serverNoticeDismissedWithDontShowAgainIsNotShownOnTheNextLaunch() {
        // Permissions are granted and the permission screen is passed, so the stub server's notice
        // is the next dialog.
        Journeys.grantDevicePermissions();
        IntroActivity intro = Journeys.open(IntroActivity.class);
        Journeys.passPermissionScreen(intro);
        TextView text = SignInJourneys.messageDialog().findViewById(R.id.confirmMessage);
        assertEquals("Stub server notice", text.getText().toString());
        // Don't-show-again closes the dialog at once and saves notice id 1, and the login screen
        // follows.
        SignInJourneys.messageDialog().findViewById(R.id.btn_not_show).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, PUMPPreferences.getInstance().loadNoticeId(intro));
        Journeys.nextIntent(intro, LoginActivity.class);

        // The notice count taken before the second launch must be the same after it, so the second
        // launch skipped the notice with the saved id.
        long notices = notices();
        IntroActivity again = Journeys.open(IntroActivity.class);
        Journeys.passPermissionScreen(again);
        Journeys.nextIntent(again, LoginActivity.class);
        assertEquals("the notice showed again", notices, notices());
    }

    private static long notices() {
        // Counts every shown dialog in the test that is a NoticeMsgDialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NoticeMsgDialog).count();
    }

    @Test
    public void launchThatLosesTheNetworkBeforeRoutingSaysSoAndCloses() {
        Journeys.grantDevicePermissions();
        IntroActivity intro = Journeys.open(IntroActivity.class);
        Journeys.passPermissionScreen(intro);
        SignInJourneys.messageDialog();
        // The active network is removed while the first dialog shows. Pressing OK then brings the
        // connect_fail message, and OK finishes the intro without starting any screen.
        shadowOf((ConnectivityManager) intro.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignInJourneys.pressOk();
        assertTrue(idleUntil(() -> ((TextView) SignInJourneys.messageDialog().findViewById(R.id.confirmMessage))
                .getText().toString().equals(intro.getString(R.string.connect_fail)), 5000));
        SignInJourneys.pressOk();
        assertTrue(idleUntil(intro::isFinishing, 5000));
        assertNull(shadowOf(intro).peekNextStartedActivity());
    }

    @Test
    public void launchWithASavedAutoLoginGoesToThePinLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // The saved PIN reset, auto login on and employee number user1 route the intro to the PIN
        // keypad after the first dialog's OK.
        PUMPPreferences.getInstance().savePinCodeReset(app);
        PUMPPreferences.getInstance().saveLoginAutoOnOff(app, true);
        PUMPPreferences.getInstance().saveLoginEmployeeNum(app, "user1");
        Journeys.grantDevicePermissions();
        IntroActivity intro = Journeys.open(IntroActivity.class);
        Journeys.passPermissionScreen(intro);
        SignInJourneys.pressOk();
        Journeys.nextIntent(intro, LockScreenKeypadActivity.class);
    }
}
