package com.pelridor.pump.ppm.solution.ui.databox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.DetailJourneys;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** Steps into the document box shared by its job tests. */
public final class DataBoxJourneys extends AppTestBase {

    private DataBoxJourneys() {
    }

    /** From the launcher through login to the main menu, then its document-box button. */
    static DataBoxActivity openDocumentBox() {
        return enterBox(loginToMainMenu(), null);
    }

    /**
     * Presses the menu's document-box button, or opens the box with a caller's intent. The box
     * sends its first list request in onCreate but takes replies only from onResume; the replies
     * that come back before are held and handed to it once it is shown, as a device's network
     * would bring them.
     */
    static DataBoxActivity enterBox(MainMenuActivity menu, Intent caller) {
        if (caller == null) {
            menu.findViewById(R.id.btn_filebox).performClick();
            caller = Journeys.nextIntent(menu, DataBoxActivity.class);
        }
        return drained(DetailJourneys.openListening(DataBoxActivity.class, caller));
    }

    /** Journeys.loginToMainMenu, with what the menu started on its own (the user guide) set aside. */
    public static MainMenuActivity loginToMainMenu() {
        return drained(Journeys.loginToMainMenu());
    }

    private static final List<Activity> OPENED = new ArrayList<Activity>();

    /** Notes a screen to close after the test. */
    static <T extends Activity> T opened(T screen) {
        OPENED.add(screen);
        return screen;
    }

    /** Finishes the screens the test opened and takes them through onDestroy. */
    public static void closeScreens() {
        for (Activity a : OPENED) {
            if (!a.isFinishing()) {
                a.finish();
            }
            Journeys.settle(a);
        }
        OPENED.clear();
        DetailJourneys.leaveAll();
    }

    /** The screen, once the screens it started on its own (the user guide) are set aside. */
    static <T extends Activity> T drained(T screen) {
        idleUntil(() -> false, 300);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // set aside
        }
        return opened(screen);
    }

    /** The inner list of the box. */
    static ExpandableListView list(DataBoxActivity box) {
        return box.fileListView.getRefreshableView();
    }

    /** The row of the list whose file or folder name is {@code name}, waiting for it. */
    static int rowOf(DataBoxActivity box, String name) {
        int[] at = {-1};
        idleUntil(() -> {
            ExpandableListAdapter a = list(box).getExpandableListAdapter();
            for (int i = 0; a != null && i < a.getGroupCount(); i++) {
                DocboxListItem it = (DocboxListItem) a.getGroup(i);
                if (name.equals(it.attcFileName) || name.equals(it.campBoardSubject) || name.equals(it.docTypeCd)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, 15000);
        return at[0];
    }

    /** Presses the view {@code id} of the list row showing {@code name}. */
    static void press(DataBoxActivity box, String name, int id) {
        int pos = rowOf(box, name);
        if (pos < 0) {
            throw new AssertionError("no row " + name + " in " + names(box));
        }
        ExpandableListView l = list(box);
        View row = ((BaseExpandableListAdapter) l.getExpandableListAdapter()).getGroupView(pos, false, null, l);
        row.findViewById(id).performClick();
    }

    /** The names the list shows. */
    static List<String> names(DataBoxActivity box) {
        List<String> out = new ArrayList<String>();
        ExpandableListAdapter a = list(box).getExpandableListAdapter();
        for (int i = 0; a != null && i < a.getGroupCount(); i++) {
            DocboxListItem it = (DocboxListItem) a.getGroup(i);
            out.add("01".equals(it.docTypeCd) ? it.campBoardSubject : "BB".equals(it.docTypeCd) ? "BB" : it.attcFileName);
        }
        return out;
    }

    /** Waits until the list shows exactly these names. */
    static boolean shows(DataBoxActivity box, String... names) {
        return idleUntil(() -> Arrays.asList(names).equals(names(box)), 15000);
    }

    /** Opens box {@code position} of the drawer (0 my, 1 department, 2 shared, 3 favourites). */
    static void drawer(DataBoxActivity box, int position) {
        ListView side = box.findViewById(R.id.list_folder_side);
        side.getAdapter().getView(position, null, side).findViewById(R.id.root).performClick();
    }
}
