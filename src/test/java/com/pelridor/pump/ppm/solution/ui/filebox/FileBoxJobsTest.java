package com.pelridor.pump.ppm.solution.ui.filebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxJourneys;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.tion.solution.tmm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The EDM file box, opened from a meeting's detail screen against the stub servers. */
public class FileBoxJobsTest extends AppTestBase {

    private MeetingDetailActivity detail;
    private FileBoxActivity box;
    private Intent request;

    @After
    public void closeScreensAndLetRepliesLand() {
        for (Activity a : new Activity[] {box, detail}) {
            if (a != null) {
                a.finish();
                Journeys.settle(a);
            }
        }
        DataBoxJourneys.closeScreens();
        idleUntil(() -> false, 1500);
    }

    /**
     * From the main menu into the detail of seed meeting MTNG0001 as the document box opens it,
     * then its EDM button (kept INVISIBLE there unless AppDefine.isUseAddDocGSCEdm()).
     */
    private FileBoxActivity openFileBox() {
        MainMenuActivity menu = DataBoxJourneys.loginToMainMenu();
        Intent intent = new Intent(menu, MeetingDetailActivity.class);
        intent.putExtra("mtngId", "MTNG0001");
        intent.putExtra("mtngType", "10");
        intent.putExtra("reportYn", false);
        intent.putExtra("isFromDatabox", true);
        detail = Journeys.open(MeetingDetailActivity.class, intent);
        Journeys.passPermissionScreen(detail);
        idleUntil(() -> false, 1000);
        // The tree's first answer is now and then not shown; the user then closes the box and opens it again.
        for (int i = 0;; i++) {
            detail.findViewById(R.id.btn_add_doc_edm).performClick();
            request = Journeys.nextIntent(detail, FileBoxActivity.class);
            box = Journeys.open(FileBoxActivity.class, request);
            FileBoxActivity b = box;
            if (idleUntil(() -> visibleTexts(b).contains("Company library"), 5000) || i == 2) {
                return box;
            }
            box.finish();
            Journeys.settle(box);
        }
    }

    /** The user taps the root of the tree and gets its documents listed. */
    private static ListView listOfRoot(FileBoxActivity b) {
        FileBoxTreeViewList tree = b.findViewById(R.id.tree);
        assertTrue(idleUntil(() -> visibleTexts(b).contains("Company library"), 15000));
        tree.performItemClick(null, 0, 0);
        assertTrue(visibleTexts(b).toString(), idleUntil(() -> visibleTexts(b).contains("Travel policy"), 15000));
        return (ListView) shown(b.getWindow().getDecorView(), R.id.list);
    }

    @Test
    public void nFolderTreeListAndAddedDocumentGoesBackToTheMeeting() {
        FileBoxActivity b = openFileBox();
        ListView list = listOfRoot(b);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Travel policy", ((TextView) row.findViewById(R.id.topText)).getText().toString());
        row.findViewById(R.id.checkBox).performClick();
        View add = ((View) list.getParent()).findViewById(R.id.add_btn);
        assertTrue(idleUntil(add::isEnabled, 5000));
        add.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(idleUntil(b::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals(b.getString(R.string.fb_1_attach_completed), shadowOf(b).getResultIntent().getStringExtra("dlgMsg"));
        // The meeting screen that asked for it tells the user.
        shadowOf(detail).receiveResult(request, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals(b.getString(R.string.fb_1_attach_completed), ShadowToast.getTextOfLatestToast());
    }

    /** The user opens the search of the listed root, types the word and presses search; returns the search's list. */
    private static ListView search(FileBoxActivity b, String word) {
        listOfRoot(b);
        shadowOf(b).clickMenuItem(R.id.search);
        View[] bar = new View[1];
        assertTrue(idleUntil(() -> (bar[0] = shown(b.getWindow().getDecorView(), R.id.show_btn)) != null, 5000));
        View searchBar = (View) bar[0].getParent();
        ((EditText) searchBar.findViewById(R.id.text)).setText(word);
        searchBar.findViewById(R.id.search).performClick();
        return ((View) searchBar.getParent().getParent()).findViewById(R.id.list);
    }

    @Test
    public void nSearchWithNoWordListsTheFolder() {
        FileBoxActivity b = openFileBox();
        search(b, "");
        assertTrue(visibleTexts(b).toString(), idleUntil(() -> visibleTexts(b).contains("Password rules"), 15000));
    }

    /** A word in one of the documents' titles lists that document alone. */
    @Test
    public void nSearchWithAWordListsTheMatchingDocument() {
        FileBoxActivity b = openFileBox();
        ListView found = search(b, "Password");
        assertTrue(visibleTexts(b).toString(), idleUntil(() -> visibleTexts(found).contains("Password rules"), 15000));
        assertEquals(1, found.getAdapter().getCount() - found.getFooterViewsCount());
    }

    /** The shown view with this id under root. */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = shown(g.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
