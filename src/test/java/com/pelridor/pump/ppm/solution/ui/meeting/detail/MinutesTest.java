package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Minutes of an ended meeting. The detail screen keeps its minutes button hidden
 * (showHideMinutesButton), so the tests press the button's handler as the code wires it.
 */
public class MinutesTest extends DetailTestBase {

    /** The minutes of an ended meeting open with their text, author and files; a file opens the viewer; close leaves. */
    @Test
    public void minutesOfAnEndedMeetingShowAndOpenTheirFile() {
        MeetingDetailActivity detail = MeetingControlTest.openAsHost("MTNG0052");
        detail.findViewById(R.id.ib_meeting_minutes).performClick();
        Intent started = DetailJourneys.started(detail, MinutesActivity.class.getName());
        assertEquals(MinutesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MTNG0052", started.getStringExtra("mtngId"));
        assertEquals("MIN0051", started.getStringExtra("minutesId"));

        MinutesActivity minutes = DetailJourneys.open(MinutesActivity.class, started);
        assertTrue(idleUntil(() -> visibleTexts(minutes).contains("Keep the weekly demo."), 10000));
        assertTrue(visibleTexts(minutes).contains("Erin Yoon"));
        ListView files = minutes.findViewById(R.id.lv_minutes_attcfile);
        assertEquals(1, files.getAdapter().getCount());
        shadowOf(files).performItemClick(0);
        Intent viewer = DetailJourneys.started(minutes, "com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
        assertEquals("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW", viewer.getAction());
        assertEquals("FILE0004", viewer.getStringExtra("Attached_ID"));
        assertEquals("MIN0051", viewer.getStringExtra("Minutes_ID"));

        minutes.findViewById(R.id.ib_minutes_close).performClick();
        assertTrue(minutes.isFinishing());
    }

    /** A meeting without minutes gets the server's refusal and a notice instead of the minutes screen. */
    @Test
    public void meetingWithoutMinutesShowsANotice() {
        MeetingDetailActivity detail = MeetingControlTest.openAsHost("MTNG0053");
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.ib_meeting_minutes).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(detail.getString(R.string.msg_document_viewer_check)), 10000));
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !MinutesActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
