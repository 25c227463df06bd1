package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import org.junit.Test;

public class DocViewerDrawTest extends DocViewerTestBase {

    /** In a shared meeting: the presenter's pen stroke goes to the server and is drawn again when the file is reopened. */
    @Test
    public void sharedStrokeIsDrawnAgainOnReopen() {
        login("user1", "pass1", "1111");
        MeetingDetailActivity detail = meetingDetail("MTNG0001");
        DocView doc = pageShown(openFile(detail, 0));
        idleUntil(() -> false, 1000);
        int before = doc.mDrawBoardMgn.getSyncLineData(1).size();
        stroke(doc, 60, 80, 200, 240);
        assertEquals(before + 1, doc.mDrawBoardMgn.getSyncLineData(1).size());

        DocView again = pageShown(openFile(detail, 0));
        assertTrue("stroke not drawn again", idleUntil(() -> again.mDrawBoardMgn.getSyncLineData(1).size() == before + 1, 10000));
    }

    /** A personal stroke is saved (ProcSave, M00000064) and drawn again when the file is reopened. */
    @Test
    public void savedStrokeIsDrawnAgainOnReopen() {
        login("user1", "pass1", "1111");
        MeetingDetailActivity detail = meetingDetail("MTNG0004");
        DocViewerActivity viewer = openFile(detail, 0);
        DocView doc = pageShown(viewer);
        stroke(doc, 60, 80, 200, 240);
        assertEquals(1, doc.mDrawBoardMgn.getLineData(1).size());
        viewer.findViewById(R.id.ib_menu_save).performClick();
        assertTrue("not saved", idleUntil(() -> !doc.mDrawBoardMgn.hasSaveData(), 10000));

        DocView again = pageShown(openFile(detail, 0));
        assertTrue("stroke not drawn again", idleUntil(() -> again.mDrawBoardMgn.getLineData(1).size() == 1, 10000));
    }
}
