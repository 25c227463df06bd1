package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWebRtcWindow;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMeetingAttendeePopup;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubAttendee;

/** The host's controls on a meeting's detail screen: start and end, report approval steps, attendee details, adding attendees. */
public class MeetingControlTest extends DetailTestBase {

    /** Logs the host of the design meetings (user51) in and opens one of them from today's list. */
    static MeetingDetailActivity openAsHost(String mtngId) {
        MainMenuActivity menu = DetailJourneys.loginToMainMenu("user51", "pass51", "5151");
        MeetingDetailActivity detail = DetailJourneys.openFromList(menu, R.id.btn_meeting, mtngId, MeetingDetailActivity.class);

        assertTrue(visibleTexts(detail).toString(), idleUntil(() -> visibleTexts(detail).contains("Erin Yoon Lead"), 15000));
        return detail;
    }

    private static Dialog newDialog(Dialog before) {
        assertTrue("no dialog", idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** The host starts the meeting (the viewer opens for the host), then ends it; the screen follows the server's status. */
    @Test
    public void hostStartsThenEndsTheMeeting() {
        MeetingDetailActivity detail = openAsHost("MTNG0051");
        Button status = detail.findViewById(R.id.meeting_info_button);
        assertEquals(detail.getString(R.string.meeting_detail_button_start), status.getText().toString());

        status.performClick();
        Dialog confirm = newDialog(null);
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains(detail.getString(R.string.meeting_meeting_start)));
        confirm.findViewById(R.id.yes).performClick();
        assertTrue(idleUntil(() -> detail.getString(R.string.meeting_detail_button_finish).equals(status.getText().toString()), 10000));
        DetailJourneys.started(detail, "com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");

        status.performClick();
        Dialog end = newDialog(confirm);
        assertTrue(visibleTexts(end.getWindow().getDecorView()).contains(detail.getString(R.string.meeting_meeting_end)));
        end.findViewById(R.id.yes).performClick();
        assertTrue(idleUntil(() -> visibleTexts(detail).contains(detail.getString(R.string.meeting_detail_status_finish)), 10000));
    }

    /** A search word shorter than two letters is refused with a notice; a found person is added after the host confirms. */
    @Test
    public void hostAddsAnAttendeeFoundBySearch() {
        MeetingDetailActivity detail = openAsHost("MTNG0053");
        View add = detail.findViewById(R.id.btn_add_attendee);
        assertTrue(idleUntil(() -> add.getVisibility() == View.VISIBLE, 5000));
        add.performClick();
        ImAddMeetingAttendeePopup popup = ReflectionHelpers.getField(detail, "mSearchPopup");
        ListView found = popup.getList();
        EditText word = found.getRootView().findViewById(R.id.et_attendee_search);

        word.setText("");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(detail.getString(R.string.popup_add_attendee_input_err), ShadowToast.getTextOfLatestToast());

        word.setText("Song");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(idleUntil(() -> visibleTexts(found).contains("Gina Song Intern"), 5000));
        found.getAdapter().getView(0, null, found).findViewById(R.id.btn_add_meeting_attendee).performClick();
        Dialog confirm = newDialog(null);
        confirm.findViewById(R.id.yes).performClick();

        ListView attendees = detail.findViewById(R.id.detail_attendee);
        assertTrue(idleUntil(() -> hasAttendee(attendees, "Gina Song"), 10000));
        assertFalse(popup.isShowing());
    }

    /** Tapping the host's card asks the server for the person's details and shows them. */
    @Test
    public void hostCardShowsThePersonsDetails() {
        MeetingDetailActivity detail = openAsHost("5001");
        detail.findViewById(R.id.main_user_info_layout).performClick();
        assertTrue(idleUntil(() -> {
            PopupWindow shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && visibleTexts(shown.getContentView()).contains("erin@example.com");
        }, 10000));
    }

    /** An attendee checked in from another device shows as present; the host hands over to them, and the server keeps the new host. */
    @Test
    public void hostHandsOverToAnAttendeeWhoCheckedIn() throws Exception {
        StubAttendee owen = StubAttendee.login(StubPointedApplication.servers(), "user141", "pass141");
        try {
            owen.checkIn("MTNG0140");
            MainMenuActivity menu = DetailJourneys.loginToMainMenu("user140", "pass140", "1401");
            MeetingDetailActivity detail = DetailJourneys.openFromList(menu, R.id.btn_meeting, "MTNG0140", MeetingDetailActivity.class);
            ListView attendees = detail.findViewById(R.id.detail_attendee);
            View[] hand = new View[1];
            assertTrue(idleUntil(() -> (hand[0] = handOver(attendees, 1141)) != null && hand[0].getVisibility() == View.VISIBLE, 15000));
            hand[0].performClick();
            newDialog(null).findViewById(R.id.yes).performClick();
            assertTrue(idleUntil(() -> "1141".equals(stored("MTNG0140", "presenterId")), 10000));
        } finally {
            owen.close();
        }
    }

    /** The host hand-over button of the attendee's row, or null while the attendee is not listed. */
    private static View handOver(ListView list, int user) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((MeetingAttendee) list.getAdapter().getItem(i)).userIdnfr == user) {
                return list.getAdapter().getView(i, null, list).findViewById(R.id.ib_attendee_process_guest);
            }
        }
        return null;
    }

    /** Logs a user of the finance reports in (user66 secretary, user67 approver) and opens a report from the report list. */
    private static MeetingDetailActivity openReport(String user, String pin, String mtngId, int buttonText) {
        MainMenuActivity menu = DetailJourneys.loginToMainMenu(user, user.replace("user", "pass"), pin);
        MeetingDetailActivity detail = DetailJourneys.openFromList(menu, R.id.btn_report, mtngId, MeetingDetailActivity.class);
        Button status = detail.findViewById(R.id.meeting_info_button);
        assertTrue(visibleTexts(detail).toString(), idleUntil(() -> status.isEnabled() && status.getVisibility() == View.VISIBLE
                && detail.getString(buttonText).equals(status.getText().toString()), 15000));
        return detail;
    }

    private static String stored(String mtngId, String key) {
        return stubserver.StubPeek.meetingValue(StubPointedApplication.servers(), mtngId, key);
    }

    /** The secretary confirms a requested report (11) as a paper report; the server keeps it as confirmed (12) with its date. */
    @Test
    public void secretaryConfirmsARequestedReportOnPaper() {
        MeetingDetailActivity detail = openReport("user66", "6666", "RPT0065", R.string.report_confirm_button_start);
        detail.findViewById(R.id.meeting_info_button).performClick();
        Dialog picker = newDialog(null);
        picker.findViewById(R.id.cb_report_paper).performClick();
        picker.findViewById(R.id.confirm_btn).performClick();
        AlertDialog sure = (AlertDialog) newDialog(picker);
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(idleUntil(() -> "12".equals(stored("RPT0065", "mtngStatus")), 10000));
        assertEquals("true", stored("RPT0065", "isPaper"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "000000", stored("RPT0065", "reportDate"));
        // The secretary is not the approver: the report now shows as in progress, without a step to take.
        assertTrue(idleUntil(() -> visibleTexts(detail).contains(detail.getString(R.string.report_detail_status_ing)), 10000));
    }

    /** The approver completes a confirmed report (12), choosing to leave an opinion; the server keeps it completed (14). */
    @Test
    public void approverCompletesAConfirmedReport() {
        MeetingDetailActivity detail = openReport("user67", "6767", "RPT0066", R.string.report_complete);
        detail.findViewById(R.id.meeting_info_button).performClick();
        Dialog ask = newDialog(null);
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains(detail.getString(R.string.report_feedback_question)));
        ask.findViewById(R.id.yes).performClick();

        assertTrue(idleUntil(() -> "14".equals(stored("RPT0066", "mtngStatus")), 10000));
        assertEquals("Y", stored("RPT0066", "feedbackYn"));
        assertTrue(idleUntil(() -> visibleTexts(detail).contains(detail.getString(R.string.report_detail_status_complete)), 10000));
    }

    /** On a completed report with an opinion the approver may update it; declining to leave one keeps the report completed. */
    @Test
    public void approverWithdrawsTheOpinionOfACompletedReport() {
        MeetingDetailActivity detail = openReport("user67", "6767", "RPT0067", R.string.report_feedback_update);
        detail.findViewById(R.id.meeting_info_button).performClick();
        newDialog(null).findViewById(R.id.no).performClick();

        assertTrue(idleUntil(() -> "N".equals(stored("RPT0067", "feedbackYn")), 10000));
        assertEquals("14", stored("RPT0067", "mtngStatus"));
        assertTrue(idleUntil(() -> visibleTexts(detail).contains(detail.getString(R.string.report_detail_status_complete)), 10000));
    }

    /** A report under review (13) is still a report, so its approver is taken as the approver. */
    @Test
    public void approverOfAReportUnderReviewIsTakenAsApprover() {
        java.util.Map<String, com.google.gson.JsonObject> meetings = ReflectionHelpers.getField(ReflectionHelpers.getField(StubPointedApplication.servers(), "store"), "meetings");
        meetings.get("RPT0066").addProperty("mtngStatus", "13");
        try {
            MeetingUserControlManager.getInstance().clear();
            MainMenuActivity menu = DetailJourneys.loginToMainMenu("user67", "pass67", "6767");
            DetailJourneys.openFromList(menu, R.id.btn_report, "RPT0066", MeetingDetailActivity.class);
            assertTrue(idleUntil(() -> MeetingUserControlManager.getInstance().isUserApproval(), 15000));
        } finally {
            meetings.get("RPT0066").addProperty("mtngStatus", "12");
        }
    }

    /** The approver (not the secretary) confirms a requested report (11); the server keeps it as confirmed (12). */
    @Test
    public void approverConfirmsARequestedReport() {
        MeetingDetailActivity detail = openReport("user151", "1511", "MTNG0150", R.string.report_confirm_button_start);
        detail.findViewById(R.id.meeting_info_button).performClick();
        Dialog picker = newDialog(null);
        picker.findViewById(R.id.confirm_btn).performClick();
        ((AlertDialog) newDialog(picker)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "12".equals(stored("MTNG0150", "mtngStatus")), 10000));
    }

    /** The approver completes a report under review (13); the server keeps it completed (14). */
    @Test
    public void approverCompletesAReportUnderReview() {
        MeetingDetailActivity detail = openReport("user151", "1511", "MTNG0151", R.string.report_detail_button_complete);
        detail.findViewById(R.id.meeting_info_button).performClick();
        ((AlertDialog) newDialog(null)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "14".equals(stored("MTNG0151", "mtngStatus")), 10000));
        assertTrue(idleUntil(() -> visibleTexts(detail).contains(detail.getString(R.string.report_detail_status_complete)), 10000));
    }

    private static boolean hasAttendee(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((MeetingAttendee) list.getAdapter().getItem(i)).name)) {
                return true;
            }
        }
        return false;
    }

    /** Files picked in the document box are added to the meeting; the refresh button shows them. */
    @Test
    public void filesPickedInTheDocumentBoxShowAfterRefresh() {
        MeetingDetailActivity detail = openAsHost("MTNG0053");
        detail.findViewById(R.id.add_file).performClick();
        Intent pick = DetailJourneys.started(detail, "com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity");
        assertEquals("com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity", pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("databox_select_mode", false));
        shadowOf(detail).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("databox_select_file", "FILE0001,FILE0004"));

        ListView files = detail.findViewById(R.id.detail_file);
        idleUntil(() -> false, 1000);
        detail.findViewById(R.id.refresh).performClick();
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 3, 10000));
        assertTrue(visibleTexts(files).containsAll(java.util.Arrays.asList("Quarterly plan.pdf", "Team notes.pdf")));
    }

    /** The star of a file row marks it a favourite; the server keeps the mark, so it is still set after a refresh. */
    @Test
    public void fileStarIsKeptByTheServer() {
        MeetingDetailActivity detail = openAsHost("5001");
        ListView files = detail.findViewById(R.id.detail_file);
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1, 10000));
        View star = files.getAdapter().getView(0, null, files).findViewById(R.id.iv_meeting_favorite);
        star.performClick();
        assertEquals(R.drawable.ic_favorite_p, shadowOf(star.getBackground()).getCreatedFromResId());
        idleUntil(() -> false, 1000);
        detail.findViewById(R.id.refresh).performClick();
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1
                && shadowOf(files.getAdapter().getView(0, null, files).findViewById(R.id.iv_meeting_favorite).getBackground())
                        .getCreatedFromResId() == R.drawable.ic_favorite_p, 10000));
        files.getAdapter().getView(0, null, files).findViewById(R.id.iv_meeting_favorite).performClick();
    }

    /** The video button first asks for the right to draw over other apps. */
    @Test
    public void videoButtonAsksForTheOverlayRight() {
        MeetingDetailActivity detail = openAsHost("5001");
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.btn_go_webrtc).performClick();
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null, 5000));
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals("package:" + detail.getPackageName(), ask.intent.getDataString());
        assertEquals(1002, ask.requestCode);
    }

    /** The settings button opens the settings popup; back leaves the detail for the list with result 1. */
    @Test
    public void settingsPopupAndBack() {
        MeetingDetailActivity detail = openAsHost("5001");
        detail.findViewById(R.id.setting).performClick();
        PopupWindow settings = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(settings);
        assertTrue(settings.isShowing());
        detail.findViewById(R.id.btn_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(1, shadowOf(detail).getResultCode());
    }

    /** After the call of one meeting is closed and a new intent moves the screen to another meeting, the video button opens that meeting's room. */
    @Test
    public void videoButtonOpensTheRoomOfTheMeetingShown() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatingWebRtcWindow call = OfflineJourneys.create(FloatingWebRtcWindow.class);
        try {
            MeetingDetailActivity detail = openAsHost("5001");
            detail.findViewById(R.id.btn_go_webrtc).performClick();
            assertTrue(callUrl(call), callUrl(call).contains("roomId=105001&"));
            callWindow(call).findViewById(R.id.btn_close).performClick();
            detail.onNewIntent(DetailJourneys.meetingDetailIntent("5002", "10"));
            detail.findViewById(R.id.btn_go_webrtc).performClick();
            assertTrue(callUrl(call), callUrl(call).contains("roomId=105002&"));
        } finally {
            OfflineJourneys.reset();
        }
    }

    /** The newest call window the video service shows. */
    private static View callWindow(FloatingWebRtcWindow call) {
        View window = null;
        for (View v : ((ShadowWindowManagerImpl) shadowOf((WindowManager) call.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.webview) != null) {
                window = v;
            }
        }
        assertNotNull("no call window", window);
        return window;
    }

    private static String callUrl(FloatingWebRtcWindow call) {
        return String.valueOf(shadowOf((WebView) callWindow(call).findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The secretary confirms a requested report face to face at a picked time; the server keeps that time. */
    @Test
    public void secretaryConfirmsARequestedReportFaceToFaceAtThePickedTime() {
        MeetingDetailActivity detail = openReport("user191", "1910", "MTNG0190", R.string.report_confirm_button_start);
        detail.findViewById(R.id.meeting_info_button).performClick();
        Dialog picker = newDialog(null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TimePicker time = picker.findViewById(R.id.time_picker);
        time.setHour(10);
        time.setMinute(40);
        picker.findViewById(R.id.confirm_btn).performClick();
        AlertDialog sure = (AlertDialog) newDialog(picker);
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(idleUntil(() -> "12".equals(stored("MTNG0190", "mtngStatus")), 10000));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "104000", stored("MTNG0190", "reportDate"));
    }
}
