package com.pelridor.pump.ppm.solution.util.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.crash.data.EnvironmentInfo;
import com.pelridor.pump.ppm.solution.util.crash.data.HttpRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a saved crash report. Started by MainMenuActivity with the report file name, its contents
 * and the upload URL; it adds the device and package details (EnvironmentInfo), POSTs the JSON to
 * the URL on a worker thread, deletes the report file after the attempt, and finishes at once
 * without a window of its own.
 */
public class CrashReportDialog extends Activity {

	private static final String TAG = CrashReportDialog.class.getSimpleName();

	private static final String EXTRA_NAME_CRASH_REPORT_FILE = "extra_name_crash_report_file";
	private static final String EXTRA_NAME_CRASH_REPORT_CONTENTS = "extra_name_crash_report_contents";
	private static final String EXTRA_NAME_CRASH_UPLOAD_URL = "extra_name_crash_upload_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String fileName = getIntent().getStringExtra(EXTRA_NAME_CRASH_REPORT_FILE);
		final String contents = getIntent().getStringExtra(EXTRA_NAME_CRASH_REPORT_CONTENTS);
		final String uploadUrl = getIntent().getStringExtra(EXTRA_NAME_CRASH_UPLOAD_URL);
		final Context appContext = getApplicationContext();

		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = new EnvironmentInfo(contents).makeJson(appContext);
				HttpRes res = upload(uploadUrl, json);
				LogUtil.d(TAG, "crash report upload : " + res.toString());

				// Deleted whatever the result, so a report the server refuses is not sent again
				// on every start.
				if (fileName != null) {
					CrashReportUtil.deleteFile(appContext, fileName);
				}
			}
		}).start();

		finish();
	}

	private static HttpRes upload(String uploadUrl, String json) {
		HttpRes res = new HttpRes();
		res.accessUrl = uploadUrl;

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();

			int responseCode = conn.getResponseCode();
			res.code = String.valueOf(responseCode);
			res.success = HttpRes.RESULT_CODE_OK.equals(res.code);

			InputStream is = res.success ? conn.getInputStream() : conn.getErrorStream();
			if (is != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = is.read(buffer)) != -1) {
					bos.write(buffer, 0, read);
				}
				is.close();
				res.message = bos.toString("UTF-8");
			}
		} catch (Exception e) {
			res.success = false;
			res.errorMsg = e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return res;
	}
}
