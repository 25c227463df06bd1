package com.pelridor.pump.ppm.solution.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * The activity on top of the running task, read the same way as PPMBaseActivity.isApp().
 */
public class ActivityTaskUtil {

	private ActivityTaskUtil() {
	}

	/**
	 * The top activity of the single top task; null when the system lists no task.
	 */
	public static ComponentName getCurrentActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			return taskInfo.get(0).topActivity;
		}
		return null;
	}
}
