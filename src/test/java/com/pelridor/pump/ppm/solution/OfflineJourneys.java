package com.pelridor.pump.ppm.solution;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000054;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.Cipher;
import com.tion.solution.tmm.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Steps of the offline document jobs: a document stored as the document box download stores it,
 * and the system's part in the app's local bridges: Robolectric hands the app's broadcasts to its
 * manifest receivers but does not run the services those start.
 */
public final class OfflineJourneys {

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<String, ServiceController<? extends Service>>();
    private static final Map<String, Integer> START_IDS = new HashMap<String, Integer>();
    private static final List<Activity> OPENED = new ArrayList<Activity>();

    private OfflineJourneys() {
    }

    /** Stores a downloaded document of the given pages: encrypted page zips of ten and its DB rows. */
    public static DocboxListItem storeDownloadedFile(String attcFileId, String name, int pages, String localDocGubunCd) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DocboxDBFactory.removeFile(app, attcFileId);
        File dir = new File(app.getFilesDir(), "DOCBOX/" + attcFileId);
        dir.mkdirs();
        for (int group = 0; group * 10 < pages; group++) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(zipped);
            for (int page = group * 10 + 1; page <= Math.min(pages, group * 10 + 10); page++) {
                zip.putNextEntry(new ZipEntry(page + ".png"));
                Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
                zip.closeEntry();
            }
            zip.close();
            FileOutputStream out = new FileOutputStream(new File(dir, (group + 1) + ".zip"));
            out.write(Cipher.getInstance().enc(zipped.toByteArray()));
            out.close();
        }
        DocboxListItem item = new DocboxListItem();
        item.attcFileId = attcFileId;
        item.attcFileName = name;
        item.totalPage = pages;
        item.attcFilePath = dir.getPath();
        item.localDocGubunCd = localDocGubunCd;
        item.mtngId = "";
        item.mtngTitl = "";
        item.attcFileDownYN = "N";
        item.attcFileDeleteYN = "N";
        item.metaUpdateYN = "N";
        item.createDate = item.getCurrentDateTime();
        item.updateDate = item.getCurrentDateTime();
        ResponseM00000054 response = new ResponseM00000054();
        response.attcFileId = attcFileId;
        response.totalPage = pages;
        response.list = new ArrayList<ResponseM00000054.WRITE_ITEM>();
        for (int page = 1; page <= pages; page++) {
            ResponseM00000054.WRITE_ITEM write = response.new WRITE_ITEM();
            write.page = page;
            write.meta = "";
            response.list.add(write);
        }
        if (!DocboxDBFactory.saveFile(app, item, response) || !DocboxDBFactory.setFileDownloadFinish(app, attcFileId)) {
            throw new IllegalStateException("download not stored");
        }
        item.isDownloadedFile = true;
        item.isUploadFile = true;
        return item;
    }

    /** Presses OK on the confirm dialog, waiting past loading dialogs for it to show. */
    public static void pressOk() {
        Journeys.pressOk();
    }

    /** From the launcher through the login of user1 (and the first PIN setting) to the main menu. */
    public static MainMenuActivity loginToMainMenu() {
        return Journeys.loginToMainMenu();
    }

    /** Does what the system does for the app's local bridges: the services its receivers start get their intents. */
    public static void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            start(started);
        }
    }

    /** Starts (creating once) the service an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T start(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = SERVICES.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<T>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(name, controller);
        }
        // The system numbers the starts of each service from 1.
        controller.withIntent(intent).startCommand(0, START_IDS.merge(name, 1, Integer::sum));
        return (T) controller.get();
    }

    /** Creates a service, as the system does on the first start or bind, and hands its binder to those who bind to it. */
    public static <T extends Service> T create(Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create();
        SERVICES.put(type.getName(), controller);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                controller.get().onBind(new Intent(app, type)));
        return controller.get();
    }

    /** The running service of a type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> controller = SERVICES.get(type.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** Turns the main looper, delivering the bridges' broadcasts and service starts, until cond holds. */
    public static boolean idleUntil(BooleanSupplier cond, long millis) {
        return AppTestBase.idleUntil(() -> {
            deliver();
            return cond.getAsBoolean();
        }, millis);
    }

    /** Main menu → document box → a downloaded file → the offline viewer, loaded through the DB and TDV bridges. */
    public static OfflineDocViewerActivity openDownloaded(String attcFileId, String name, int pages) throws Exception {
        DataBoxActivity box = openBox();
        return openFile(box, storeDownloadedFile(attcFileId, name, pages, "101"));
    }

    /** Main menu → document box. */
    public static DataBoxActivity openBox() {
        MainMenuActivity menu = loginToMainMenu();
        menu.findViewById(R.id.btn_filebox).performClick();
        DataBoxActivity box = Journeys.next(menu, DataBoxActivity.class);
        OPENED.add(menu);
        OPENED.add(box);
        return box;
    }

    /** A tap on a downloaded file of the document box → the offline viewer, loaded through the DB and TDV bridges. */
    public static OfflineDocViewerActivity openFile(DataBoxActivity box, DocboxListItem item) {
        box.onFileItemClick(item);
        OfflineDocViewerActivity viewer = Journeys.next(box, OfflineDocViewerActivity.class);
        OPENED.add(viewer);
        DrawingSurfaceShadow.show(viewer.findViewById(R.id.docview));
        TextView pageInfo = viewer.findViewById(R.id.page_info);
        assertTrue("document not loaded", idleUntil(() -> ("1/" + item.totalPage).contentEquals(pageInfo.getText()), 15000));
        // The thumbnails and the server's annotations for the file follow the pages.
        idleUntil(() -> false, 1500);
        return viewer;
    }

    /**
     * Ends a test: closes its screens and services, then lets the server's late answers land, so
     * none reaches a screen (or sends a request) while the app disconnects at the end.
     */
    public static void finish() {
        reset();
        AppTestBase.idleUntil(() -> false, 1000);
    }

    /** Closes the screens and ends the services a test opened, so no late reply reaches them while the app ends. */
    public static void reset() {
        for (Activity activity : OPENED) {
            activity.finish();
            Journeys.settle(activity);
        }
        OPENED.clear();
        for (ServiceController<? extends Service> controller : SERVICES.values()) {
            controller.destroy();
        }
        SERVICES.clear();
        START_IDS.clear();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // dropped: started before the test watched
        }
    }
}
