/*
 * Receives push-module broadcasts and starts PushReceivedService for them, holding a wake lock
 * through WakefulBroadcastReceiver. A user-present event instead refreshes the TCP connection
 * settings and reconnects, and is not forwarded. A registration event resends the stored push key
 * when one exists and is then forwarded like any other intent.
 */
package com.pelridor.pump.ppm.solution.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.telvetia.pc.core.utils.LogUtil;

/**
 * Push Received Receiver
 */
public class PushReceiverTMM extends WakefulBroadcastReceiver {
    private static final String TAG = PushReceiverTMM.class.getSimpleName();
    private static final String SERVICE_CLASS_NAME = "com.pelridor.pump.ppm.solution.push.PushReceivedService";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.e(context, TAG, "onReceive intent is NULL");
            return;
        }

        LogUtil.d(context, TAG, "onReceive action: " + intent.getAction());

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PushModuleManager.setTcpConnectionInfo(context);
            PushModuleManager.unconditionalConnection(context);
            return;
        } else if ("com.telvetia.pc.intent.action.REGISTRATION".equals(intent.getAction())) {
            // Nothing is sent while mPushKey is empty; onTcpPushKey in PushReceivedService fills
            // it.
            if (!TextUtils.isEmpty(PushModuleManager.mPushKey)) {
                TasClientManager.getInstance().sendUpdatePushKey();
            }
        }

        String packageName = context.getPackageName();
        String className = SERVICE_CLASS_NAME;

        LogUtil.d(context, TAG, "packageName: " + packageName + ", className: " + className);

        // The explicit component in this app's own package routes the intent, with its action and
        // extras unchanged, to PushReceivedService.
        ComponentName comp = new ComponentName(packageName, className);
        intent.setComponent(comp);

        startWakefulService(context, intent);
    }
}
