package com.pelridor.pump.ppm.solution.offline.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 * Receives local DB requests, keyed on the int extra processType, and hands them with all their
 * extras to DatabaseService, which does the DB work off the main thread.
 */
public class DatabaseReceiver extends BroadcastReceiver {

	private static final String TAG = DatabaseReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		int processType = intent.getIntExtra("processType", 0);
		LogUtil.d(TAG, "onReceive, action : " + intent.getAction() + ", processType : " + processType);

		Intent serviceIntent = new Intent(context, DatabaseService.class);
		serviceIntent.setAction(intent.getAction());
		serviceIntent.putExtras(intent);
		context.startService(serviceIntent);
	}
}
