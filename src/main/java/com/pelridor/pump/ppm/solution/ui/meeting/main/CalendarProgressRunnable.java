/*
 * Calls showProgressbar on the activity's mMc_calendar with the flag captured at construction,
 * wrapped as a Runnable so the call can run later.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

class CalendarProgressRunnable implements Runnable {
	final MainActivity activity;
	final boolean isShown;

	CalendarProgressRunnable(MainActivity activity, boolean isShown) {
		this.activity = activity;
		this.isShown = isShown;
	}

	@Override
	public void run() {
		activity.mMc_calendar.showProgressbar(isShown);
	}
}
