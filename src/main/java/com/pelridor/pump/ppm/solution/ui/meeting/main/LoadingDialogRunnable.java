/*
 * Shows or hides the loading dialog through the activity's getPumpDlgMgr, passing the loading
 * string when showing and an empty message when hiding, per the flag captured at construction.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import com.tion.solution.tmm.R;

class LoadingDialogRunnable implements Runnable {
	final MainActivity activity;
	final boolean isShown;

	LoadingDialogRunnable(MainActivity activity, boolean isShown) {
		this.activity = activity;
		this.isShown = isShown;
	}

	@Override
	public void run() {
		if (isShown) {
			activity.getPumpDlgMgr().showLoadingDialog(true, activity.getString(R.string.loading));
		} else {
			activity.getPumpDlgMgr().showLoadingDialog(false, "");
		}
	}
}
