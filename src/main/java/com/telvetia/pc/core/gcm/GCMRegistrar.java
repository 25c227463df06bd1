package com.telvetia.pc.core.gcm;

import android.content.Context;

/**
 * GCM registration entry points the push SDK calls. GCM is shut down, so the SDK runs with
 * isUseGCM false: nothing is registered and no registration id exists.
 */
public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }

    public static void unregister(Context context) {
    }
}
