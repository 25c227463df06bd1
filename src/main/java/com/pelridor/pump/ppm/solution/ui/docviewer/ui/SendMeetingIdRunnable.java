/*
 * Passes the meeting id to sendM00000071 on the activity's connection manager, on whichever thread
 * runs it.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

class SendMeetingIdRunnable implements Runnable {
	final DocViewerActivity outerActivity;
	final String meetingId;

	SendMeetingIdRunnable(DocViewerActivity mainActivity, String meetingId) {
		this.outerActivity = mainActivity;
		this.meetingId = meetingId;
	}
	public void run() {
		outerActivity.mConnectManager.sendM00000071(meetingId);
	}
}
