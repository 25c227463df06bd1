package com.pelridor.pump.ppm.solution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;

/**
 * The program's start (not one of the tests: surefire's default includes skip this name):
 * the stub servers on 127.0.0.1, the app pointed at them through its server settings, then
 * PPMApplication and the launcher IntroActivity, printing each screen as it shows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.seconds=N]
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        StubServers servers = StubPointedApplication.servers();
        System.out.println("stub servers on 127.0.0.1: tmm=" + servers.getTmmPort() + " push=" + servers.getPushPort()
                + " tds=" + servers.getTdsPort() + " http=" + servers.getHttpPort());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getName());

        Journeys.grantDevicePermissions();
        IntroActivity intro = Journeys.open(IntroActivity.class);
        show(intro);
        Journeys.passPermissionScreen(intro);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || shadowOf(intro).peekNextStartedActivity() != null, 15000);
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            System.out.println("dialog on " + intro.getClass().getSimpleName() + ": " + visibleTexts(notice.getWindow().getDecorView()));
            Journeys.pressOk();
        }
        LoginActivity login = Journeys.next(intro, LoginActivity.class);
        show(login);

        long seconds = Long.getLong("start.seconds", 0L);
        idleUntil(() -> false, seconds * 1000);
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("  texts: " + visibleTexts(activity));
    }
}
