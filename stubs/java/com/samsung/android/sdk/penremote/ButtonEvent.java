/*
 * Stand-in for the S Pen remote SDK (com.samsung.android.sdk.penremote), a vendor SDK that is not
 * served by any package registry and that talks to a pen on the device. There is no pen here:
 * SpenRemote.connect always reports a failure, so no unit is handed out and no event arrives.
 */
package com.samsung.android.sdk.penremote;

/**
 * A pen side-button event, read from a SpenEvent.
 */
public class ButtonEvent {

	public static final int ACTION_DOWN = 0;

	private final int mAction;

	public ButtonEvent(SpenEvent event) {
		mAction = event.mAction;
	}

	public int getAction() {
		return mAction;
	}
}
