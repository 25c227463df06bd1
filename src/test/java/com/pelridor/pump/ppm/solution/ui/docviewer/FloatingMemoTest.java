package com.pelridor.pump.ppm.solution.ui.docviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.pelridor.pump.ppm.solution.OfflineTestBase;
import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.tion.solution.tmm.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Floating memo pad (O3, and H4 from the offline viewer): an overlay window of its own service. */
@Config(shadows = DrawingSurfaceShadow.class)
public class FloatingMemoTest extends OfflineTestBase {

    private static List<View> overlays(Context context) {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void o3_memoButton_opensTheMemoPadWindowAndCloseHidesIt() throws Exception {
        OfflineDocViewerActivity viewer = OfflineJourneys.openDownloaded("FILE0001", "Quarterly plan.pdf", 4);
        viewer.findViewById(R.id.ib_menu_memo).performClick();
        assertTrue("memo pad not started", OfflineJourneys.idleUntil(() -> OfflineJourneys.running(FloatingMemo.class) != null, 5000));
        FloatingMemo memo = OfflineJourneys.running(FloatingMemo.class);
        View pad = null;
        for (View v : overlays(memo)) {
            if (v.findViewById(R.id.ib_menu_fold) != null) {
                pad = v;
            }
        }
        assertNotNull("no memo pad window", pad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        pad.findViewById(R.id.ib_menu_close).performClick();
        // Closing with nothing drawn hides the pad; the service stays for the viewer to show it again.
        assertEquals(View.GONE, pad.getVisibility());
    }
}
