/*
 * Drives the launch from IntroActivity into the permission check screen with the runtime
 * permissions not granted. It then checks that the check explains the refusal in a dialog, sends
 * the user to the app's settings page and finishes with a cancelled result.
 */
package com.pelridor.pump.ppm.solution.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.login.IntroActivity;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The permission check the launch makes. */
public class PermissionJobsTest extends AppTestBase {

    @After
    public void stopListening() {
        // UpdateMain is a process-wide singleton, so observers registered by the screens opened
        // here would otherwise keep receiving updates in later tests.
        UpdateMain.getInstance().updateClear();
    }

    @Test
    public void launchWithoutThePermissionsSendsTheUserToTheAppSettingsAndReportsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        // Reports the app as exempt from battery optimization, so the ungranted permissions are
        // what the check finds unmet.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        IntroActivity intro = Journeys.open(IntroActivity.class);
        // Uses the intent IntroActivity actually started, so the check screen is opened with the
        // launch's own extras.
        Intent request = Journeys.nextIntent(intro, TmmPermissionCheckActivity13.class);
        TmmPermissionCheckActivity13 check = Journeys.open(TmmPermissionCheckActivity13.class, request);

        // Polls for up to 5 s; isShowing is required because the latest dialog may be one already
        // dismissed.
        assertTrue("no explanation", idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(check.getString(R.string.permission_denined_message, check.getString(R.string.app_name)),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(check::isFinishing, 3000));
        Intent settings = shadowOf(check).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app through a package: URI, so the details page opens on
        // this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // A cancelled result is how the caller of the check learns that the permissions were not
        // granted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
    }
}
