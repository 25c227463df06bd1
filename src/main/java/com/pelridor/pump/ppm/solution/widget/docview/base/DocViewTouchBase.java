/*
 * Base SurfaceView for a zoomable, pannable document image. mBaseMatrix is a fit-to-view transform
 * built by getProperBaseMatrix, and mSuppMatrix holds what the zoom and pan methods change.
 * getImageViewMatrix concatenates the two into mDisplayMatrix, which getScale, center and the
 * position helpers then read. Setting a bitmap before the view has a width is deferred to the next
 * onLayout. Replaced bitmaps are recycled, through a Recycler if one is set, so callers must not
 * keep using them.
 */
package com.pelridor.pump.ppm.solution.widget.docview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.util.BitmapHelper;

public abstract class DocViewTouchBase extends SurfaceView {
    private static final String TAG = "DocViewTouchBase";

    /**
     * Bounds applied by getProperBaseMatrix; SCALE_RATE is the default step for zoomIn.
     */
    private static final float DEFAULT_MAX_SCALE = 12.0f;
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float SCALE_RATE = 1.25F;

    /**
     * Results of getDisplayPosition: which edge of an oversized image sits at the view edge, or
     * NOT_MOVE when the image fits on that axis.
     */
    protected static final int DISPLAY_POSITION_NOTHING = 0;
    protected static final int DISPLAY_POSITION_LEFT = 1;
    protected static final int DISPLAY_POSITION_TOP = 2;
    protected static final int DISPLAY_POSITION_RIGHT = 3;
    protected static final int DISPLAY_POSITION_BOTTOM = 4;
    protected static final int DISPLAY_POSITION_NOT_MOVE = 5;

    // This is the base transformation which is used to show the image
    // initially. The current computation for this shows the image in
    // it's entirety, letterboxing as needed.
    protected Matrix mBaseMatrix = new Matrix();

    // This is the supplementary transformation which reflects what
    // the user has done in terms of zooming and panning.
    protected Matrix mSuppMatrix = new Matrix();

    // This is the final matrix which is computed as the concatentation
    // of the base matrix and the supplementary matrix.
    protected final Matrix mDisplayMatrix = new Matrix();

    // Temporary buffer used for getting the values out of a matrix.
    protected final float[] mMatrixValues = new float[9];

    // The current bitmap being displayed.
    protected final BitmapHelper mBitmapDisplayed = new BitmapHelper (null);
    //old draw view
    protected BitmapHelper mBitmapDisplayedOld = new BitmapHelper (null);

    /**
     * Used as divisors in getMaxZoom.
     */
    int mThisWidth = -1;
    int mThisHeight = -1;

    /**
     * Upper bound for zoomTo and zoomIn; getProperBaseMatrix sets it, but
     * setImageNBitmapHelperResetBase then overwrites it with getMaxZoom's result.
     */
    protected float mMaxZoom;

    protected float mMinZoom = DEFAULT_MIN_SCALE;

    protected Handler mHandler = new Handler();

    private Recycler mRecycler;

    /**
     * Holds at most one pending bitmap change; a second call before layout replaces the first.
     */
    private Runnable mOnLayoutRunnable = null;

    // 줌 또는 미니뷰 이동 되는 중인지 여부
    public boolean mIsZoomToing = false;

    private void setImageMatrix(Matrix matrix) {
    }

    public DocViewTouchBase(Context context) {
        super(context);
        init();
    }

    public DocViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DocViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init()
    {
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, 0);
    }

    /**
     * The old bitmap is recycled only if it differs from the new one, so passing the same bitmap
     * again keeps it alive; a Recycler, when set, is used in place of Bitmap.recycle.
     */
    private void setImageBitmap(Bitmap bitmap, int rotation) {
        Bitmap old = mBitmapDisplayed.getBitmap();
        mBitmapDisplayed.setBitmap(bitmap);
        mBitmapDisplayed.setRotation(rotation);

        if (old != null) {
            if (old != bitmap) {
                if (mRecycler != null) {
                    mRecycler.recycle(old);
                } else {
                    old.recycle();
                }
            }
        }
    }

    public void setImageBitmapOld(Bitmap bitmap) {
        setImageBitmapOld(bitmap, 0);
    }

    private void setImageBitmapOld(Bitmap bitmap, int rotation) {

        Bitmap old = mBitmapDisplayedOld.getBitmap();
        mBitmapDisplayedOld.setBitmap(bitmap);
        mBitmapDisplayedOld.setRotation(rotation);

        if (old != null) {
            if (old != bitmap) {
                if (mRecycler != null) {
                    mRecycler.recycle(old);
                } else {
                    old.recycle();
                }
            }
        }
    }

    public void setImageBitmapOldFromCur()
    {
        try {
            // Unlike setImageBitmapOld, the previous old bitmap is released only through a
            // Recycler; with none set it is simply dropped, and any exception is swallowed.
            Bitmap old = mBitmapDisplayedOld.getBitmap();

            if (old != null) {
                if (mRecycler != null) {
                    mRecycler.recycle(old);
                }
            }
            mBitmapDisplayedOld = mBitmapDisplayed.copy();
        }
        catch (Exception e)
        {}
    }

    public void clear()
    {
        // Passing null and true resets the base and supplementary matrices and recycles the
        // current bitmap.
        setImageBitmapResetBase(null, true);
    }

    // Computes the fit-to-view base matrix and updates mMinZoom / mMaxZoom.
    // 뷰 크기 변경 (회전 처리) 변경시 줌 비율
    public void getProperBaseMatrix(BitmapHelper bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // Before layout getWidth returns 0, so the measured size is used instead.
        if (viewWidth <= 0) {
            viewWidth = getMeasuredWidth();
        }
        if (viewHeight <= 0) {
            viewHeight = getMeasuredHeight();
        }

        String tag = TAG;

        LogUtil.d(tag, "DocView, onConfigurationChanged, ============================================ getProperBaseMatrix");
        LogUtil.d(tag, "DocView, onConfigurationChanged, viewWidth =" + viewWidth);
        LogUtil.d(tag, "DocView, onConfigurationChanged, viewHeight=" + viewHeight);
        LogUtil.d(tag, "DocView, onConfigurationChanged, ============================================ getProperBaseMatrix");

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();

        // Fit-inside scale. Example: a 1080x1920 view and a 2160x3000 bitmap give 0.5 and 0.64, so
        // scale is 0.5, mMinZoom becomes 0.5 and the image is offset by (0, 210).
        float widthScale = viewWidth / w;
        float heightScale = viewHeight / h;
        float scale = Math.min(widthScale, heightScale);

        // For small images, a 60x80 bitmap in the same view gives scale 18, above 12, so mMaxZoom
        // rises to 18 and never sits below the fit scale.
        if (scale >= 1) {
            mMinZoom = DEFAULT_MIN_SCALE;
            if (scale > DEFAULT_MAX_SCALE) {
                mMaxZoom = scale;
            } else {
                mMaxZoom = DEFAULT_MAX_SCALE;
            }
        } else {
            mMinZoom = scale;
            mMaxZoom = DEFAULT_MAX_SCALE;
        }

        // The order matters: each post call applies after the previous one, so the image is
        // rotated, then scaled, then centred.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);

        LogUtil.d("tdv_zoom", ">>> getProperBaseMatrix, ----------------------------------------------------------------");
        LogUtil.d("tdv_zoom", ">>> getProperBaseMatrix, View Width" + viewWidth + ", View Height=" + viewHeight);
        LogUtil.d("tdv_zoom", ">>> getProperBaseMatrix, Image Width=" + w + ", Image Height=" + h);
        LogUtil.d("tdv_zoom", ">>> getProperBaseMatrix, scale=" + scale + ", mMinZoom=" + mMinZoom);
        LogUtil.d("tdv_zoom", ">>> getProperBaseMatrix, ----------------------------------------------------------------");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The field is cleared before the runnable runs, so it can queue itself again if the width
        // is still zero.
        Runnable r = mOnLayoutRunnable;
        if (r != null) {
            mOnLayoutRunnable = null;
            r.run();
        }
    }

    public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
        setImageNBitmapHelperResetBase (new BitmapHelper(bitmap), resetSupp);
    }

    public void setImageNBitmapHelperResetBase(final BitmapHelper bitmap, final boolean resetSupp) {
        // With no width yet the base matrix cannot be computed, so the whole call is replayed from
        // onLayout.
        if (getWidth() <= 0) {
            mOnLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageNBitmapHelperResetBase(bitmap, resetSupp);
                }
            };
            return;
        }

        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, mBaseMatrix);
            setImageBitmap(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            mBaseMatrix.reset();
            setImageBitmap(null);
        }

        // Passing false for resetSupp keeps the user's zoom and pan applied on top of the new
        // base.
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        mMaxZoom = getMaxZoom();
    }

    protected Matrix getImageViewMatrix() {
        // The final matrix is computed as the concatentation of the base matrix
        // and the supplementary matrix.

        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        // Returns the shared field rather than a copy, so any holder sees it change on the next
        // call.
        return mDisplayMatrix;
    }

    // Center as much as possible in one or both axis. Centering is
    // defined as follows: if the image is scaled down below the
    // view's dimensions then center it (literally). If the image
    // is scaled larger than the view and is translated out of view
    // then translate it back into view (i.e. eliminate black bars).
    protected void center(boolean horizontal, boolean vertical) {
        String tag = TAG;
        LogUtil.d(tag, "center, call");

        if (mBitmapDisplayed.getBitmap() == null) {
            LogUtil.d(tag, "center, mBitmapDisplayed.getBitmap() is null");
            return;
        }

        // Maps the bitmap bounds into view coordinates to find where the image lies on screen.
        Matrix m = getImageViewMatrix();

        float deltaX = 0, deltaY = 0;

        RectF rect;
        rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());

        LogUtil.d(tag, "center, original bitmap rect = width: " + String.valueOf(rect.width()) + " / height = " + String.valueOf(rect.height()));

        m.mapRect(rect);
        LogUtil.d(tag, "center, after bitmap rect = width: " + String.valueOf(rect.width()) + " / height = " + String.valueOf(rect.height()));

        float height = rect.height();
        float width = rect.width();

        if (vertical) {
            // If the height of the document is smaller than the view,
            // center it vertically.
            int viewHeight = getMeasuredHeight();
            // Example: in a 1920-tall view, a mapped height of 1500 with top 100 gives deltaY =
            // 420/2 - 100 = 110, which moves the top to 210. A taller image is only nudged so that
            // no gap shows at the top or bottom.
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
                LogUtil.d(tag, "center, value, 1, deltaY=" + deltaY);
            } else if (rect.top > 0) {
                deltaY = -rect.top;
                LogUtil.d(tag, "center, value, 2, deltaY=" + deltaY);
            } else if (rect.bottom < viewHeight) {
                deltaY = getMeasuredHeight() - rect.bottom;
                LogUtil.d(tag, "center, value, 3, deltaY=" + deltaY);
            }
        }

        // The same three cases, applied to the horizontal axis.
        if (horizontal) {
            int viewWidth = getMeasuredWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
                LogUtil.d(tag, "center, value, 1, deltaX=" + deltaX);
            } else if (rect.left > 0) {
                deltaX = -rect.left;
                LogUtil.d(tag, "center, value, 2, deltaX=" + deltaX);
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
                LogUtil.d(tag, "center, value, 3, deltaX=" + deltaX);
            }
        }
        LogUtil.d(tag, "center to deltaX: " + deltaX + " / deltaY: " + deltaY);
        // The shift goes into mSuppMatrix, so it persists together with the user's zoom.
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Checks whether the given rect lies entirely inside the bitmap bounds.
     * @param _rectF view rect
     * @return true if the rect is within the bitmap, false otherwise or if no bitmap is set
     */
    public boolean isIntersectDocViewImage(RectF _rectF) {
        if (mBitmapDisplayed.getBitmap() == null) {
            LogUtil.d(TAG, "getDisplayPosition, mBitmapDisplayed.getBitmap() is null");
            return false;
        }

        RectF rect;
        rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());

        LogUtil.d(TAG, "getDisplayPosition, original bitmap rect = width: " + String.valueOf(rect.width()) + " / height = " + String.valueOf(rect.height()));
        LogUtil.d(TAG, "getDisplayPosition, bitmap rect=" + rect);
        LogUtil.d(TAG, "getDisplayPosition, memo _rectF=" + _rectF);

        // Compares against the unmapped bitmap bounds, so _rectF must be in bitmap pixel
        // coordinates; touching an edge still counts as inside.
        if (_rectF.top < rect.top)
        {
            return false;
        }
        if (_rectF.left < rect.left)
        {
            return false;
        }
        if (_rectF.bottom > rect.bottom)
        {
            return false;
        }
        if (_rectF.right > rect.right)
        {
            return false;
        }

        return true;
    }

    public RectF getDocViewImageRect()
    {
        if (mBitmapDisplayed.getBitmap() == null) {
            LogUtil.d(TAG, "getDocViewImageRect, mBitmapDisplayed.getBitmap() is null");
            return null;
        }

        // Bitmap pixel bounds at the origin, not the on-screen rectangle.
        return new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());
    }

    protected int getDisplayPosition(boolean _isVertical) {
        String tag = TAG;
        LogUtil.d(tag, "getDisplayPosition, call");
        int rtn = DISPLAY_POSITION_NOTHING;

        if (mBitmapDisplayed.getBitmap() == null) {
            LogUtil.d(tag, "getDisplayPosition, mBitmapDisplayed.getBitmap() is null");
            return rtn;
        }

        Matrix m = getImageViewMatrix();
        RectF rect;
        rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());

        LogUtil.d(tag, "getDisplayPosition, original bitmap rect = width: " + String.valueOf(rect.width()) + " / height = " + String.valueOf(rect.height()));

        m.mapRect(rect);
        LogUtil.d(tag, "getDisplayPosition, after bitmap rect = width: " + String.valueOf(rect.width()) + " / height = " + String.valueOf(rect.height()));

        float height = rect.height();
        float width = rect.width();

        if (_isVertical) {
            int viewHeight = getMeasuredHeight();
            // Example: an image 3000 tall in a 1920 view gives TOP when its top is at 0 and BOTTOM
            // when its top is -1080 (bottom at 1920); any position in between returns NOTHING.
            if (height > viewHeight) {
                LogUtil.d(tag, "getDisplayPosition, viewHeight=" + viewHeight + ", bitmapRect=" + rect);
                if (rect.top >= 0){
                    rtn = DISPLAY_POSITION_TOP;
                } else if (rect.bottom <= viewHeight){
                    rtn = DISPLAY_POSITION_BOTTOM;
                }
            } else {
                rtn = DISPLAY_POSITION_NOT_MOVE;
            }
        } else {
            int viewWidth = getMeasuredWidth();
            if (width > viewWidth) {
                LogUtil.d(tag, "getDisplayPosition, viewWidth=" + viewWidth + ", bitmapRect=" + rect);
                if (rect.left >= 0){
                    rtn = DISPLAY_POSITION_LEFT;
                } else if (rect.right <= viewWidth){
                    rtn = DISPLAY_POSITION_RIGHT;
                }
            } else {
                rtn = DISPLAY_POSITION_NOT_MOVE;
            }
        }
        LogUtil.d(tag, "getDisplayPosition, rtn=" + rtn);
        return rtn;
    }

    protected float getValue(Matrix matrix, int whichValue) {
        // Overwrites the shared mMatrixValues buffer on each call.
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    // Get the scale factor out of the matrix.
    protected float getScale(Matrix matrix) {
        // Only MSCALE_X is read, so if the matrix also rotates or skews, this value is not the
        // plain scale factor.
        return getValue(matrix, Matrix.MSCALE_X);
    }

    protected float getScale() {
        // Reads mDisplayMatrix as last computed, so it is current only if getImageViewMatrix has
        // run since the last matrix change.
        return getScale(mDisplayMatrix);
    }

    // scale max 값 
    protected float getMaxZoom() {
        if (mBitmapDisplayed.getBitmap() == null) {
            return 1.0f;
        }

        // Example: a 2000x1000 bitmap with mThisWidth and mThisHeight of 1000 gives max(2, 1) * 4
        // = 8.
        float fw = (float) mBitmapDisplayed.getWidth() / (float) mThisWidth;
        float fh = (float) mBitmapDisplayed.getHeight() / (float) mThisHeight;
        return Math.max(fw, fh) * 4;
    }

    protected void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        zoomTo(scale, centerX, centerY);
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // Only the upper bound is enforced here; a scale below mMinZoom is passed through
        // unchanged.
        if (scale > mMaxZoom) {
            scale = mMaxZoom;
        }

        // The target is a total scale, so the applied step is relative: going from 0.5 to 1.0
        // posts a factor of 2.0 about the pivot.
        float scaleRate = scale / getScale();
        mSuppMatrix.postScale(scaleRate, scaleRate, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void zoomTo(float scale) {
        float width = getWidth();
        float height = getHeight();

        zoomTo(scale, width / 2, height / 2);
    }

    protected void zoomToPoint(float scale, float pointX, float pointY) {
        float width = getWidth();
        float height = getHeight();

        // Pans the point to the view centre first, then zooms about that centre, so the point
        // stays centred.
        panBy(width / 2 - pointX, height / 2 - pointY);
        zoomTo(scale, width / 2F, height / 2F);
    }

    protected void zoomIn() {
        zoomIn(SCALE_RATE);
    }

    protected void zoomOut() {
        zoomOut(1.25F);
    }

    protected void zoomIn(float rate) {
        // The check is made before scaling, so one step can pass the cap; for example 11 * 1.25 =
        // 13.75 with a maximum of 12.
        if (getScale() >= mMaxZoom) {
            return; // Don't let the user zoom into the molecular level.
        }
        if (mBitmapDisplayed.getBitmap() == null) {
            return;
        }

        float width = getWidth();
        float height = getHeight();

        // No center call follows, unlike in zoomOut, so the image is not pulled back into view.
        mSuppMatrix.postScale(rate, rate, width / 2,  height / 2);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomOut(float rate) {
        if (mBitmapDisplayed.getBitmap() == null) {
            return;
        }

        float width = getWidth();
        float height = getHeight();

        // A trial on a copy tests the supplementary scale alone. For example, 1.1 / 1.25 = 0.88 is
        // below 1, so the supplementary matrix is reset to scale 1, which also drops its
        // translation.
        Matrix tmpSuppMatrix = new Matrix(mSuppMatrix);
        tmpSuppMatrix.postScale(1F / rate, 1F / rate, width / 2F,  height / 2F);

        if(getScale(tmpSuppMatrix) < 1) {
            mSuppMatrix.setScale(1F, 1F, width / 2F,  height / 2F);
        } else {
            mSuppMatrix.postScale(1F / rate, 1F / rate, width / 2F,  height / 2F);
        }
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void postTranslate(float deltaX, float deltaY) {
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    protected void panBy(float dx, float dy) {
        // The translation is in view pixels, applied after the base transform.
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * When set, replaced bitmaps are passed here instead of being recycled directly.
     */
    public interface Recycler {
        public void recycle(Bitmap b);
    }

    public void setRecycler(Recycler r) {
        mRecycler = r;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking the first back press lets onKeyUp tell a completed press from a cancelled one.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Back while zoomed above 1 resets to a total scale of 1 about the view centre and
            // consumes the key; otherwise the default handling applies.
            if (getScale() > 1.0F) {
                // If we're zoomed in, pressing Back resets the zoom.
                zoomTo(1.0f);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    ////////////////////////////////////////////////////
    ////////                                  //////////
    ////////            Matrix 처리           //////////
    ////////                                  //////////
    ////////////////////////////////////////////////////
    protected float getXValueFromMatrix() {
        return getValue(getImageViewMatrix(), Matrix.MTRANS_X);
    }

    protected float getYValueFromMatrix() {
        return getValue(getImageViewMatrix(), Matrix.MTRANS_Y);
    }

    protected float getWidthFromMatrix() {
        // Multiplies the X scale by the view's width, not the bitmap's.
        return getValue(getImageViewMatrix(), Matrix.MSCALE_X) * getWidth();
    }

    protected float getHeightFromMatrix() {
        return getValue(getImageViewMatrix(), Matrix.MSCALE_Y) * getHeight();
    }

    protected void resetMatrix() {
        // Rebuilds the base for the current view size while keeping mSuppMatrix.
        getProperBaseMatrix(mBitmapDisplayed, mBaseMatrix);
        setImageMatrix(getImageViewMatrix());
    }

    public Bitmap getBitmapDisplayedBitmap()
    {
        return mBitmapDisplayed.getBitmap();
    }
}
