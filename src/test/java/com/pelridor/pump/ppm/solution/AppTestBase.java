package com.pelridor.pump.ppm.solution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.push.PushModuleManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs a test in the app started against the stub servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubPointedApplication.class)
public abstract class AppTestBase {

    /**
     * Screens of a finished test stop receiving server replies, as destroyed screens would. The
     * next test starts as a new process would: no push key yet (else the push registration at its
     * start sends the key under the session a finished test ended, and the session-end dialog
     * shows), and no session-end dialog left up holding the static guard against later ones.
     */
    @After
    public void clearScreensListening() {
        UpdateMain.getInstance().updateClear();
        PushModuleManager.mPushKey = "";
        PPMBaseActivity.isRunNoSessionPopup = false;
        // A closed viewer leaves the page line stores cleared (null); a new process starts with them built.
        LineDataManager.getInstance().reset();
        SyncLineDataManager.getInstance().reset();
    }

    /** Turns the main looper (where replies from the network threads land) until cond holds. */
    protected static boolean idleUntil(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The looper's clock moves with real time, so delayed posts run as they would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /** The texts of the visible TextViews (buttons included) under a view, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    protected static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
