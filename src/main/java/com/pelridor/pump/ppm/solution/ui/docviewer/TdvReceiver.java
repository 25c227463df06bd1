package com.pelridor.pump.ppm.solution.ui.docviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 * Receives the offline viewer's load requests (action BROADCAST_TDV_DATA_LOAD_SERVICE, keyed on the
 * int extra processType: 300100, 300200, 310200) and hands them with all their extras to
 * TdvService, which does the work off the main thread.
 */
public class TdvReceiver extends BroadcastReceiver {

	private static final String TAG = TdvReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		int processType = intent.getIntExtra("processType", 0);
		LogUtil.d(TAG, "onReceive, action : " + intent.getAction() + ", processType : " + processType);

		Intent serviceIntent = new Intent(context, TdvService.class);
		serviceIntent.setAction(intent.getAction());
		serviceIntent.putExtras(intent);
		context.startService(serviceIntent);
	}
}
