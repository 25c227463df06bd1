/*
 * Hands each broadcast it receives to PushService, where locale, notification-tap and connectivity
 * intents are each acted on by their action.
 */
package com.pelridor.pump.ppm.solution.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 * Forwards every received intent, with its action and extras intact, to PushService.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        LogUtil.d("push", "PushReceiver, onReceiver, action : " + intent.getAction());
        LogUtil.d("push", "PushReceiver, onReceiver, registration_id : " + intent.getStringExtra("registration_id"));

        // setClass makes the reused intent explicit, so the service starts whatever action the
        // intent carries.
        intent.setClass(context, PushService.class);
        intent.setPackage("com.tion.solution.tmm.wemeets");
        context.startService(intent);

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

        }
    }

}
