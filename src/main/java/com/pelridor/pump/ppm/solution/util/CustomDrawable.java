package com.pelridor.pump.ppm.solution.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background set on the root layout of the databox, setting and meeting-detail screens. It draws
 * nothing, so the window background shows through.
 */
public class CustomDrawable extends Drawable {

	public CustomDrawable() {
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}
}
