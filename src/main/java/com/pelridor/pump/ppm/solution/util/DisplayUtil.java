package com.pelridor.pump.ppm.solution.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions, all taken from the context's resources.
 */
public class DisplayUtil {

	private DisplayUtil() {
	}

	/**
	 * dp to pixels, rounded to the nearest pixel.
	 */
	public static int PixelFromDP(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * pixels to dp, rounded to the nearest dp.
	 */
	public static int DPFromPixel(Context context, int pixel) {
		return Math.round(pixel / context.getResources().getDisplayMetrics().density);
	}

	public static int dp2px(Context context, float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	/**
	 * sp to pixels, for Paint.setTextSize; follows the user's font scale.
	 */
	public static float sp(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	public static int getLcdWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getLcdHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The screen height less the status bar, which a tablet keeps on screen; popups are centred
	 * in this height.
	 */
	public static int getLcdHeightForTablet(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return metrics.heightPixels - statusBarHeight;
	}

	/**
	 * True when the smallest screen width is at least 600dp.
	 */
	public static boolean isTabletFrom600DP(Context context) {
		Configuration config = context.getResources().getConfiguration();
		return config.smallestScreenWidthDp >= 600;
	}
}
