package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.OfflineTestBase;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A stroke saved in the offline viewer is there again when the downloaded file is opened
 * again. The save goes to the server as the code sends it (its DB save step, procSaveModeForDB,
 * hands on to the server save and stages no pages in the local DB).
 */
@Config(shadows = DrawingSurfaceShadow.class)
public class OfflineLocalCopyTest extends OfflineTestBase {

    @Test
    public void savedStroke_isShownWhenTheFileOpensAgain() throws Exception {
        DataBoxActivity box = OfflineJourneys.openBox();
        DocboxListItem item = OfflineJourneys.storeDownloadedFile("FILE_OFF80", "Field guide.pdf", 3, "101");
        OfflineDocViewerActivity viewer = OfflineJourneys.openFile(box, item);
        viewer.findViewById(R.id.rb_docview_mode_draw).performClick();
        DocViewerTestBase.stroke(viewer.findViewById(R.id.docview), 100, 100, 300, 200);
        viewer.findViewById(R.id.ib_menu_save).performClick();
        assertEquals(viewer.getString(R.string.memo_saved), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.ib_menu_close).performClick();
        assertTrue(OfflineJourneys.idleUntil(viewer::isFinishing, 5000));

        OfflineDocViewerActivity again = OfflineJourneys.openFile(box, item);
        DocView page = again.findViewById(R.id.docview);
        assertTrue("stroke not shown again", OfflineJourneys.idleUntil(() -> page.mDrawBoardMgn.getLineData(1).size() > 0, 10000));
    }
}
