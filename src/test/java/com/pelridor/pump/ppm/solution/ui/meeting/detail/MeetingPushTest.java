/*
 * Robolectric tests that follow a push from the stub servers to an open meeting detail screen.
 * Each test logs a user in, waits until the stub push server has registered this device's push key
 * for that user's id, opens a meeting from the list, then has the stub servers send a broadcasting
 * message and checks the resulting toast and screen state. The stub servers are shared through
 * StubPointedApplication, and PushModuleManager.mPushKey is a static field that each test resets
 * before login.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.BackgroundJourneys;
import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.pelridor.pump.ppm.solution.StubPointedApplication;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubPeek;
import stubserver.StubServers;

/** Pushes from the push server change the meeting detail the user has open. */
public class MeetingPushTest extends DetailTestBase {

    /**
     * StubPeek uses these stub servers both to change server-side data and to read push-key
     * registrations and send pushes.
     */
    private final StubServers servers = StubPointedApplication.servers();

    @After
    public void off() {
        // Stops the background services that login started, so their work does not carry into the
        // next test.
        BackgroundJourneys.stopServices();
    }

    /** Logs in, waits until TMM holds this device's push key for the user, and opens the meeting from the list. */
    private MeetingDetailActivity openWithPush(String user, String password, String pin, int userId, String mtngId) {
        // Cleared first because the field is static: a key left over from an earlier test would
        // satisfy the wait below immediately.
        PushModuleManager.mPushKey = "";
        MainMenuActivity menu = DetailJourneys.loginToMainMenu(user, password, pin);
        // Both conditions are needed: the app must have a non-empty key, and the stub server must
        // map that key to userId (for example 1061). Until then a push sent to that user id cannot
        // reach this device.
        assertTrue("push key never reached TMM", BackgroundJourneys.runUntil(() -> PushModuleManager.mPushKey.length() > 0
                && Integer.valueOf(userId).equals(StubPeek.pushKeyUser(servers, PushModuleManager.mPushKey)), 20000));
        return DetailJourneys.openFromList(menu, R.id.btn_meeting, mtngId, MeetingDetailActivity.class);
    }

    /** An attendee-change push (broadcasting:03) refetches the attendees and shows its notice. */
    @Test
    public void attendeeChangePushShowsTheNewAttendee() {
        MeetingDetailActivity detail = openWithPush("user61", "pass61", "6161", 1061, "MTNG0061");
        ListView attendees = detail.findViewById(R.id.detail_attendee);
        assertTrue(idleUntil(() -> visibleTexts(attendees).contains("Omar Seo Clerk"), 15000));
        // Row count before the change; after the refetch there must be exactly one more row, at
        // index before.
        int before = attendees.getAdapter().getCount();

        // Attendee 1063 is added on the server before the push, so the refetch that the push
        // triggers can return it.
        StubPeek.addAttendee(servers, "MTNG0061", 1063);
        StubPeek.push(servers, 1061, "{\"messageId\":\"broadcasting:03\",\"mtngId\":\"MTNG0061\",\"mtngType\":\"10\","
                + "\"message\":\"Contract review\",\"content\":\"Attendees changed\"}");
        assertTrue("no notice", BackgroundJourneys.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Attendees changed"), 10000));
        // The adapter is read again on every poll because the refetch may replace it; the row at
        // position before must show the new attendee's name.
        assertTrue("attendees not refetched", BackgroundJourneys.runUntil(() -> {
            ListAdapter rows = attendees.getAdapter();
            return rows.getCount() == before + 1 && visibleTexts(rows.getView(before, null, attendees)).contains("Rita Noh Paralegal");
        }, 10000));
    }

    /**
     * Polls for up to 10 s until the latest toast equals text exactly, not just contains it.
     */
    private boolean toasted(String text) {
        return BackgroundJourneys.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The host turns chat off (broadcasting:18, chattingYn N) and on again (Y); the open chat window follows both. */
    @Test
    public void chatPermissionPushesTurnChatOffThenOn() {
        MeetingDetailActivity detail = openWithPush("user120", "pass120", "1200", 1120, "MTNG0120");
        assertTrue(idleUntil(() -> visibleTexts(detail).contains("Uma Baek Lead"), 15000));
        detail.findViewById(R.id.ib_chat_on_off_pdv).performClick();
        // Waits for the chat dialog to be showing, so the pushes below act on an open window.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog chat = ShadowDialog.getLatestDialog();
        // %s is filled with N and then Y as the chattingYn value.
        String push = "{\"messageId\":\"broadcasting:18\",\"mtngId\":\"MTNG0120\",\"chattingYn\":\"%s\"}";

        StubPeek.push(servers, 1120, String.format(push, "N"));
        assertTrue("no chat-off notice", toasted("채팅 기능 사용이 제한되었습니다."));
        // The send button is checked only after the toast, which shows that the push has been
        // handled.
        assertFalse(chat.findViewById(R.id.btn_chat_msg_send).isEnabled());
        StubPeek.push(servers, 1120, String.format(push, "Y"));
        assertTrue("no chat-on notice", toasted("채팅 기능 사용이 활성화되었습니다."));
        assertTrue(chat.findViewById(R.id.btn_chat_msg_send).isEnabled());
    }

    /** A voice-permission push (broadcasting:17) to an attendee who is not presenting in a running meeting shows its notice; the screen stays. */
    @Test
    public void voicePermissionPushReachesAnAttendee() {
        MeetingDetailActivity detail = openWithPush("user120", "pass120", "1200", 1120, "MTNG0120");
        assertTrue(idleUntil(() -> visibleTexts(detail).contains("Uma Baek Lead"), 15000));
        // The push names user 1121, not the logged-in user 1120, so this device is just an
        // attendee who is not presenting.
        StubPeek.push(servers, 1120, "{\"messageId\":\"broadcasting:17\",\"mtngId\":\"MTNG0120\",\"userIdnfr\":\"1121\"}");
        assertTrue("no voice notice", toasted(detail.getString(R.string.msg_voice_permit_off)));
        assertFalse(detail.isFinishing());
    }
}
