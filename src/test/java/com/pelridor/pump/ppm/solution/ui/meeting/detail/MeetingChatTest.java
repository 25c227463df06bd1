/*
 * Drives the chat dialog of MeetingDetailActivity against the stub servers, with the meeting
 * opened by its host through MeetingControlTest.openAsHost. openChat clicks the chat toggle and
 * returns the new dialog; send types a text and presses send; rows and last read the message list
 * through the adapter its ListView wraps. The tests cover a whisper to a picked attendee, paging
 * in older messages after the window opens on the newest ten, and the server's answer to a send,
 * caught by an UpdateMain observer.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.ui.chat.ChatData;
import com.tion.solution.tmm.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The chat window of a meeting's detail screen: recipient and older messages. */
public class MeetingChatTest extends DetailTestBase {

    private static Dialog openChat(MeetingDetailActivity detail) {
        // Keeping the dialog that was latest before the click lets the wait accept only a dialog
        // this click created, not one already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.ib_chat_on_off_pdv).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    private static void send(Dialog chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_msg)).setText(text);
        chat.findViewById(R.id.btn_chat_msg_send).performClick();
    }

    private static int rows(Dialog chat) {
        // The ListView hands back a HeaderViewListAdapter, so the count is taken from the adapter
        // it wraps, which holds the messages alone.
        return ((HeaderViewListAdapter) ((ListView) chat.findViewById(R.id.chat_msg_list)).getAdapter()).getWrappedAdapter().getCount();
    }

    private static ChatData last(Dialog chat) {
        // The newest message sits at index rows - 1; with no rows that index is -1, which is why
        // callers check rows first.
        return (ChatData) ((HeaderViewListAdapter) ((ListView) chat.findViewById(R.id.chat_msg_list)).getAdapter()).getWrappedAdapter().getItem(rows(chat) - 1);
    }

    /** Picking an attendee in the chat window makes the next message a whisper to that person. */
    @Test
    public void pickedRecipientGetsAWhisper() {
        MeetingDetailActivity detail = MeetingControlTest.openAsHost("5001");
        Dialog chat = openChat(detail);
        ListView people = chat.findViewById(R.id.chat_attend_list);
        // The attendee list must hold two entries before position 1, the one picked here, can be
        // clicked.
        assertTrue(idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2, 5000));
        shadowOf(people).performItemClick(1);
        assertEquals("Finn Jang Designer", ((TextView) chat.findViewById(R.id.chat_receive_user)).getText().toString());
        send(chat, "Only for Finn");
        String whisper = detail.getString(R.string.chat_receiver_whisper);
        assertTrue(idleUntil(() -> rows(chat) > 0 && "Only for Finn".equals(last(chat).msg), 5000));
        // The receiver name is the picked person's name followed by the whisper suffix string.
        assertEquals("Finn Jang Designer" + whisper, last(chat).receiverName);
    }

    /** The window opens on the newest ten messages; the load-older button brings the earlier ones from the server. */
    @Test
    public void olderMessagesLoadOnRequest() {
        MeetingDetailActivity detail = MeetingControlTest.openAsHost("MTNG0053");
        Dialog chat = openChat(detail);
        idleUntil(() -> false, 500);
        // Twelve messages, sent 50 ms apart, so the server holds them in the order Message 1 to
        // Message 12.
        for (int i = 1; i <= 12; i++) {
            send(chat, "Message " + i);
            idleUntil(() -> false, 50);
        }
        idleUntil(() -> false, 500);
        detail.findViewById(R.id.btn_back).performClick();
        // Lets the closing screen finish before the meeting is opened again.
        com.pelridor.pump.ppm.solution.Journeys.settle(detail);
        // Opened again later, the meeting shows the chat that has happened since.
        MeetingDetailActivity later = DetailJourneys.open(MeetingDetailActivity.class, DetailJourneys.meetingDetailIntent("MTNG0053", "10"));
        assertTrue(visibleTexts(later).toString(), idleUntil(() -> visibleTexts(later).contains("Erin Yoon Lead"), 10000));
        idleUntil(() -> false, 500);
        Dialog again = openChat(later);
        // Of the twelve messages, the reopened window first shows ten; the click on btn_chat_text
        // must bring in the two older ones, putting Message 1 at index 0 and Message 12 at index
        // 11.
        assertTrue(idleUntil(() -> rows(again) == 10, 5000));
        View older = again.findViewById(R.id.chat_more_msg_bottom_button);
        assertEquals(View.VISIBLE, older.getVisibility());
        again.findViewById(R.id.btn_chat_text).performClick();
        assertTrue(idleUntil(() -> rows(again) == 12, 5000));
        HeaderViewListAdapter list = (HeaderViewListAdapter) ((ListView) again.findViewById(R.id.chat_msg_list)).getAdapter();
        assertEquals("Message 1", ((ChatData) list.getWrappedAdapter().getItem(0)).msg);
        assertEquals("Message 12", ((ChatData) list.getWrappedAdapter().getItem(11)).msg);
    }

    /** A sent message is reported with the answer the server gave to that send. */
    @Test
    public void sendReportsTheServersAnswerToIt() {
        MeetingDetailActivity detail = MeetingControlTest.openAsHost("5001");
        Dialog chat = openChat(detail);
        // A copy-on-write list lets the observer add answers while the test polls the list without
        // locking.
        List<Object> answers = new CopyOnWriteArrayList<Object>();
        ObserverForUpdate watch = (type, data) -> {
            // Only M00000031 updates are counted; from each, the applyYn value of the first map in
            // its data is kept.
            if (type == Const.UiUpdateCommand.M00000031) {
                answers.add(((Map<?, ?>) data.get(0)).get("applyYn"));
            }
        };
        UpdateMain.getInstance().updateAdd(watch);
        try {
            send(chat, "Hello all");
            assertTrue(idleUntil(() -> !answers.isEmpty(), 5000));
            assertEquals(true, answers.get(0));
        } finally {
            // Removing the observer in finally keeps it from outliving this test even when an
            // assertion fails.
            UpdateMain.getInstance().updateDel(watch);
        }
    }
}
