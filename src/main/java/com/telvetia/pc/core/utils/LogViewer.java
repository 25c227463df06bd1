package com.telvetia.pc.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug overlay with two lines of text added straight to the WindowManager. All state is static,
 * so only one overlay exists per process.
 */
public class LogViewer {

	private static final String TAG = LogViewer.class.getSimpleName();
	
	private static Context context;
	private static Handler handler;
	private static LinearLayout layout;
	private static TextView tvMsg;
	private static TextView tvSuc;
	private static SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");

	public static void start(Context _context) {
		try {
			// Only the first start() that succeeds builds the overlay; later calls are ignored,
			// even with a different context.
			if (context == null) {
				// The Handler binds to the calling thread's Looper, so start() must run on a
				// thread with a Looper, normally the main thread, for posted updates to run there.
				handler = new Handler();
				context = _context;
				layout = new LinearLayout(_context);
				layout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tvMsg = new TextView(_context);
				tvMsg.setTextColor(Color.WHITE);

				tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tvMsg.setTypeface(null, Typeface.BOLD);
				tvMsg.setLayoutParams(params);
				tvMsg.setBackgroundColor(Color.parseColor("#90ff0000"));
				
				tvSuc = new TextView(_context);
				tvSuc.setTextColor(Color.WHITE);

				tvSuc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tvSuc.setTypeface(null, Typeface.BOLD);
				tvSuc.setLayoutParams(params);
				tvSuc.setBackgroundColor(Color.parseColor("#900000FF"));
				
				// The blue success line sits above the red message line.
				layout.addView(tvSuc);
				layout.addView(tvMsg);
				((WindowManager) _context.getSystemService(Context.WINDOW_SERVICE)).addView(layout, getLayoutParam());
			}
		} catch (Exception e) {
			// A window that could not be added leaves the viewer unstarted, so stop() has nothing
			// to remove and a later start() tries again.
			context = null;
			e.printStackTrace();
		}
	}

	public synchronized static void showText(String msg) {
		showText(msg, false);
	}
	
	/**
	 * Text is set through the handler, so it may be called from any thread; calls before start()
	 * are logged and dropped.
	 */
	public synchronized static void showText(final String msg, final boolean suc) {
		if (context == null || tvMsg == null) {
			Log.e(TAG, "showText, 초기화 안됨.");
			return;
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				if(suc){
					tvSuc.setText("[" + format.format(new Date()) + "] " + msg);
				}else{
					tvMsg.setText("[" + format.format(new Date()) + "] " + msg);
				}
			}
		});
	}

	/**
	 * context is cleared here, so start() after stop() builds the overlay again and showText drops
	 * text until then.
	 */
	public static void stop() {
		if (context != null) {
			// 윈도우에 추가된 것은 layout 이므로 layout 을 제거한다.
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(layout);
			context = null;

		}
	}

	private static LayoutParams getLayoutParam() {

		LayoutParams params = new LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The overlay neither takes focus nor receives touches, so input passes to the app below,
		// and the screen stays on while it is shown.
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		// From Android O on, apps may add an overlay only as TYPE_APPLICATION_OVERLAY.
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_TOAST;
		params.x = 10;
		params.y = 10;
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		params.horizontalMargin = 0.0f;
		return params;
	}

}
