/*
 * Activity base that guesses whether the app went to the background: each startActivity call sets
 * a flag, and the next onUserLeaveHint treats that leave as in-app navigation. Any other leave,
 * such as pressing Home, marks the app as backgrounded. Subclasses ask isLockScreen, which is true
 * once after such a leave or whenever the screen is off.
 */
package com.pelridor.pump.ppm.solution.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;

public class TionBaseActivity extends Activity {

    private static final String TAG = TionBaseActivity.class.getSimpleName();

    private boolean isStartActivity = false;
    private boolean isAppBackground = false;

    @Override
    public void startActivity(Intent intent) {
        isStartActivity = true;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        isStartActivity = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        checkAppBackground();
    }

    /**
     * Clears the start flag, so only the first leave after a startActivity is excused.
     */
    private void checkAppBackground() {
        if (isStartActivity) {
            isStartActivity = false;
            isAppBackground = false;
        } else {
            isAppBackground = true;
        }
    }

    protected boolean isLockScreen() {
        // The background flag is read and cleared first, so the screen is only checked when that
        // flag was not set.
        return isAppBackground() || !isScreenOn();
    }

    private boolean isAppBackground() {
        if (isAppBackground) {
            isAppBackground = false;
            return true;
        }
        return false;
    }

    private boolean isScreenOn() {
        return ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn();
    }
}
