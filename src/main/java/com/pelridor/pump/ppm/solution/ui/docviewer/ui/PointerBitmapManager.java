/*
 * Loads fifteen pointer images in small, middle and large variants at construction and hands them
 * out by index and size. It also records a current index and size for callers to compare against,
 * plus a size preference limited to 1-3. Loading, lookup and recycling are synchronized on the
 * instance. After recycleBitmap every lookup returns null, since nothing reloads the arrays.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PointerBitmapManager {
	private static final int POINTER_BITMAP_COUNT = 15;
	
	public static final int POINT_SIZE_SMALL = 1;
	public static final int POINT_SIZE_MIDDLE = 2;
	public static final int POINT_SIZE_LARGE = 3;

	/**
	 * Slot i holds the image for pointer i + 1; a slot stays null if loading stopped before
	 * reaching it.
	 */
	private Bitmap[] pointerBitmapSmall = new Bitmap[POINTER_BITMAP_COUNT];
	private Bitmap[] pointerBitmapMiddle = new Bitmap[POINTER_BITMAP_COUNT];
	private Bitmap[] pointerBitmapLarge = new Bitmap[POINTER_BITMAP_COUNT];
	private int pointerSize = POINT_SIZE_MIDDLE;
	/**
	 * Both start at -1, so no non-negative index and no valid size compares equal until a setter
	 * runs.
	 */
	private int currentPointerBitmapIndex = -1;
	private int currentPointerSize = -1;
	
	public PointerBitmapManager(Context context) {
		loadPointerBitmap(context);
	}
	
	/**
	 * Builds drawable names from the 1-based number; for index 0 these are icon_pointer1_s,
	 * icon_pointer1 and icon_pointer1_l. An exception ends the loop and is only printed, leaving
	 * later slots null.
	 */
	private synchronized void loadPointerBitmap(Context context) {
		int pointerIdIndex;
		try {
			for (pointerIdIndex = 0; pointerIdIndex < POINTER_BITMAP_COUNT; ++pointerIdIndex) {
				pointerBitmapSmall[pointerIdIndex] = makePointerBitmap(context, new StringBuilder("icon_pointer").append((pointerIdIndex + 1)).append("_s").toString());
				pointerBitmapMiddle[pointerIdIndex] = makePointerBitmap(context, new StringBuilder("icon_pointer").append((pointerIdIndex + 1)).toString());
				pointerBitmapLarge[pointerIdIndex] = makePointerBitmap(context, new StringBuilder("icon_pointer").append((pointerIdIndex + 1)).append("_l").toString());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private Bitmap makePointerBitmap(Context context, final String resName) throws Exception {
		// Looks the name up at run time among the drawables of the app's own package.
		int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public void setCurrentPointerBitmapIndex(int index) {
		currentPointerBitmapIndex = index;
	}
	
	/** 
	 * Checks whether the given pointer type is the current one.
	 * @param index
	 * @return true if equal.
	 */
	public boolean isEqualCurrentPointerBitmapIndex(int index) {
		if (currentPointerBitmapIndex == index) return true;
		else return false;
	}
	
	public void setCurrentPointerSize(int size) {
		currentPointerSize = size;
	}
	
	/** 
	 * Checks whether the given pointer size is the current one.
	 * @param size 
	 * @return true if equal.
	 */
	public boolean isEqualCurrentPointerSize(int size) {
		if (currentPointerSize == size) return true;
		else return false;
	}
	
	/** 
	 * Sets the pointer size: 1, 2 or 3; any other value falls back to 2.
	 * @param size size
	 */
	public void setPointerSize(int size) {
		if ((size != POINT_SIZE_SMALL) && (size != POINT_SIZE_MIDDLE) && (size != POINT_SIZE_LARGE)) {
			pointerSize = POINT_SIZE_MIDDLE;
		} else {
			pointerSize = size;
		}
	}

	/** 
	 * @return pointer size
	 */
	public int getPointerSize() {
		return pointerSize;
	}
	
	/** 
	 * Returns the pointer bitmap.
	 * @param pointerIdIndex pointer index
	 * @param pointerSize pointer size (1: small, 2: middle, 3: large)
	 * @return pointer bitmap
	 */
	public synchronized Bitmap getPointerBitmap(int pointerIdIndex, final int pointerSize) {
		// Indexes of 15 or more fall back to the first pointer. The size parameter, not the
		// pointerSize field, picks the array, and any value other than 1 or 3 gives middle.
		if (POINTER_BITMAP_COUNT <= pointerIdIndex) {
			pointerIdIndex = 0;
		}
		
		switch (pointerSize) {
		case POINT_SIZE_SMALL:
			return pointerBitmapSmall[pointerIdIndex];
		case POINT_SIZE_LARGE:
			return pointerBitmapLarge[pointerIdIndex];
		case POINT_SIZE_MIDDLE:
			return pointerBitmapMiddle[pointerIdIndex];
		default:
			return pointerBitmapMiddle[pointerIdIndex];
		}
	}

	public synchronized void recycleBitmap() {
		int pointerIdIndex;
		try {
			// Each slot is recycled once and then cleared, so a second call skips it.
			for (pointerIdIndex = 0; pointerIdIndex < POINTER_BITMAP_COUNT; ++pointerIdIndex) {
				if(pointerBitmapSmall != null && pointerBitmapSmall[pointerIdIndex] != null) {
					pointerBitmapSmall[pointerIdIndex].recycle();
					pointerBitmapSmall[pointerIdIndex] = null;
				}
				if(pointerBitmapMiddle != null && pointerBitmapMiddle[pointerIdIndex] != null) {
					pointerBitmapMiddle[pointerIdIndex].recycle();
					pointerBitmapMiddle[pointerIdIndex] = null;
				}
				if(pointerBitmapLarge != null && pointerBitmapLarge[pointerIdIndex] != null) {
					pointerBitmapLarge[pointerIdIndex].recycle();
					pointerBitmapLarge[pointerIdIndex] = null;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
