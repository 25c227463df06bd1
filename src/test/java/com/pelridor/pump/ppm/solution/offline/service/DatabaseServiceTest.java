/*
 * Exercises the offline database and the document viewer's data bridge by broadcasting requests to
 * DatabaseReceiver or the TDV load action and waiting for the reply that UpdateMain delivers under
 * the same code. Downloaded files are seeded through OfflineJourneys, and drawings are staged in
 * DatabaseService's static write list before each save. The tests check save-and-sync marking,
 * empty answers for unknown ids, and the page images and drawings returned for a page range.
 * OfflineJourneys is reset before and finished after each test, so stored files and services do
 * not leak between them.
 */
package com.pelridor.pump.ppm.solution.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.AppTestBase;
import com.pelridor.pump.ppm.solution.OfflineJourneys;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.TdvService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline database and the viewer's data bridge: requests go out as the viewers send
 * them, to the DB and TDV receivers, and come back through UpdateMain.
 */
public class DatabaseServiceTest extends AppTestBase {

    /**
     * A minimal drawing; the page request must return it unchanged as the page's write data.
     */
    private static final String SVG = "<svg><g><path d=\"M1 1L5 5\"/></g></svg>";

    @Before
    public void watchBridges() {
        OfflineJourneys.reset();
    }

    @After
    public void endServices() {
        OfflineJourneys.finish();
    }

    /** Sends a request broadcast and waits for the answer with the given code. */
    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> ask(Intent request, int answer) {
        List<Object> got = new ArrayList<Object>();
        // Keeps only the first update with the awaited code; the isEmpty guard stops a later
        // update with the same code from adding a second entry.
        ObserverForUpdate observer = (code, data) -> {
            if (code == answer && got.isEmpty()) {
                got.add(data.get(0));
            }
        };
        // The observer is registered before the broadcast is sent, so a reply that comes back
        // quickly is not missed.
        UpdateMain.getInstance().updateAdd(observer);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(request);
            assertTrue("no answer " + answer, OfflineJourneys.idleUntil(() -> !got.isEmpty(), 10000));
        } finally {
            // Removed in finally, so an observer from a failed wait does not linger into later
            // requests.
            UpdateMain.getInstance().updateDel(observer);
        }
        // The reply's first data element is expected to be the map of results; a different type
        // would fail here with a ClassCastException.
        return (HashMap<String, Object>) got.get(0);
    }

    private static Intent db(int processType, String attcFileId) {
        Application app = RuntimeEnvironment.getApplication();
        // Every database request is an explicit broadcast to DatabaseReceiver, keyed by the
        // process type plus the file id.
        return new Intent(app, DatabaseReceiver.class).putExtra("processType", processType).putExtra("attcFileId", attcFileId);
    }

    private static void stage(int page, String write) {
        InterfaceItem item = new InterfaceItem();
        item.page = page;
        item.write = write;
        item.postit = "";
        // DatabaseService keeps the staging list in static state, so it is cleared first and the
        // save carries exactly this one page.
        DatabaseService.resetDocboxData();
        DatabaseService.docBoxWritePostitList.add(item);
    }

    @Test
    public void localSave_marksPagesForSyncUntilTheServerSaveIsDone() throws Exception {
        OfflineJourneys.storeDownloadedFile("P6FILE", "Local.pdf", 3, "101");
        stage(2, SVG);
        // Saving with needSyncYN true answers under the same process type, with result TRUE.
        assertEquals(Boolean.TRUE, ask(db(100200, "P6FILE").putExtra("needSyncYN", true), 100200).get("result"));

        HashMap<String, Object> info = ask(db(100000, "P6FILE"), 100000);
        assertEquals("Local.pdf", ((DocboxListItem) info.get("docMetaList")).attcFileName);
        // Page 2 is now listed as modified, which marks it for sync.
        assertEquals(Arrays.asList(2), info.get("modiList"));
        assertEquals(Arrays.asList(2), ask(db(100400, "P6FILE"), 100400).get("list"));

        // Staging again is needed because the list was cleared before the first save.
        stage(2, SVG);
        ask(db(100300, "P6FILE").putExtra("needSyncYN", false), 100300);
        // A save with needSyncYN false clears the sync marks, so modiList comes back empty.
        assertTrue(((List<?>) ask(db(100000, "P6FILE"), 100000).get("modiList")).isEmpty());
        // The drawing itself stays.
        assertEquals(Arrays.asList(2), ask(db(100400, "P6FILE"), 100400).get("list"));
    }

    @Test
    public void unknownFileOrMemo_answersEmpty() {
        HashMap<String, Object> file = ask(db(100000, "NOFILE"), 100000);
        // An unknown file gives a null meta entry but an empty, non-null modiList.
        assertEquals(null, file.get("docMetaList"));
        assertTrue(((List<?>) file.get("modiList")).isEmpty());
        Intent memo = new Intent(RuntimeEnvironment.getApplication(), DatabaseReceiver.class).putExtra("processType", 200000)
                .putExtra("noteId", "0").putExtra("memoId", "").putExtra("meetingId", "");
        // A memo request with unknown ids answers a null memoFileItem rather than failing.
        assertEquals(null, ask(memo, 200000).get("memoFileItem"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageRequest_answersTheZipOfItsTenPageGroupWithTheDrawings() throws Exception {
        // The file has 12 pages, so page 11 falls in the second ten-page group, which holds only
        // pages 11 and 12.
        DocboxListItem file = OfflineJourneys.storeDownloadedFile("P7FILE", "Pages.pdf", 12, "101");
        stage(11, SVG);
        ask(db(100200, "P7FILE").putExtra("needSyncYN", true), 100200);
        // An implicit broadcast limited to this package, as the viewer sends it, with the page
        // range 11 to 12.
        Intent load = new Intent("com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("processType", 300100).putExtra("attcFileId", "P7FILE").putExtra("pageFrom", 11).putExtra("pageTo", 12)
                .putExtra("filePath", file.attcFilePath).putExtra("totalPage", 12).putExtra("requestPage", 11);
        HashMap<String, Object> pages = ask(load, 300100);
        // Answering the load request starts TdvService.
        assertNotNull(OfflineJourneys.running(TdvService.class));
        // Two images come back, one for each page of that group.
        assertEquals(2, ((List<byte[]>) pages.get("imageDataList")).size());
        List<InterfaceItem> meta = (List<InterfaceItem>) pages.get("docMetaList");
        assertEquals(11, meta.get(0).page);
        assertEquals(SVG, meta.get(0).write);
        // The reply echoes the requested page.
        assertEquals(11, pages.get("requestPage"));
    }
}
