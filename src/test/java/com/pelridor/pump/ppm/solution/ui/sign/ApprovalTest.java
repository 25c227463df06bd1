package com.pelridor.pump.ppm.solution.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign popup (I), opened with the intent the document viewer's sign button starts. */
public class ApprovalTest extends DetailTestBase {

    static ApprovalActivity openSign() {
        DetailJourneys.loginToMainMenu("user51", "pass51", "5151");
        Intent sign = new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class);
        sign.putExtra("INTENT_KEY_MEETING_ID", "5001");
        sign.putExtra("INTENT_KEY_FILE_ID", "FILE0001");
        sign.putExtra("INTENT_KEY_ACTIVITY", "DocViewerActivity");
        return DetailJourneys.open(ApprovalActivity.class, sign);
    }

    /** I: OK without a signature is refused with a notice and the popup stays. */
    @Test
    public void okWithoutASignatureIsRefused() {
        ApprovalActivity sign = openSign();
        sign.findViewById(R.id.btn_approval_ok).performClick();
        assertEquals("저장할 서명이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
    }

    /** I: cancel closes the popup without a result. */
    @Test
    public void cancelClosesWithoutResult() {
        ApprovalActivity sign = openSign();
        sign.findViewById(R.id.btn_approval_cancel).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
    }
}
