/*
 * Drives two permission stages, runtime permissions and the battery optimization exemption, each
 * with its own listener for the outcome. Each checkAndRequest method either reports success at
 * once or launches a system request and sets a busy flag, so repeat calls are ignored. The hosting
 * activity must forward onRequestPermissionsResult and onActivityResult to the matching proc
 * method. That method matches the request code and calls the listener. The permission set depends
 * on the API level.
 */
package com.pelridor.pump.ppm.solution.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelridor.pump.ppm.solution.util.LogUtil;

public class TmmPermissionCheck {

	private static final String TAG = TmmPermissionCheck.class.getSimpleName();
	/**
	 * The proc methods match results against these codes; results with any other code are left for
	 * the caller.
	 */
	private static final int REQUEST_CODE_TMM_PERMISSIONS = 77777;
	private static final int REQUEST_CODE_TMM_IGNORING_BATTERY_OPTIMIZATIONS = 88888;

	public interface OnPermissionCheckListener {

		void onPermissionsGranted();
		void onPermissionsDenined(int requestCode, String permissions[], int[] grantResults);
	}

	private OnPermissionCheckListener onPermissionCheckListener;

	public void setOnPermissionCheckListener(OnPermissionCheckListener onPermissionCheckListener) {
		this.onPermissionCheckListener = onPermissionCheckListener;
	}

	private static final String[] TMM_PERMISSIONS_1 = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_MEDIA_IMAGES
	};

	private static final String[] TMM_PERMISSIONS_2 = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Set while a runtime permission request is pending, so further checkAndRequestPermission
	 * calls return without prompting again.
	 */
	private boolean isRequestingPermission = false;

	/**
	 * 필수 권한 체크 및 요청
	 */
	public void checkAndRequestPermission(Activity activity) {

		if (isRequestingPermission) {

			return;
		}

		// True means nothing is missing, and the listener hears "granted" immediately. False means
		// the system permission dialog has just been shown.
		if (PermissionCheck.checkAndRequestPermission(activity, REQUEST_CODE_TMM_PERMISSIONS, getPermissionData())) {
			if (onPermissionCheckListener != null) {
				onPermissionCheckListener.onPermissionsGranted();
			}
		} else {
			isRequestingPermission = true;
		}
	}


	/**
	 * 필수 권한 체크
	 * @return 필수 미획득 권한 스트링 배열
	 */
	public static String[] getRequiredPermissions(Context context) {

		return PermissionCheck.getRequiredPermissions(context, getPermissionData());
	}

	/**
	 * API 33 and up asks for READ_MEDIA_IMAGES and older levels ask for WRITE_EXTERNAL_STORAGE;
	 * both sets include READ_PHONE_STATE. On API 30, for example, TMM_PERMISSIONS_2 is returned.
	 */
	private static String[] getPermissionData() {
		String[] permissionsData = TMM_PERMISSIONS_1;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			permissionsData = TMM_PERMISSIONS_2;
		}

		LogUtil.d(TAG, "permissionsData -" + permissionsData[0] + ", " + permissionsData[1]);
		return permissionsData;
	}

	/**
	 * 필수 권한 설정창 실행 후 처리
	 */
	public boolean procResultPermissions(int requestCode, String permissions[], int[] grantResults) {
		// Returns true for its own request code, whether the permissions were granted or denied,
		// so the caller knows the result was consumed. Any other code returns false without
		// calling the listener.
		switch (requestCode) {
			case REQUEST_CODE_TMM_PERMISSIONS:
				// Granted only if every returned entry is granted. An empty grantResults counts as
				// denied, while null arrays count as granted.
				if (PermissionCheck.isResultPermissionGranted(requestCode, permissions, grantResults)) {
					if (onPermissionCheckListener != null) {
						onPermissionCheckListener.onPermissionsGranted();
					}

				} else {
					if (onPermissionCheckListener != null) {
						onPermissionCheckListener.onPermissionsDenined(requestCode, permissions, grantResults);
					}
				}

				return true;
		}

		return false;
	}

	private OnBatteryOptimizationsListener onBatteryOptimizationsListener;
	/**
	 * Set while the exemption prompt is open, so repeat
	 * checkAndRequestIgnoringBatteryOptimizations calls return without opening it again.
	 */
	private boolean isRequestingIgnoringBatteryOptimizations = false;

	public interface OnBatteryOptimizationsListener {

		void onBatteryOptimizations();
		void onIgnoringBatteryOptimizations();
	}

	public void setOnBatteryOptimizationsListener(OnBatteryOptimizationsListener onBatteryOptimizationsListener) {
		this.onBatteryOptimizationsListener = onBatteryOptimizationsListener;
	}

	/**
	 * 배터리 최적화 무시 권한 체크 및 요청
	 */
	public void checkAndRequestIgnoringBatteryOptimizations(Activity activity) {

		if (isRequestingIgnoringBatteryOptimizations) {

			return;
		}

		// True when the feature is off, the device is below API 23, or the app is already exempt;
		// the listener then hears the exempt callback immediately.
		if (IgnoringBatteryOptimizations.checkAndRequestIgnoringBatteryOptimizations(activity, REQUEST_CODE_TMM_IGNORING_BATTERY_OPTIMIZATIONS)) {
			if (onBatteryOptimizationsListener != null) {
				onBatteryOptimizationsListener.onIgnoringBatteryOptimizations();
			}
		} else {
			isRequestingIgnoringBatteryOptimizations = true;
		}
	}

	public boolean procResultIgnoringBatteryOptimizations(int requestCode, int resultCode, Intent data) {

		LogUtil.d(TAG, "222 dev_android_6, onBatteryOptimizationsListener, 배터리최적화 무시 거부 requestCode:"+requestCode+", resultCode:"+resultCode);
		switch (requestCode) {
			case REQUEST_CODE_TMM_IGNORING_BATTERY_OPTIMIZATIONS:
				// RESULT_OK from the system screen means the app is exempt. Any other result, such
				// as the user backing out, goes to onBatteryOptimizations.
				if (IgnoringBatteryOptimizations.isResultIgnoringBatteryOptimizations(resultCode)) {
					if (onBatteryOptimizationsListener != null) {
						onBatteryOptimizationsListener.onIgnoringBatteryOptimizations();
					}
				} else {
					if (onBatteryOptimizationsListener != null) {
						onBatteryOptimizationsListener.onBatteryOptimizations();
					}
				}
				isRequestingPermission = false;

				// Consumed for this request code, whichever listener callback ran.
				return true;
		}

		return false;
	}
}
