package com.telvetia.pc.core.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the service that receives GCM callbacks. GCM is shut down, so no callback intent ever
 * arrives and the handler does nothing.
 */
public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
