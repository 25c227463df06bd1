/*
 * Starts the picture-in-picture document service with the extras the viewer's file list uses and
 * finds its view among those added to the window manager. It checks the file title, waits for the
 * page label to show the page count, and checks the change button is visible. A second start
 * carrying only the action "finish" must then hide the same view. DrawingSurfaceShadow is
 * installed for the class, and its show is called on the page view before the label is awaited.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.view.View;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.OfflineTestBase;
import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Picture-in-picture document window: a meeting file popped out of the viewer's file list. */
@Config(shadows = DrawingSurfaceShadow.class)
public class FloatingWindowTest extends OfflineTestBase {

    /** The intent the viewer's file list starts the window with. */
    private static Intent popOut(String name, String id, String meetingId) {
        // Extras go under the keys exactly as written here, spelling included; sync and
        // isVisibllity are both false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingWindow.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("meeting_id", meetingId);
        intent.putExtra("sync", false);
        intent.putExtra("isVisibllity", false);
        intent.setPackage("com.tion.solution.tmm.wemeets");
        return intent;
    }

    @Test
    public void poppedOutFile_showsItsPagesAndFinishHidesIt() throws Exception {
        OfflineJourneys.loginToMainMenu();
        FloatingWindow window = OfflineJourneys.start(popOut("Quarterly plan.pdf", "FILE0001", "MTNG0004"));
        View root = null;
        // As in the call window test, the view is found by a child id, here floating_title; the
        // last matching view wins.
        for (View v : ((ShadowWindowManagerImpl) shadowOf((WindowManager) window.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.floating_title) != null) {
                root = v;
            }
        }
        assertNotNull("no window added", root);
        DrawingSurfaceShadow.show(root.findViewById(R.id.docview));
        assertEquals("Quarterly plan.pdf", ((TextView) root.findViewById(R.id.floating_title)).getText().toString());
        TextView pageInfo = root.findViewById(R.id.page_info);
        // Polls up to 15000 ms for the label to end in 4, the page count this file is expected to
        // show.
        assertTrue("pages not shown: " + pageInfo.getText(), OfflineJourneys.idleUntil(() -> pageInfo.getText().toString().endsWith("4"), 15000));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_change).getVisibility());
        View shown = root;

        // This intent carries no file extras, only the action finish.
        Intent finish = new Intent(RuntimeEnvironment.getApplication(), FloatingWindow.class);
        finish.putExtra("action", "finish");
        OfflineJourneys.start(finish);
        // Only the visibility of the view found earlier is checked, not whether it left the window
        // manager.
        assertEquals(View.GONE, shown.getVisibility());
    }
}
