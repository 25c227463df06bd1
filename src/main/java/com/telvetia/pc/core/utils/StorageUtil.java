package com.telvetia.pc.core.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 저장소(Storage) 관련 Util Class
 */
public class StorageUtil {
	private static final String TAG = StorageUtil.class.getSimpleName();

	private StorageUtil() {
	}

	/**
	 * 외부 Storage가 마운트가 되었는지 반환.
	 * 
	 * @return true : 성공, false: 실패
	 */
	public static boolean isExternalStorageMounted() {
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	/**
	 * 전달 받은 Context로 Cache 폴더를 반환한다.
	 * 
	 * <pre>
	 * [권한 설정]
	 * android.permission.WRITE_EXTERNAL_STORAGE
	 * </pre>
	 * 
	 * @param context
	 * @return realCacheDir
	 */
	public static File getCacheDirectory(Context context) {
		// Falls back to internal cache storage when external storage is unmounted or the directory
		// cannot be created, so the result is never null.
		File realCacheDir = null;
		// 미디어가 마운트가 되었으면 외부 메모리를 조회하는 함수를 호출한다.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			realCacheDir = getExternalAppDir(context, "cache");
		}

		// 외부 메모리 조회 실패시, 내부 Cache 폴더를 사용한다.
		if (null == realCacheDir) {
			realCacheDir = context.getCacheDir();
		}

		return realCacheDir;
	}

	/**
	 * 전달 받은 Context로 Log 폴더를 반환한다.
	 * 
	 * <pre>
	 * [권한 설정]
	 * android.permission.WRITE_EXTERNAL_STORAGE
	 * </pre>
	 * 
	 * @param context
	 * @return realLogDir
	 */
	public static File getLogDirectory(Context context) {
		// LogUtil writes log.txt here, so the location moves between external and internal storage
		// as the mount state changes.
		File realLogDir = null;
		// 미디어가 마운트가 되었으면 외부 메모리를 조회하는 함수를 호출한다.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			realLogDir = getExternalAppDir(context, "log");
		}

		// 외부 메모리 조회 실패시, 내부 Files 폴더를 사용한다.
		if (null == realLogDir) {
			realLogDir = context.getFilesDir();
		}

		return realLogDir;
	}

	/**
	 * 전달 받은 Context로 Temp 폴더를 반환한다.
	 * 
	 * <pre>
	 * [권한 설정]
	 * android.permission.WRITE_EXTERNAL_STORAGE
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static File getTempDirectory(Context context) {
		File cacheDir = null;
		// 미디어가 마운트가 되었으면 외부 메모리를 조회하는 함수를 호출한다.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = getExternalAppDir(context, "temp");
		}

		// 외부 메모리 조회 실패시, 내부 Files 폴더를 사용한다.
		if (null == cacheDir) {
			cacheDir = context.getFilesDir();
		}

		return cacheDir;
	}

	/**
	 * 전달 받은 Context로 Temp 폴더를 반환한다.
	 * 
	 * <pre>
	 * [권한 설정]
	 * android.permission.WRITE_EXTERNAL_STORAGE
	 * </pre>
	 * 
	 * @param context
	 * @param dirName
	 * @return
	 */
	public static File getTempDirectory(Context context, String dirName) {
		// dirName becomes a direct child of the app's external directory, beside "cache", "log"
		// and "temp".
		File cacheDir = null;
		// 미디어가 마운트가 되었으면 외부 메모리를 조회하는 함수를 호출한다.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = getExternalAppDir(context, dirName);
		}

		// 외부 메모리 조회 실패시, 내부 Files 폴더를 사용한다.
		if (null == cacheDir) {
			cacheDir = context.getFilesDir();
		}

		return cacheDir;
	}

	/**
	 * 전달 받은 Context로 외부 메모리(External Memory) 폴더 존재 여부 체크 후 조회.
	 * <p/>
	 * <pre>
	 * [권한 설정]
	 * android.permission.WRITE_EXTERNAL_STORAGE
	 * </pre>
	 * 
	 * @param context
	 * @param type
	 * @return 외부 메모리 주소 조회에 성공한 경우 주소 반환, 실패한 경우 null 반환.
	 */
	private static File getExternalAppDir(Context context, String type) {
		// Builds <external storage>/Android/data/<package>/<type> by hand rather than through
		// Context.getExternalFilesDir.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File dirEx = new File(dataDir, context.getPackageName());
		File cacheDir = new File(dirEx, type);

		// cacheDir가 없는 경우
		if (!cacheDir.exists()) {

			// Create ".nomedia"
			File parentDirectory = dataDir;

			String nomediaString = ".nomedia";
			File nomediaFile = new File(parentDirectory, nomediaString);

			try {
				nomediaFile.createNewFile();
			} catch (IOException e) {
				Log.w(TAG, "Can't create \".nomedia\" file in application external cache directory", e);
			}

			// 위에서 체크되지 않았던 폴더들만 일괄적으로 생성한다.
			if (!cacheDir.mkdirs()) {
				// 폴더 생성에 실패한 경우 로그를 남긴다.
				Log.w(TAG, "Unable to create external cache directory");
				// 폴더 생성에 실패하였으므로 null을 반환한다.
				return null;
			}
		}

		// 최종 cacheDir 조회에 성공한 경우 이를 반환함.
		return cacheDir;
	}
}
