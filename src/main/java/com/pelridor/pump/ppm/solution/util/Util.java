package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/**
 * Small shared helpers: toasts, build information and coloured text.
 */
public class Util {
	private static final String TAG = Util.class.getSimpleName();

	private Util() {
	}

	/**
	 * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
	 */
	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * The installed package's version code, as text; "" when the package cannot be read.
	 */
	public static String getBuildInfo(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "getBuildInfo fail:" + e.toString());
			return "";
		}
	}

	/**
	 * text with every occurrence of keywords[i] coloured colors[i]. Where keywords overlap, the
	 * earlier keyword's colour shows, so a keyword may be followed by a wider one (up to the whole
	 * text) that colours the rest.
	 */
	public static CharSequence changeSpannableString(String text, String[] keywords, int[] colors) {
		SpannableString spannable = new SpannableString(text);
		// Spans set later are drawn over earlier ones, so the keywords are set from last to first.
		for (int i = Math.min(keywords.length, colors.length) - 1; i >= 0; i--) {
			String keyword = keywords[i];
			if (keyword == null || keyword.length() == 0) {
				continue;
			}
			int start = text.indexOf(keyword);
			while (start >= 0) {
				spannable.setSpan(new ForegroundColorSpan(colors[i]), start, start + keyword.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = text.indexOf(keyword, start + keyword.length());
			}
		}
		return spannable;
	}
}
