package com.pelridor.pump.ppm.solution.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheck {

	private static final String TAG = PermissionCheck.class.getSimpleName();

	private PermissionCheck() { }

	/**
	 * 필수 권한 체크 및 요청
	 * @return 필수 권한 획득 여부
	 */
	public static boolean checkAndRequestPermission(Activity activity, int request_code, String... permissions) {
		String[] requiredPermissions = getRequiredPermissions(activity, permissions);

		if (requiredPermissions.length > 0) {
			ActivityCompat.requestPermissions(activity, requiredPermissions, request_code);
			return false;
		}
		return true;
	}


	/**
	 * 필수 권한 체크
	 * @return 필수 미획득 권한 스트링 배열
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static String[] getRequiredPermissions(Context context, String... permissions) {

		// 마시멜로 버전 이전은 권한 체크를 할 수 없으므로 패스
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			// Before Android 6 permissions are granted at install time, so none are ever missing.
			return new String[0];
		}

		List<String> noPermissions = new ArrayList<String>();

		if(context == null) {
			// With a null context the list is empty, so the result is an array of length 0
			// whatever size is passed.
			return noPermissions.toArray(new String[0]);
		}

		for (String permission : permissions) {
			if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
				noPermissions.add(permission);
			}
		}
		return noPermissions.toArray(new String[noPermissions.size()]);
	}

	/**
	 * 필수 권한 설정창 실행 후 처리
	 */
	public static boolean isResultPermissionGranted(int requestCode, String permissions[], int[] grantResults) {

		// A missing result counts as granted.
		if (permissions == null || grantResults == null) {

			return true;
		}

		// An empty result means the request was interrupted, so nothing was granted.
		if (grantResults.length == 0) {

			return false;
		}

		for (int i = 0; i < permissions.length; i++) {

			// Only as many results as there are permissions are read. All of them must be granted.
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

				return false;
			}
		}

		return true;
	}
}
