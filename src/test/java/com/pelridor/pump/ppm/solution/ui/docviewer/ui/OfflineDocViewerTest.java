package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.Journeys;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Offline document viewer jobs (H1–H7): a downloaded document box file opened from the document box. */
public class OfflineDocViewerTest extends AppTestBase {

    @Before
    public void watchBridges() {
        OfflineJourneys.reset();
    }

    private static final List<Activity> OPENED = new ArrayList<Activity>();

    /** Closes the screens a test opened, so no late server reply reaches them while the app ends. */
    @After
    public void closeScreens() {
        for (Activity activity : OPENED) {
            activity.finish();
            Journeys.settle(activity);
        }
        OPENED.clear();
        OfflineJourneys.reset();
    }

    /** Main menu → document box → a downloaded file → the offline viewer, loaded through the DB and TDV bridges. */
    static OfflineDocViewerActivity openDownloaded(String attcFileId, String name, int pages) throws Exception {
        MainMenuActivity menu = OfflineJourneys.loginToMainMenu();
        menu.findViewById(R.id.btn_filebox).performClick();
        DataBoxActivity box = Journeys.next(menu, DataBoxActivity.class);
        OPENED.add(menu);
        OPENED.add(box);
        DocboxListItem item = OfflineJourneys.storeDownloadedFile(attcFileId, name, pages, "101");
        box.onFileItemClick(item);
        OfflineDocViewerActivity viewer = Journeys.next(box, OfflineDocViewerActivity.class);
        OPENED.add(viewer);
        TextView pageInfo = viewer.findViewById(R.id.page_info);
        assertTrue("document not loaded", OfflineJourneys.idleUntil(() -> ("1/" + pages).contentEquals(pageInfo.getText()), 15000));
        return viewer;
    }

    @Test
    public void h1_openDownloadedDocument_showsTitleAndPages() throws Exception {
        OfflineDocViewerActivity viewer = openDownloaded("OFF0001", "Budget plan", 12);
        assertEquals("Budget plan", ((TextView) viewer.findViewById(R.id.tv_menu_title)).getText().toString());
    }
}
