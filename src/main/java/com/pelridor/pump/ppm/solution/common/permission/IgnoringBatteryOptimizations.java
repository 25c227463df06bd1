/*
 * Checks whether the app is exempt from Android battery optimization, and in one path opens the
 * system prompt to ask for that exemption. Each check method returns true at once when AppDefine
 * turns the feature off. Each also returns true below API 23, where PowerManager has no such
 * query. Only checkAndRequestIgnoringBatteryOptimizations launches the request screen. Its outcome
 * comes back to the activity's onActivityResult under request_code and is judged by
 * isResultIgnoringBatteryOptimizations.
 */
package com.pelridor.pump.ppm.solution.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.util.LogUtil;

public class IgnoringBatteryOptimizations {
	private static final String TAG = IgnoringBatteryOptimizations.class.getSimpleName();

	/**
	 * 배터리 최적화 무시 권한 체크 및 요청
	 * @return 배터리 최적화 무시 권한 획득 여부
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean checkAndRequestIgnoringBatteryOptimizations(Activity activity, int request_code) {
		LogUtil.d(TAG, "dev_android_6, checkAndRequestIgnoringBatteryOptimizations request_code : " + request_code);

		if (AppDefine.isIgnoringBatteryOptimizations() == false) {
			return true;
		}

		// Starts true so that devices below API 23 report the app as exempt.
		boolean isIgnoringBatteryOptimizations = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String packageName = activity.getPackageName();
			PowerManager pm = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
			isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName);

			// Returns false right after launching, before the user answers; the answer arrives
			// later under request_code.
			if (!isIgnoringBatteryOptimizations) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + packageName));
				activity.startActivityForResult(intent, request_code);
			}
		}

		LogUtil.d(TAG, "777 dev_android_6, checkAndRequestIgnoringBatteryOptimizations, isIgnoringBatteryOptimizations : " + isIgnoringBatteryOptimizations);
		return isIgnoringBatteryOptimizations;
	}


	/**
	 * Same query as the method above, but it never launches the request screen.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean checkAndRequestIgnoringBatteryOptimizations_retry(Activity activity, int request_code){

		if(AppDefine.isIgnoringBatteryOptimizations() == false){
			return true;
		}

		boolean isIgnoringBatteryOptimizations = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String packageName = activity.getPackageName();
			PowerManager pm = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);

			isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName);

		}

		return isIgnoringBatteryOptimizations;
	}


	/**
	 * 배터리 최적화 무시 권한 체크
	 * @return 배터리 최적화 무시 권한 획득 여부
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean isIgnoringBatteryOptimizations(Activity activity) {

		// A disabled feature counts as exempt.
		if (AppDefine.isIgnoringBatteryOptimizations() == false) {
			return true;
		}

		boolean isIgnoringBatteryOptimizations = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String packageName = activity.getPackageName();
			PowerManager pm = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);

			isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName);
		}
		return isIgnoringBatteryOptimizations;
	}


	/**
	 * 배터리 최적화 무시 권한 설정창 실행 후 처리
	 */
	public static boolean isResultIgnoringBatteryOptimizations(int resultCode) {

		// Only RESULT_OK counts; backing out of the system dialog gives RESULT_CANCELED and
		// therefore false.
		return resultCode == Activity.RESULT_OK;
	}

}
