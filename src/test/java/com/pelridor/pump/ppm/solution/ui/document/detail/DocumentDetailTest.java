/*
 * Exercises document detail reached from the main menu's meeting list. openDocument logs in, opens
 * the DOC0051 row and waits for the title text, so every test starts from a loaded screen. The
 * tests check the file and reference lists filled from server replies, and the action-bar items:
 * the settings popup, refresh, the move to the document box, and back with RESULT_FIRST_USER. They
 * also check the viewer intent a file row starts, the person popup a reference row shows, and
 * adding a reference person through the attendee search popup. Waits use idleUntil with time
 * limits because replies arrive after the screen opens.
 */
package com.pelridor.pump.ppm.solution.ui.document.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.DetailTestBase;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Document detail, opened from its row in the day's meeting list. */
public class DocumentDetailTest extends DetailTestBase {

    static DocumentDetailActivity openDocument() {
        MainMenuActivity menu = DetailJourneys.loginToMainMenu("user51", "pass51", "5151");
        // The row is picked by its id rather than its position; the next test checks that the
        // detail keeps this id as its mtngId extra.
        DocumentDetailActivity detail = DetailJourneys.openListeningFromList(menu, R.id.btn_meeting, "DOC0051", DocumentDetailActivity.class);
        // The message lists the visible texts, so a failed wait shows what the screen had instead.
        assertTrue(visibleTexts(detail).toString(), idleUntil(() -> visibleTexts(detail).contains("Style guide"), 10000));
        return detail;
    }

    /** The document's row in the day's meeting list opens its detail. */
    @Test
    public void documentRowOfTheListOpensItsDetail() {
        assertEquals("DOC0051", openDocument().getIntent().getStringExtra("mtngId"));
    }

    /** The action bar's settings item opens the settings popup. */
    @Test
    public void settingsItemOpensTheSettingsPopup() {
        DocumentDetailActivity detail = openDocument();
        shadowOf(detail).clickMenuItem(R.id.setting);
        // The popup is taken as the application's latest one; finding the logout view in it proves
        // it is the settings popup and not another.
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(settings != null && settings.isShowing() && settings.getContentView().findViewById(R.id.setting_logout) != null);
    }

    /** The document's title, uploader, files and references show. */
    @Test
    public void detailShowsDocumentUploaderFilesAndReferences() {
        DocumentDetailActivity detail = openDocument();
        ListView files = detail.findViewById(R.id.detail_file);
        ListView refs = detail.findViewById(R.id.detail_reference);
        // The server lists the document's whiteboards after its file.
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 3
                && refs.getAdapter() != null && refs.getAdapter().getCount() > 0, 10000));
        // These texts come from the detail reply: the section title, the uploader and a reference
        // person.
        assertTrue(visibleTexts(detail).containsAll(java.util.Arrays.asList("Colours and fonts", "Erin Yoon", "Finn Jang")));
        assertTrue(visibleTexts(files).contains("Team notes.pdf"));
    }

    /** A file row opens the viewer in document mode on that file. */
    @Test
    public void fileRowOpensTheViewer() {
        DocumentDetailActivity detail = openDocument();
        ListView files = detail.findViewById(R.id.detail_file);
        assertTrue(idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0, 10000));
        // Clicks the first file row; the expected Attached_ID FILE0004 is the first file the
        // server lists for this document.
        shadowOf(files).performItemClick(0);
        Intent viewer = DetailJourneys.started(detail, "com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
        assertEquals("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW", viewer.getAction());
        assertEquals(2, viewer.getIntExtra("viewer_type", 0));
        assertEquals("FILE0004", viewer.getStringExtra("Attached_ID"));
        // The viewer gets the document id under Meeting_ID, the same value the detail holds as
        // mtngId.
        assertEquals("DOC0051", viewer.getStringExtra("Meeting_ID"));
    }

    /** A reference row shows that person's details from the server. */
    @Test
    public void referenceRowShowsThePersonsDetails() {
        DocumentDetailActivity detail = openDocument();
        ListView refs = detail.findViewById(R.id.detail_reference);
        assertTrue(idleUntil(() -> refs.getAdapter() != null && refs.getAdapter().getCount() > 0, 10000));
        shadowOf(refs).performItemClick(0);
        assertTrue(idleUntil(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && visibleTexts(shown.getContentView()).contains("finn@example.com");
        }, 10000));
    }

    /** Refresh reloads, the document-box item goes to the document box, back leaves with RESULT_FIRST_USER. */
    @Test
    public void menuRefreshDocumentBoxAndBack() {
        DocumentDetailActivity detail = openDocument();
        shadowOf(detail).clickMenuItem(R.id.refresh);
        assertTrue(idleUntil(() -> visibleTexts(detail).contains("Style guide"), 10000));
        // Clears earlier started intents so only those from the document-box item remain when
        // started looks for the box.
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(detail).clickMenuItem(R.id.move_docbox);
        DetailJourneys.started(detail, "com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity");
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Back must finish with RESULT_FIRST_USER rather than the default result code.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(detail).getResultCode());
    }

    /** The uploader adds a reference person found by the attendee search. */
    @Test
    public void uploaderAddsAReferencePerson() {
        DocumentDetailActivity detail = openDocument();
        android.view.View add = detail.findViewById(R.id.btn_add_attendee);
        // The add button is waited for because it becomes visible only after the detail reply
        // shows the user as uploader.
        assertTrue(idleUntil(() -> add.getVisibility() == android.view.View.VISIBLE, 5000));
        ListView refs = detail.findViewById(R.id.detail_reference);
        assertTrue(idleUntil(() -> refs.getAdapter() != null && refs.getAdapter().getCount() > 0, 10000));
        // The count is taken after the references load, so the later plus-one check counts only
        // the added person.
        int before = refs.getAdapter().getCount();
        add.performClick();
        // The search popup has no getter on the activity, so it is read by reflection from its
        // mSearchPopup field.
        com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMeetingAttendeePopup popup =
                org.robolectric.util.ReflectionHelpers.getField(detail, "mSearchPopup");
        ListView found = popup.getList();
        android.widget.EditText word = found.getRootView().findViewById(R.id.et_attendee_search);
        word.setText("Song");
        // Only the Enter key-up is sent; the search field is expected to start its search on that
        // event.
        word.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertTrue(idleUntil(() -> visibleTexts(found).contains("Gina Song Intern"), 5000));
        // Builds the first result's row from the adapter, so the click does not depend on the list
        // having laid out children.
        found.getAdapter().getView(0, null, found).findViewById(R.id.btn_add_meeting_attendee).performClick();
        assertTrue(idleUntil(() -> refs.getAdapter().getCount() == before + 1, 10000));
        // The added person is appended, so it sits at index before in the reference adapter.
        assertEquals("Gina Song", ((com.pelridor.pump.ppm.solution.net.data.MeetingAttendee) refs.getAdapter().getItem(before)).name);
    }
}
