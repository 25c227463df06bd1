package com.pelridor.pump.ppm.solution.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.pelridor.pump.ppm.solution.DrawingSurfaceShadow;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerTestBase;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubPeek;

/** The sign popup, opened with the intent the document viewer's sign button starts. */
public class ApprovalTest extends DetailTestBase {

    static ApprovalActivity openSign() {
        DetailJourneys.loginToMainMenu("user51", "pass51", "5151");
        Intent sign = new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class);
        sign.putExtra("INTENT_KEY_MEETING_ID", "5001");
        sign.putExtra("INTENT_KEY_FILE_ID", "FILE0001");
        sign.putExtra("INTENT_KEY_ACTIVITY", "DocViewerActivity");
        return DetailJourneys.open(ApprovalActivity.class, sign);
    }

    /** OK without a signature is refused with a notice and the popup stays. */
    @Test
    public void okWithoutASignatureIsRefused() {
        ApprovalActivity sign = openSign();
        sign.findViewById(R.id.btn_approval_ok).performClick();
        assertEquals("저장할 서명이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
    }

    /**
     * A signature drawn with the pen is sent on OK as an SVG path with the time the popup shows;
     * the server stores it and the popup closes with OK. The signing surface takes its drawing
     * area from the surface's size (surfaceChanged), which the host's SurfaceView never reports
     * (the shadow does); with the use-pen setting on (its default) a finger pans and a pen draws.
     */
    @Test
    @Config(shadows = DrawingSurfaceShadow.class)
    public void drawnSignatureIsSentAndStored() {
        ApprovalActivity sign = openSign();
        DocView surface = sign.findViewById(R.id.docview);
        DrawingSurfaceShadow.show(surface);
        DocViewerTestBase.stroke(surface, 40, 60, 200, 120);
        String shownTime = ((TextView) sign.findViewById(R.id.tv_sign_time)).getText().toString();
        sign.findViewById(R.id.btn_approval_ok).performClick();

        assertTrue(idleUntil(sign::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        String stored = StubPeek.sign(StubPointedApplication.servers(), "5001", 1051);
        assertTrue(stored, stored != null && stored.contains("<svg") && stored.contains("<path d=\\\"M ") && stored.contains(shownTime));
    }

    /** A colour picked in the tool bar becomes the pen colour of the signature. */
    @Test
    public void pickedLineColourBecomesThePenColour() {
        ApprovalActivity sign = openSign();
        DocView surface = sign.findViewById(R.id.docview);
        View red = sign.findViewById(R.id.cb_line_color_1);
        long t = SystemClock.uptimeMillis();
        red.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        red.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(0xe9, surface.mDrawBoardMgn.getSettingInfo().getColorRed());
    }

    /** Cancel closes the popup without a result. */
    @Test
    public void cancelClosesWithoutResult() {
        ApprovalActivity sign = openSign();
        sign.findViewById(R.id.btn_approval_cancel).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
    }
}
