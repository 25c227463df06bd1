/*
 * Checks the video call window service the main menu starts: after login it must run in the
 * foreground and have added a call view, hidden at first. The test then drives it directly: hide
 * with a room address shows the view and loads that address into its WebView, the hide button
 * hides it again, and the close button hides it and ends the call. isSameRtcUrl returning false
 * for the room is taken as the call having ended.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.pelridor.pump.ppm.solution.OfflineTestBase;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Video call window: the foreground overlay service the main menu starts and binds. */
public class FloatingWebRtcWindowTest extends OfflineTestBase {

    @Test
    public void mainMenuStartsTheCallWindow_showHideAndClose() throws Exception {
        // The user has let the app draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        FloatingWebRtcWindow call = OfflineJourneys.create(FloatingWebRtcWindow.class);
        OfflineJourneys.loginToMainMenu();
        assertTrue("not started in the foreground", OfflineJourneys.idleUntil(
                () -> shadowOf(call).getLastForegroundNotification() != null, 5000));
        View window = null;
        // The call view is picked from all views added to the window manager as one holding
        // btn_hide; if several do, the last one wins.
        for (View v : ((ShadowWindowManagerImpl) shadowOf((WindowManager) call.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.btn_hide) != null) {
                window = v;
            }
        }
        assertNotNull("no call window added", window);
        assertEquals("hidden until a call opens", View.GONE, window.getVisibility());

        String room = "http://127.0.0.1/rtc/room/MTNG0004";
        // Despite its name, hide with a room address makes the view visible, as the next two
        // checks require.
        call.hide(room);
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals(room, shadowOf((WebView) window.findViewById(R.id.webview)).getLastLoadedUrl());

        window.findViewById(R.id.btn_hide).performClick();
        assertEquals(View.GONE, window.getVisibility());
        call.hide(room);
        assertEquals(View.VISIBLE, window.getVisibility());
        window.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, window.getVisibility());
        // After close the room no longer matches the service's call address.
        assertTrue("call not ended", call.isSameRtcUrl(room) == false);
    }
}
