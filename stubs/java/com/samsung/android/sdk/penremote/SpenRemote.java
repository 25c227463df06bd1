/*
 * Stand-in for the S Pen remote SDK (com.samsung.android.sdk.penremote), a vendor SDK that is not
 * served by any package registry and that talks to a pen on the device. There is no pen here:
 * SpenRemote.connect always reports a failure, so no unit is handed out and no event arrives.
 */
package com.samsung.android.sdk.penremote;

import android.content.Context;

public class SpenRemote {

	public static final int FEATURE_TYPE_BUTTON = 0;

	/** The error code given to onFailure: no pen is connected to this device. */
	private static final int ERROR_NO_PEN = -1;

	private static SpenRemote sInstance;

	public interface ConnectionResultCallback {
		void onSuccess(SpenUnitManager manager);

		void onFailure(int error);
	}

	private SpenRemote() {
	}

	public static synchronized SpenRemote getInstance() {
		if (sInstance == null) {
			sInstance = new SpenRemote();
		}
		return sInstance;
	}

	/**
	 * Reports at once, on the calling thread, that no pen is there.
	 */
	public void connect(Context context, ConnectionResultCallback callback) {
		if (callback != null) {
			callback.onFailure(ERROR_NO_PEN);
		}
	}

	public void disconnect(Context context) {
	}

	public boolean isConnected() {
		return false;
	}

	public boolean isFeatureEnabled(int type) {
		return false;
	}

	/** No SDK is installed: version 0. */
	public int getVersionCode() {
		return 0;
	}

	public String getVersionName() {
		return "0";
	}
}
