/*
 * Redirects each received broadcast to a service, named by a string, in the app's own package. It
 * starts the service through WakefulBroadcastReceiver, so a wake lock is held until the service
 * calls completeWakefulIntent. A null intent is logged as an error and dropped.
 */
package com.telvetia.pc.core.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.telvetia.pc.core.utils.LogUtil;

public class PushReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    /**
     * Because the class is named by a string, it is resolved only when the service starts and must
     * exist under the package returned by getPackageName.
     */
    private static final String SERVICE_CLASS_NAME = "com.pelridor.pump.ppm.solution.push.PushReceivedService";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.e(context, TAG, "onReceive intent is NULL");
            return;
        }
        LogUtil.d(context, TAG, "onReceive action: " + intent.getAction());

        LogUtil.d(context, "PARTIAL_SAVE_LOG_TAG", "[" + TAG + "] onReceive() : action = " + intent.getAction());

        String packageName = context.getPackageName();
        LogUtil.d(context, TAG, "packageName: " + packageName + ", className: " + SERVICE_CLASS_NAME);

        // Setting an explicit component keeps the action, category and extras, such as the TYPE
        // extras set by GCMIntentService.
        intent.setComponent(new ComponentName(packageName, SERVICE_CLASS_NAME));
        startWakefulService(context, intent);
    }
}
