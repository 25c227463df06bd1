package com.pelridor.pump.ppm.solution;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.common.permission.TmmPermissionCheckActivity13;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.net.data.MeetingListItem;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.ui.meeting.main.MainActivity;
import com.tion.solution.tmm.R;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Steps of the meeting detail, document detail, minutes and sign job tests. Every screen checks
 * the permissions on resume and starts the permission screen first; it is passed before the
 * screen's own next step.
 */
public final class DetailJourneys {

    /** The screens these steps showed, so that a test can leave them as Android would. */
    private static final List<Activity> SHOWN = new ArrayList<Activity>();

    private static final Map<Activity, ActivityController<?>> OWN = new IdentityHashMap<Activity, ActivityController<?>>();

    private DetailJourneys() {
    }

    /** Finishes and destroys every screen shown since the last call, so that none of them goes on receiving server replies. */
    public static void leaveAll() {
        for (int i = SHOWN.size() - 1; i >= 0; i--) {
            Activity screen = SHOWN.get(i);
            if (!screen.isDestroyed()) {
                screen.finish();
                Journeys.settle(screen);
                ActivityController<?> own = OWN.remove(screen);
                if (own != null && !screen.isDestroyed()) {
                    own.pause().stop().destroy();
                }
            }
        }
        SHOWN.clear();
    }

    /** Passes the permission screen {@code screen} started, if it started one. */
    public static void passPermissions(Activity screen) {
        AppTestBase.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 2000);
        Intent started = shadowOf(screen).peekNextStartedActivity();
        if (started != null && TmmPermissionCheckActivity13.class.getName().equals(started.getComponent().getClassName())) {
            Journeys.passPermissionScreen(screen);
        }
    }

    /** The next screen {@code from} starts (after any permission screen), shown and past its own permission check. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        passPermissions(from);
        T screen = Journeys.next(from, type);
        SHOWN.add(screen);
        passPermissions(screen);
        return screen;
    }

    /** Opens a screen from an intent and passes its permission check. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Journeys.open(type, intent);
        SHOWN.add(screen);
        passPermissions(screen);
        return screen;
    }

    /**
     * Opens a screen that sends its requests in onCreate, registers for the replies in onResume and
     * whose replies use the options menu. On a device the replies come after the first frame, which
     * builds the action bar's menu; the stub servers answer within milliseconds. Robolectric builds
     * the menu only in visible(), after onResume, so a reply in between would run first. The
     * window's pending menu build is therefore run before onResume, and the replies that come
     * before onResume are held and handed to the screen once it is shown.
     */
    public static <T extends Activity & ObserverForUpdate> T openListening(Class<T> type, Intent intent) {
        final List<Object[]> early = new ArrayList<Object[]>();
        ObserverForUpdate holder = new ObserverForUpdate() {
            @Override
            public void update(int iWhereTo, ArrayList<Object> aData) {
                synchronized (early) {
                    early.add(new Object[] {iWhereTo, aData});
                }
            }
        };
        UpdateMain.getInstance().updateAdd(holder);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
        T screen = controller.get();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen.getWindow(), "doPendingInvalidatePanelMenu");
        controller.resume();
        UpdateMain.getInstance().updateDel(holder);
        controller.visible().topActivityResumed(true);
        synchronized (early) {
            for (Object[] reply : early) {
                @SuppressWarnings("unchecked")
                ArrayList<Object> data = (ArrayList<Object>) reply[1];
                screen.update((Integer) reply[0], data);
            }
        }
        OWN.put(screen, controller);
        SHOWN.add(screen);
        return screen;
    }

    /** Journeys.loginToMainMenu, the menu noted to leave and past its own permission check. */
    public static MainMenuActivity loginToMainMenu(String id, String password, String pin) {
        MainMenuActivity menu = Journeys.loginToMainMenu(id, password, pin);
        SHOWN.add(menu);
        passPermissions(menu);
        return menu;
    }

    public static MainMenuActivity loginToMainMenu() {
        return loginToMainMenu("user1", "pass1", "1111");
    }

    /** From the main menu's meeting (or report) list, taps the row of {@code mtngId} and returns the screen it opens. */
    public static <T extends Activity> T openFromList(MainMenuActivity menu, int listButton, String mtngId, Class<T> type) {
        return next(pressRow(menu, listButton, mtngId), type);
    }

    /** From the main menu's list, taps the row of {@code mtngId} and opens the screen it starts as openListening does. */
    public static <T extends Activity & ObserverForUpdate> T openListeningFromList(MainMenuActivity menu, int listButton, String mtngId, Class<T> type) {
        return openListening(type, Journeys.nextIntent(pressRow(menu, listButton, mtngId), type));
    }

    private static MainActivity pressRow(MainMenuActivity menu, int listButton, String mtngId) {
        menu.findViewById(listButton).performClick();
        MainActivity main = next(menu, MainActivity.class);
        ListView list = main.findViewById(R.id.lv_main_list);
        assertTrue("no row " + mtngId, AppTestBase.idleUntil(() -> rowOf(list, mtngId) >= 0, 15000));
        shadowOf(list).performItemClick(rowOf(list, mtngId));
        return main;
    }

    private static int rowOf(ListView list, String mtngId) {
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MeetingListItem && mtngId.equals(((MeetingListItem) item).mtngId)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the screen to start an intent whose action or target class is {@code what}, dropping others it started. */
    public static Intent started(Activity screen, String what) {
        final Intent[] hit = new Intent[1];
        assertTrue("nothing like " + what + " started", AppTestBase.idleUntil(() -> {
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000));
        return hit[0];
    }

    /** The intent the meeting list starts the detail of a meeting row with. */
    public static Intent meetingDetailIntent(String mtngId, String mtngType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class);
        intent.putExtra("mtngId", mtngId);
        intent.putExtra("mtngType", mtngType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
