/*
 * Pairs a bitmap with a rotation in degrees and reports its size as it appears once rotated, so
 * getRotateMatrix and getWidth/getHeight agree. An odd number of quarter turns swaps width and
 * height. recycle frees the bitmap, and isEmptyBitmap then reports it empty.
 */
package com.pelridor.pump.ppm.solution.widget.docview.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapHelper {

public static final String TAG = BitmapHelper.class.getSimpleName();
    
    private Bitmap mBitmap;
    // RotateDegree : 0 ,90, 180, 270
    private int mRotation;
    
    public BitmapHelper(Bitmap bitmap) {

        mBitmap = bitmap;
        mRotation = 0;
    }
    
    public BitmapHelper(Bitmap bitmap, int degree) {
        mBitmap = bitmap;
        // Reduces to 0..359 for non-negative input, e.g. 450 becomes 90, but negative degrees stay
        // negative.
        mRotation = degree % 360;
    }
    
    public void setRotation(int degree) {
        
       // Stored as given, without the modulo 360 the constructor applies.
       mRotation = degree; 
    }
    
    public int getRotation() {
        
        return mRotation;
    }
    
    public Bitmap getBitmap() {
        
        return mBitmap;
    }
    
    public void setBitmap(Bitmap bitmap) {
     
        mBitmap = bitmap;
    }
    
    public Matrix getRotateMatrix() {

        Matrix matrix = new Matrix();
        if(mRotation != 0) {
            // Centres the bitmap on the origin, rotates it, then moves it to the centre of the
            // rotated bounds; e.g. a 200x100 bitmap at 90 shifts by (-100,-50), then by (50,100).
            matrix.preTranslate(-(mBitmap.getWidth()/2), -(mBitmap.getHeight()/2));
            matrix.postRotate(mRotation);
            matrix.postTranslate((getWidth()/2),(getHeight()/2));
        }

        return matrix;
    }
    
    public boolean isOrientationChanged() { 

        // Integer division counts whole quarter turns, so 90, 270 or -90 swap the sides, while 45
        // counts as zero turns.
        int count = (mRotation / 90);
        boolean isOrientationChanged = false;
        if((count % 2) != 0) {
            isOrientationChanged = true;
        }
        return isOrientationChanged;
    }
    
    public int getHeight() {
        
        if(isOrientationChanged()) {
            return mBitmap.getWidth();
        }
        else {
            return mBitmap.getHeight();
        }
    }
    
    
    public int getWidth() {
        
        if(isOrientationChanged()) {
            return mBitmap.getHeight();
        }
        else {
            return mBitmap.getWidth();        
        }
    }
    
    public void recycle() {
        
        if(mBitmap!=null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
    
    public boolean isEmptyBitmap() {

        boolean isEmpty = false;
        if(getBitmap()==null || getBitmap().isRecycled()) {
            isEmpty = true;
        }
        return isEmpty;
    }
    
    /*
     * Copies the pixels into a new RGB_565 bitmap instead of using Bitmap.copy.
     */
    
    public BitmapHelper copy() {
        
        Bitmap bitmap = null;
        
        if(mBitmap!=null) {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // Holds width*height ARGB ints, so a large bitmap needs this buffer in addition to
            // both bitmaps.
            int[] t = new int[width * height];
            mBitmap.getPixels(t, 0, width, 0, 0, width, height);
            bitmap.setPixels(t, 0, width, 0, 0, width, height);
        }
        BitmapHelper newBitmapHelper = new BitmapHelper(bitmap);
        // Rotation is carried over; a null source gives a helper that isEmptyBitmap reports as
        // empty.
        newBitmapHelper.mRotation = mRotation;
        return newBitmapHelper;
    }
}
