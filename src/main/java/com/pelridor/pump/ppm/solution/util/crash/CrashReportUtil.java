package com.pelridor.pump.ppm.solution.util.crash;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the crash report: the report file lives in the app's private files dir (written by
 * CustomExceptionHandler), plus the memory and date values EnvironmentInfo records.
 */
public class CrashReportUtil {

	/**
	 * Returns the whole file as UTF-8 text, or null when the file does not exist in the app's
	 * files dir.
	 */
	public static String readFromFile(Context context, String fileName) throws IOException {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return null;
		}

		FileInputStream fis = context.openFileInput(fileName);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
			return bos.toString("UTF-8");
		} finally {
			fis.close();
		}
	}

	public static void deleteFile(Context context, String fileName) {
		context.deleteFile(fileName);
	}

	/**
	 * Size of the internal data partition in bytes.
	 */
	public static long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/**
	 * Free bytes of the internal data partition available to the app.
	 */
	public static long getAvailableInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static String getDateTimeStr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
	}
}
