/*
 * Decides from touch events whether an eraser cursor bitmap should be painted, and paints it
 * centred on a given point. setEventStatus turns each MotionEvent into the isDrawOnCanvas flag,
 * and IsAreaStatusInside sets whether the point lies inside the drawable area. DrawEraser(Canvas,
 * PointF) paints only when both flags are true. setBitmapEraser must be called before painting; if
 * no bitmap was set, the exception is caught and logged.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelridor.pump.ppm.solution.util.LogUtil;

public class DrawEraser{
	public static final int EVENT_STATUS_DRAW_START	= 1;
	public static final int EVENT_STATUS_DRAW_MOVE	= 2;
	public static final int EVENT_STATUS_DRAW_END	= 3;
	
	public static final int AREA_STATUS_INSIDE 		= 11;
	public static final int AREA_STATUS_OUTSIDE 	= 12;
	
	private static final String TAG = "DrawEraser";	
	
	/**
	 * True only while exactly one finger is down and moving, so a multi-finger gesture such as a
	 * pinch never shows the eraser cursor.
	 */
	private boolean isDrawOnCanvas = false;
	private boolean isDrawInside = false;
	
	private PointF pointer = new PointF();
	
	private Bitmap bitmapPointer;
	private Matrix matrixPointer;

	public DrawEraser(){
		matrixPointer = new Matrix();
	}
	
	public void setPoint(float x, float y) {
		pointer.x = x;
		pointer.y = y;
	}

	public PointF getPointer() {
		return this.pointer;
	}

	/**
	 * Only the masked action counts, so ACTION_POINTER_DOWN and ACTION_POINTER_UP are recognised
	 * whatever pointer index is packed into the upper bits.
	 */
	public void setEventStatus(MotionEvent event) {
	    final int action = event.getAction();
		final int actionMasked = action & MotionEvent.ACTION_MASK;
		int cntPoint = event.getPointerCount();
		
		switch(actionMasked){
		case MotionEvent.ACTION_DOWN:
			isDrawOnCanvas = true;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			isDrawOnCanvas = false;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// A move with two or more pointers turns drawing off, and a move back to one pointer
			// turns it on again.
			if (cntPoint == 1) {
				isDrawOnCanvas = true;
			} else {
				isDrawOnCanvas = false;
			}
			break;
			
		case MotionEvent.ACTION_UP:
			isDrawOnCanvas = false;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			isDrawOnCanvas = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			isDrawOnCanvas = false;
			break;
			
		default:
			break;
		}
	}
	
	public void setBitmapEraser(Bitmap bitmap){
		this.bitmapPointer = bitmap;
	}
	
	public void IsAreaStatusInside(Boolean flag){
		isDrawInside = flag;
	}
	
	/**
	 * Takes its point as a parameter rather than the stored pointer field. A point of exactly (0,
	 * 0) is treated as unset and nothing is drawn.
	 */
	public void DrawEraser(Canvas canvas, PointF pointer) {
		if(pointer.x == 0 && pointer.y == 0)
			return;
		
		if(isDrawOnCanvas && isDrawInside){
			try {
				canvas.save();
				// A new Matrix is the identity, so the bitmap is placed in the canvas's
				// untransformed coordinates; save and restore keep this and the clip from
				// affecting later drawing.
				canvas.setMatrix(matrixPointer);

				Bitmap bitmap = bitmapPointer;
				int nWidth = bitmap.getWidth();
				int nHeight = bitmap.getHeight();
				// center the eraser bitmap on the pointer
				float left = pointer.x - nWidth / 2;
				// For a 40x30 bitmap at (100, 100), left is 80 and top is 85, and the clip spans
				// 80..120 by 85..115. The halves use integer division, so a width of 41 gives 20.
				float top = pointer.y - nHeight / 2;
				canvas.clipRect(left, top, nWidth + left, nHeight + top);
				LogUtil.e(TAG, "# DrawEraser :" + left + ", " + top);
				canvas.drawBitmap(bitmapPointer, left, top, null);

				canvas.restore();
			} catch (Exception ee) {
				LogUtil.e(TAG, "drawPoint Exception:" + ee.toString());
			}
		}
	} 
}
