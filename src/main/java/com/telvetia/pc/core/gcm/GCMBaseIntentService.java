/*
 * Splits the GCM broadcasts it is handed by action. A RECEIVE action goes to onMessage. A
 * REGISTRATION action first updates the id stored by GCMRegistrar and then calls the matching
 * callback. As an IntentService, it handles intents one at a time on a worker thread; any other
 * action is ignored.
 */
package com.telvetia.pc.core.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the service that receives GCM callbacks (GcmReceiver hands it the GCM broadcasts): a
 * received message goes to onMessage, a registration result to onRegistered, onUnregistered or
 * onError.
 */
public abstract class GCMBaseIntentService extends IntentService {

    /**
     * GCMRegistrar.checkManifest checks for receivers of both of these actions.
     */
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        } else if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            // A registration id takes precedence over "unregistered", which takes precedence over
            // "error". onError runs only when neither of the first two extras is present.
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            } else if (intent.getStringExtra("unregistered") != null) {
                // The old id is read before it is cleared, so onUnregistered receives the id that
                // was given up.
                String oldRegistrationId = GCMRegistrar.getRegistrationId(context);
                // An empty string is what getRegistrationId reports for an app that is not
                // registered.
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, oldRegistrationId);
            } else if (error != null) {
                onError(context, error);
            }
        }
    }

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
