/*
 * Starts the intro screen under the app's own PPMApplication and checks that the server's answer
 * to the update check leads to the permission check screen.
 */
package com.pelridor.pump.ppm.solution.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.PPMApplication;
import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    /** Start from the launcher: the update check goes to the server and its answer moves on to the permission check. */
    @Test
    public void launcherStartsAndTheUpdateCheckIsAnswered() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PPMApplication);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The one-element array lets the lambda store the started intent while the local variable
        // stays effectively final. The condition polls for up to 15 seconds until a started intent
        // appears.
        final Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(intro).getNextStartedActivity()) != null, 15000));
        // The first screen started must be TmmPermissionCheckActivity13.
        assertEquals(TmmPermissionCheckActivity13.class.getName(), next[0].getComponent().getClassName());
    }
}
