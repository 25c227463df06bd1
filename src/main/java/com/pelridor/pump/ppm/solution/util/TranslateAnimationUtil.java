/*
 * Builds new slide animations for swapping views, each running ANIMATION_DURATION ms with an
 * accelerating interpolator. Horizontal slides measure offsets in widths of the parent, so an
 * offset of 1.0 moves the view across the whole parent. Vertical slides measure in the view's own
 * height and move it exactly one own height. Each call returns a new Animation, so separate views
 * can run them at once.
 */
package com.pelridor.pump.ppm.solution.util;

import static android.view.animation.Animation.RELATIVE_TO_PARENT;
import static android.view.animation.Animation.RELATIVE_TO_SELF;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimationUtil {
	private static final String TAG = TranslateAnimationUtil.class.getSimpleName();

	private TranslateAnimationUtil() {};

	private static final int ANIMATION_DURATION = 500;

	/**
	 * Starts one parent width to the right and ends at the view's own place; in a 1080 px wide
	 * parent it starts 1080 px to the right.
	 */
	public static Animation inFromRightAnimation() {
		Animation infromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		infromRight.setDuration(ANIMATION_DURATION);
		infromRight.setInterpolator(new AccelerateInterpolator());
		return infromRight;
	}

	/**
	 * Starts at the view's own place and ends one parent width to the left; together with
	 * inFromRightAnimation it gives a leftward page swap.
	 */
	public static Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, -1.0f, RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(ANIMATION_DURATION);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Mirror of inFromRightAnimation: starts one parent width to the left.
	 */
	public static Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(RELATIVE_TO_PARENT, -1.0f,
				RELATIVE_TO_PARENT, 0.0f, RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(ANIMATION_DURATION);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Ends one parent width to the right; pairs with inFromLeftAnimation for a rightward swap.
	 */
	public static Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, +1.0f, RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(ANIMATION_DURATION);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * Starts one own height above; a 200 px tall view starts 200 px higher.
	 */
	public static Animation inFromTopAnimation() {
		Animation inFromTop = new TranslateAnimation(RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f, RELATIVE_TO_SELF, -1.0f,
				RELATIVE_TO_SELF, 0.0f);
		inFromTop.setDuration(ANIMATION_DURATION);
		inFromTop.setInterpolator(new AccelerateInterpolator());
		return inFromTop;
	}

	/**
	 * Ends one own height below the start position.
	 */
	public static Animation outToBottomAnimation() {
		Animation outToBottom = new TranslateAnimation(RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f, RELATIVE_TO_SELF, 0.0f,
				RELATIVE_TO_SELF, 1.0f);
		outToBottom.setDuration(ANIMATION_DURATION);
		outToBottom.setInterpolator(new AccelerateInterpolator());
		return outToBottom;
	}

	/**
	 * Starts one own height below and rises into place.
	 */
	public static Animation inFromBottomAnimation() {
		Animation inFromBottom = new TranslateAnimation(RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f, RELATIVE_TO_SELF, 1.0f,
				RELATIVE_TO_SELF, 0.0f);
		inFromBottom.setDuration(ANIMATION_DURATION);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}

	/**
	 * Ends one own height above the start position.
	 */
	public static Animation outToTopAnimation() {
		Animation outToTop = new TranslateAnimation(RELATIVE_TO_PARENT, 0.0f,
				RELATIVE_TO_PARENT, 0.0f, RELATIVE_TO_SELF, 0.0f,
				RELATIVE_TO_SELF, -1.0f);
		outToTop.setDuration(ANIMATION_DURATION);
		outToTop.setInterpolator(new AccelerateInterpolator());
		return outToTop;
	}
}
