package com.pelridor.pump.ppm.solution.util.crash;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default handler for uncaught exceptions: writes the stack trace to error_report.stacktrace in
 * the app's files dir, where MainMenuActivity finds it on a later start, then passes the exception
 * on to the handler that was the default before, so the app still ends as usual.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String REPORT_FILE_NAME = "error_report.stacktrace";

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public CustomExceptionHandler(Context context) {
		// The application context, so the handler does not keep the screen that installed it.
		mContext = context.getApplicationContext();
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stackTrace = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stackTrace);
		ex.printStackTrace(printWriter);
		printWriter.close();

		try {
			FileOutputStream fos = mContext.openFileOutput(REPORT_FILE_NAME, Context.MODE_PRIVATE);
			fos.write(stackTrace.toString().getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
