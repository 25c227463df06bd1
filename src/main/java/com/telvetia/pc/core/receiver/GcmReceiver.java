/*
 * Forwards each non-null broadcast intent to GCMIntentService through startService, changing only
 * its target class. It logs the action twice, once under a separate partial-save tag.
 */
package com.telvetia.pc.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvetia.pc.core.service.GCMIntentService;
import com.telvetia.pc.core.utils.LogUtil;

public class GcmReceiver extends BroadcastReceiver {

    private static final String TAG = GcmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            LogUtil.d(context, TAG, "onReceive action: " + intent.getAction());

            LogUtil.d(context, "PARTIAL_SAVE_LOG_TAG", "[" + TAG + "] onReceive() : action = " + intent.getAction());

            // Reusing the incoming intent keeps its action and extras for the service; a null
            // intent is ignored.
            intent.setClass(context, GCMIntentService.class);
            context.startService(intent);
        }
    }
}
