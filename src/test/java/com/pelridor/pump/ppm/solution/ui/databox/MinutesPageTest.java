/*
 * Checks the minutes web screen opened with only a meeting id in its intent. The screen builds the
 * server page address from that id and the logged-in employee. The first test reads the last URL
 * the shadow WebView loaded. The second drives the back key through the shadow's canGoBack flag
 * and feeds a JS alert to the page's chrome client, so it can check the alert appears as a dialog.
 * Both tests start from openMinutesPage, which logs in first.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The minutes web page, opened with the intent the document box starts for a meeting's minutes row. */
public class MinutesPageTest extends DetailTestBase {

    /**
     * Logs in before opening because the expected URL carries the login id, which the intent does
     * not supply; the intent holds only MEETING_ID, as the box's minutes row gives it.
     */
    static MinutesActivity openMinutesPage() {
        DetailJourneys.loginToMainMenu("user51", "pass51", "5151");
        Intent row = new Intent(RuntimeEnvironment.getApplication(), MinutesActivity.class);
        row.putExtra("MEETING_ID", "MTNG0052");
        return DetailJourneys.open(MinutesActivity.class, row);
    }

    /** The page asked for is the server's minutes page of that meeting for the logged-in employee. */
    @Test
    public void pageOfTheMeetingsMinutesIsLoadedFromTheServer() {
        MinutesActivity page = openMinutesPage();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Base64.DEFAULT ends the encoding with a line break, so the expected URL keeps it inside
        // the sawonNo value; encoding with the same flag keeps the comparison exact.
        String employee = Base64.encodeToString("user51".getBytes(), Base64.DEFAULT);
        assertEquals("http://127.0.0.1:30000/meetmeeting/sso/ssoPage.jsp?actionFlag=minutes&mtngId=MTNG0052&sawonNo="
                + employee + "&mode=iNote", url);
    }

    /** Back goes back within the page while it can, then leaves; the page's JS alert shows as a dialog whose OK answers it. */
    @Test
    public void backNavigatesThePageAndAlertsShow() {
        MinutesActivity page = openMinutesPage();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // With canGoBack true, the back key must go to WebView.goBack: onKeyDown returning true
        // and exactly one recorded goBack show the key was used up and the screen stayed open.
        shadow.setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        final boolean[] answered = new boolean[1];
        // The receiver records the answer; it runs once the alert handler completes the result
        // with confirm or cancel.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answered[0] = true;
            }
        }) { };
        shadow.getWebChromeClient().onJsAlert(web, "http://127.0.0.1:30000/", "Saved", result);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(visibleTexts(alert.getWindow().getDecorView()).toString(), visibleTexts(alert.getWindow().getDecorView()).contains("Saved"));

        ((android.app.AlertDialog) alert).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so any work posted by the OK click runs before answered is checked.
        idleUntil(() -> answered[0], 2000);
        assertTrue(answered[0]);

        // With no page history left, back must leave the screen instead of navigating.
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
