/*
 * Sets the activity's mPanel_today_count_progressbar to VISIBLE or GONE from the flag given at
 * construction; GONE also frees its layout space, unlike INVISIBLE.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.view.View;

class TodayCountProgressRunnable implements Runnable {
	final MainActivity activity;
	final boolean isShown;

	TodayCountProgressRunnable(MainActivity activity, boolean isShown) {
		this.activity = activity;
		this.isShown = isShown;
	}

	@Override
	public void run() {
		if (isShown) {
			activity.mPanel_today_count_progressbar.setVisibility(View.VISIBLE);
		} else {
			activity.mPanel_today_count_progressbar.setVisibility(View.GONE);
		}
	}
}
