/*
 * Renders pen strokes into an offscreen ARGB bitmap that makeDrawingBitmap creates. There are two
 * modes. In buffered mode, drawLineStart and drawLineMove collect points in mTempPath, while
 * drawLineForce and drawLineEnd copy that path into mPath and paint it. In direct mode, the
 * _Direct methods build mPath itself. Painting happens under a lock object so that a flush and an
 * end of stroke do not paint at the same time. clear() releases the bitmaps and nulls the paint,
 * paths and lock, after which the drawer needs init again.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.AddonManager;

public class LineDrawer {
	private static final String TAG = "LineDrawer";

	private Paint mPaint;
	private Path mPath;
	private Path mTempPath;
	private Canvas mCanvas;
	private Bitmap mBitmap;
	private Bitmap mBitmapEraserXbox;
	private int mWidth;
	private int mHeight;
	private float mX, mY;
	/**
	 * A move smaller than this in both x and y is dropped: going from (10, 10) to (10.05, 10.05)
	 * adds no point.
	 */
	private static final float TOUCH_TOLERANCE = 0.1f;
	
	private Object mObjForSync;
	
	private AddonManager addonManager;

	public LineDrawer() {
		init();
	}
	
	public LineDrawer(AddonManager adm) {
		this.addonManager = adm;
		if(this.addonManager == null){
			this.addonManager = AddonManager.getInstance();
		}
		init();
	}

	/**
	 * Default stroke: anti-aliased magenta, 100 pixels wide, round joins and butt caps.
	 */
	private void init(){
		LogUtil.d(TAG, "init, call");
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.MAGENTA);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.BUTT);
		mPaint.setStrokeWidth(100);

		mPath = new Path();
		mTempPath = new Path();
		mObjForSync = new Object();
	}

	public void setLineType(int lineType) {
		// Replaces the butt cap set in init with a round one.
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setLineColorAlpha(int alpha){
		mPaint.setAlpha(alpha);
	}
	
	/**
	 * Color.rgb makes the colour opaque, so any earlier setLineColorAlpha is lost. Set the alpha
	 * after the colour.
	 */
	public void setLineColor(int red, int green, int blue){
		mPaint.setColor(Color.rgb(red, green, blue));
	}
	
	public void setLineColor(int alpha, int red, int green, int blue){
		mPaint.setColor(Color.argb(alpha, red, green, blue));
	}
	
	public void setLineColorRgb(int[] colorRgb){
		if(colorRgb == null){
			return;
		}
		
		if(colorRgb.length < 3){
			return;
		}
		
		mPaint.setColor(Color.rgb(colorRgb[0], colorRgb[1], colorRgb[2]));
	}
	
	public void setLineSize(int size) {
		mPaint.setStrokeWidth(size);
	}

	/**
	 * Drawing the bitmap onto its own canvas with CLEAR zeroes every pixel under the clip. A null
	 * rect clears the whole bitmap. This does nothing until makeDrawingBitmap has succeeded.
	 */
	public void clearBitmap(RectF rect){
		LogUtil.d("lineBlink", "LineDrawer, clearBitmap, call");
		LogUtil.d(TAG, "clearBitmap, call");
		
		if(mBitmap == null){
			LogUtil.d(TAG, "clearBitmap, mBitmap is null, return");
			return;
		}
		
		if(mWidth <= 0 || mHeight  <= 0){
			LogUtil.d(TAG, "clearBitmap, mWidth <= 0 || mHeight <= 0, mWidth="+mWidth+", mHeight="+mHeight+", return");
			return; 
		}
				
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		mCanvas.save();
		if(rect != null){
			mCanvas.clipRect(rect);
		}
		mCanvas.drawBitmap(mBitmap, 0, 0, paint);
		mCanvas.restore();
		
		LogUtil.d(TAG, "clearBitmap, clear bitmap");
	}
	
	/**
	 * At the same size the old bitmap is cleared and reused. At a different size it is recycled
	 * and replaced, and a width or height of zero or less is rejected.
	 */
	public void makeDrawingBitmap(int width, int height){
		LogUtil.d("lineBlink", "LineDrawer, makeDrawingBitmap, call");
		LogUtil.d(TAG, "LineDrawer, makeDrawingBitmap, call");
		if(width <= 0 || height <= 0){
			LogUtil.e(TAG, "width = " + width + " or _height = " + height + "has invalid, return");
			return;
		}
		
		if(mBitmap != null){
			if(mWidth == width && mHeight == height){
				Paint paint = new Paint();
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				mCanvas.drawBitmap(mBitmap, 0, 0, paint);
				
				LogUtil.d(TAG, "LineDrawer, makeDrawingBitmap, clear bitmap and reuse it");
				return;
			}
			
			mBitmap.recycle();
			mBitmap = null;
		}
		
		mWidth = width;
		mHeight = height;
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		
		LogUtil.d(TAG, "LineDrawer, makeDrawingBitmap, create bitmap");
	}
	
	public Bitmap getBitmap(){
		return mBitmap;
	}
	public void setBitmapEraserXbox(Bitmap bitmap){
		this.mBitmapEraserXbox = bitmap; 
	}
	public Bitmap getBitmapEraserXbox(){
		return mBitmapEraserXbox;
	}
	public Path getPath(){
		return mPath;
	}
	public Paint getPaint(){
		return mPaint;
	}
	
	public Object getObjForSync() {
		return mObjForSync;
	}
	
	/**
	 * Clears both paths and starts the buffered path at the touch point.
	 */
	public void drawLineStart(float x, float y){
		LogUtil.d("lineBlink", "LineDrawer, drawLineStart, call");
		
		mPath.reset();
		mTempPath.reset();
		mTempPath.moveTo(x, y);
		
		mX = x;
		mY = y;
	}
	
	public void drawLineMove(float x, float y){
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mTempPath.lineTo(x, y);

			mX = x;
			mY = y;
		}
	}
	
	/**
	 * Paints the points collected so far, then restarts mTempPath at the last accepted point so
	 * the next segment joins the painted part without a gap.
	 */
	public void drawLineForce(){
		synchronized (mObjForSync) {
			mPath.reset();
			mPath.set(mTempPath);
			if(mCanvas != null){
				mCanvas.drawPath(mPath, mPaint);
			}
			mPath.reset();
			
			mTempPath.reset();
			mTempPath.moveTo(mX, mY);
		}
	}
	
	/**
	 * Draws a final segment from the last accepted point to (x, y), even when that move is within
	 * the tolerance. It paints the path, empties both paths and returns the end point.
	 */
	public float[] drawLineEnd(float x, float y){
		LogUtil.d("lineBlink", "LineDrawer, drawLineEnd, call");
		synchronized (mObjForSync) {
			mTempPath.lineTo(mX, mY);
			mTempPath.moveTo(mX, mY);
			mTempPath.lineTo(x, y);

			mX = x;
			mY = y;
			
			mPath.reset();
			mPath.set(mTempPath);
			if(mCanvas != null){
				mCanvas.drawPath(mPath, mPaint);
			}
			mPath.reset();
			
			mTempPath.reset();
		}
		
		return new float[]{mX, mY};
	}
	
	/**
	 * Direct mode builds mPath itself instead of mTempPath, and nothing is painted until an end
	 * call.
	 */
	public void drawLineStart_Direct(float x, float y){
		LogUtil.d("lineBlink", "LineDrawer, drawLineStart_Direct, call");
		if(mPath == null){
			mPath = new Path();
		}
		
		mPath.reset();
		mPath.moveTo(x, y);
		
		mX = x;
		mY = y;
	}
	
	public void drawLineMove_Direct(float x, float y){
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.lineTo(x, y);

			mX = x;
			mY = y;
		}
	}
	
	public float[] drawLineEnd_Direct(float x, float y){
		LogUtil.d("lineBlink", "LineDrawer, drawLineEnd_Direct, call");
		
		LogUtil.d("draw_line", "["+TAG+"] drawLineEnd_Direct, mX="+mX+", mY="+mY+", x="+x+", y="+y);
		
		// Locks on the lock object of the drawer held by the addon manager's line, so that this
		// painting is serialised with that drawer's flushes.
		synchronized (addonManager.getLine().getLineDrawer().getObjForSync()) {
			mPath.lineTo(mX, mY);
			mPath.moveTo(mX, mY);
			mPath.lineTo(x, y);

			mX = x;
			mY = y;
			
			if(mCanvas != null){
				mCanvas.drawPath(mPath, mPaint);
			}
			mPath.reset();
		}
		
		LogUtil.d("lineBlink", "LineDrawer, drawLineEnd_Direct, end");
		
		return new float[]{mX, mY};
	}
	
	/**
	 * Closes the stroke at the last accepted point without adding a new point, then paints it and
	 * returns that point.
	 */
	public float[] drawLineEnd_Direct_drawingEnd(){
		LogUtil.d("lineBlink", "LineDrawer, drawLineEnd_Direct_drawingEnd, call");
		
		synchronized (addonManager.getLine().getLineDrawer().getObjForSync()) {
			mPath.lineTo(mX, mY);
			
			if(mCanvas != null){
				mCanvas.drawPath(mPath, mPaint);
			}
			mPath.reset();
		}
		
		LogUtil.d("lineBlink", "LineDrawer, drawLineEnd_Direct, end");
		
		return new float[]{mX, mY};
	}
	
	/**
	 * Recreates or empties both paths only; it does not restore the paint, bitmap or lock that
	 * clear() removes.
	 */
	public void reset(){
		if(mPath == null){
			mPath = new Path();
		}else{
			mPath.reset();
		}
		
		if(mTempPath == null){
			mTempPath = new Path();
		}else{
			mTempPath.reset();
		}
	}
	
	/**
	 * Recycles both bitmaps, including the eraser bitmap passed in from outside, so callers must
	 * not use it afterwards.
	 */
	public void clear(){
		if(mPath != null){
			mPath.reset();
		}
		mPath = null;
		
		if(mTempPath != null){
			mTempPath.reset();
		}
		mTempPath = null;
		
		mPaint = null;

		if(mBitmap != null){
			mBitmap.recycle();
		}
		mBitmap = null;

		if(mBitmapEraserXbox != null){
			mBitmapEraserXbox.recycle();
		}
		mBitmapEraserXbox = null;
		
		mObjForSync = null;
	}
	
	public void setEraser(boolean flag) {
	}

}
