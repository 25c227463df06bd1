package com.pelridor.pump.ppm.solution.util;

import android.app.Activity;

/**
 * Kept by the login and main-menu screens for their activity; they call nothing on it.
 */
public class BackPressCloseHandler {

	private final Activity activity;

	public BackPressCloseHandler(Activity activity) {
		this.activity = activity;
	}
}
