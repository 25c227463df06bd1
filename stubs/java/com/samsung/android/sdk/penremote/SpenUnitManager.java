/*
 * Stand-in for the S Pen remote SDK (com.samsung.android.sdk.penremote), a vendor SDK that is not
 * served by any package registry and that talks to a pen on the device. There is no pen here:
 * SpenRemote.connect always reports a failure, so no unit is handed out and no event arrives.
 */
package com.samsung.android.sdk.penremote;

public class SpenUnitManager {

	SpenUnitManager() {
	}

	public SpenUnit getUnit(int type) {
		return new SpenUnit();
	}

	/**
	 * No pen is there, so the listener is never called.
	 */
	public void registerSpenEventListener(SpenEventListener listener, SpenUnit unit) {
	}
}
