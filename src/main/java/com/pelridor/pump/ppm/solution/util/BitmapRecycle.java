package com.pelridor.pump.ppm.solution.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets go of the drawables (and so the bitmaps) of a view tree when its screen is destroyed.
 */
public class BitmapRecycle {

	private BitmapRecycle() {
	}

	/**
	 * Detaches the background and image drawables of root and of every view under it. The
	 * bitmaps themselves are not recycle()d: drawables from resources share their bitmap with
	 * the resource cache, which the next screen may still use.
	 */
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}

		Drawable background = root.getBackground();
		if (background != null) {
			background.setCallback(null);
			root.setBackground(null);
		}

		if (root instanceof ImageView) {
			ImageView imageView = (ImageView) root;
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
				imageView.setImageDrawable(null);
			}
		}

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
		}
	}
}
