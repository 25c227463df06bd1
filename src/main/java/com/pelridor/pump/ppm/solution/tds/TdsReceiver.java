package com.pelridor.pump.ppm.solution.tds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 * Forwards every received intent, with its action and extras intact, to TdsService, which
 * dispatches on the action (request m00000001/m00000002, channel events, force-disconnect alarm).
 */
public class TdsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        LogUtil.d("tds", "TdsReceiver, onReceive, action : " + intent.getAction());

        intent.setClass(context, TdsService.class);
        context.startService(intent);
    }

}
