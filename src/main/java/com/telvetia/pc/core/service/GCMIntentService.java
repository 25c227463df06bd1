/*
 * Handles the callbacks of GCMBaseIntentService. Errors and unregistrations are only logged. A
 * message whose messagetype is alive triggers a REQUEST_AUTH broadcast, and a new registration ID
 * is broadcast as GCM_TOKEN. Both broadcasts target PushReceiver with the REGISTRATION action and
 * the app package as category, and PushReceiver forwards them to its service.
 */
package com.telvetia.pc.core.service;

import android.content.Context;
import android.content.Intent;

import com.telvetia.pc.core.gcm.GCMBaseIntentService;
import com.telvetia.pc.core.receiver.PushReceiver;
import com.telvetia.pc.core.utils.LogUtil;
import com.telvetia.pc.core.utils.StringUtil;

public class GCMIntentService extends GCMBaseIntentService{

    private static final String TAG = GCMIntentService.class.getSimpleName();

    public GCMIntentService() {
        super(TAG);
    }

    @Override
    protected void onError(Context context, String errorId) {
        LogUtil.e(context, TAG, "GCM Error: " + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent msg) {
        // nullToBlankTrim turns a missing value into a blank string and trims the rest, so a value
        // of " alive " still matches below.
        String messagetype = StringUtil.nullToBlankTrim(msg.getExtras().getString("messagetype"));	//공통 - 푸시타입
        String message = StringUtil.nullToBlankTrim(msg.getExtras().getString("message"));

        LogUtil.d(context, TAG, "=============== GCM PUSH MESSAGE ======================");
        LogUtil.d(context, TAG ,  "messageType ==> " + messagetype);
        LogUtil.d(context, TAG ,  "message ==> " + message );
        // Any other message type is only logged and sends no broadcast.
        if("alive".equals(messagetype)) {
            Intent keepAliveIntent = new Intent(context, PushReceiver.class);
            keepAliveIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
            keepAliveIntent.putExtra("TYPE", "REQUEST_AUTH");
            keepAliveIntent.addCategory(context.getPackageName());
            sendBroadcast(keepAliveIntent);
        }
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        LogUtil.d(context, TAG, "GCM Registration ID onRegistered: " + registrationId);
        // This broadcast uses the same action and category as the keep-alive one, so the two
        // differ only in their TYPE extra and in the token carried under GCM_TOKEN_KEY.
        Intent gcmTokenIntent = new Intent(context, PushReceiver.class);
        gcmTokenIntent.setAction("com.telvetia.pc.intent.action.REGISTRATION");
        gcmTokenIntent.putExtra("TYPE", "GCM_TOKEN");
        gcmTokenIntent.putExtra("GCM_TOKEN_KEY", registrationId);
        gcmTokenIntent.addCategory(context.getPackageName());
        context.sendBroadcast(gcmTokenIntent);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        LogUtil.d(context, TAG, "GCM Registration ID onUnregistered: " + registrationId);
    }

}
