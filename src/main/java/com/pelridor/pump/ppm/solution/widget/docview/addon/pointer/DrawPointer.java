/*
 * Tracks a single-finger drawing pointer and paints a bitmap marker centred on a point. A caller
 * feeds each MotionEvent to setEventStatus and reports through setAreaStatusInside or
 * setAreaStatusOutside whether the touch lies in the drawable area. It then calls setDrawOnCanvas,
 * which combines both into isDrawOnCanvas, and drawPoint checks that flag before painting. All
 * status fields persist between events, so the order of these calls decides what gets drawn.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.pointer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

public class DrawPointer
{
    public static final int EVENT_STATUS_DRAW_START    = 0X0001;
    public static final int EVENT_STATUS_DRAW_MOVE     = 0X0002;
    public static final int EVENT_STATUS_DRAW_END      = 0X0003;

    public static final int AREA_STATUS_INSIDE        = 11;
    public static final int AREA_STATUS_OUTSIDE       = 12;

    /**
     * Derived flag that only setDrawOnCanvas writes, so it keeps its old value after a status
     * change until that method runs again.
     */
    private boolean isDrawOnCanvas = false;
    private PointF pointer = new PointF();
    private Bitmap bitmapPointer;
    private Matrix matrixPointer = new Matrix();
    /**
     * Starts as END with the area OUTSIDE, so nothing draws until a touch-down inside the area has
     * been processed.
     */
    private int eventStatus = EVENT_STATUS_DRAW_END;
    private int areaStatus = AREA_STATUS_OUTSIDE;
    
    public void setPoint (float ax,float ay)
    {
        pointer.x = ax;
        pointer.y = ay;
    }

    public PointF getPointer()
    {
        // Returns the field itself, so changes the caller makes to it move the stored point too.
        return pointer;
    }
    
    public void setAreaStatusInside()
    {
        areaStatus = AREA_STATUS_INSIDE;
    }

    public void setAreaStatusOutside()
    {
        areaStatus = AREA_STATUS_OUTSIDE;
    }

    public int getAreaStatus()
    {
        return areaStatus;
    }

    public int getEventStatus()
    {
        return eventStatus;
    }
    
    public boolean isDrawOnCanvas()
    {
        return isDrawOnCanvas;
    }

    public void setEventStatus(MotionEvent eve)
    {
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever finger changed.
        int action = eve.getAction() & MotionEvent.ACTION_MASK;
        int numFingers = eve.getPointerCount();
        
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            eventStatus = EVENT_STATUS_DRAW_START;
            break;
        // A second finger landing ends the stroke, so multi-touch gestures such as a pinch never
        // draw.
        case MotionEvent.ACTION_POINTER_DOWN:
            eventStatus = EVENT_STATUS_DRAW_END;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only a one-finger move continues drawing; a move reporting two pointers ends it.
            if (numFingers == 1)
            {
                eventStatus = EVENT_STATUS_DRAW_MOVE;
            }
            else
            {
                eventStatus = EVENT_STATUS_DRAW_END;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            eventStatus = EVENT_STATUS_DRAW_END;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            eventStatus = EVENT_STATUS_DRAW_END;
            break;
        }
    }

    public void setEventStatusDrawMove() {
        eventStatus = EVENT_STATUS_DRAW_MOVE;
    }

    public void setDrawOnCanvas()
    {        
        // Example: after a one-finger ACTION_MOVE the status is MOVE, which gives true; if the
        // touch is outside the area, the check below still forces false.
        switch(eventStatus)
        {
        case EVENT_STATUS_DRAW_START:
            isDrawOnCanvas = true;
            break;
        case EVENT_STATUS_DRAW_MOVE:
            isDrawOnCanvas = true;
            break;
        case EVENT_STATUS_DRAW_END:
            isDrawOnCanvas = false;
            break;
        }
        
        // The area test runs last so it overrides any event status.
        if(areaStatus == AREA_STATUS_OUTSIDE)
        {
            isDrawOnCanvas = false;
        }
    }
    
    /**
     * shape(Bitmap) for drawing
     * @param anImage pointer image
     */
    public void setBitmapPointer(Bitmap anImage)
    {
        bitmapPointer = anImage;
    }
    
    public void drawPoint(Canvas canvas, PointF aPoint)
    {
        // Returns before bitmapPointer is used, so setBitmapPointer must have been called by the
        // time drawing is enabled.
        if(isDrawOnCanvas == false)
        {
            return;
        }
        
        // save and restore bracket the matrix and clip changes so later drawing on the same canvas
        // is unaffected.
        canvas.save();
        canvas.setMatrix(matrixPointer);        
        int p_w = bitmapPointer.getWidth();
        int p_h = bitmapPointer.getHeight();
        // Integer halves centre the bitmap on aPoint; a 31x31 image at (100,100) gets left and top
        // of 85, so the odd pixel falls to the right and bottom.
        float left = aPoint.x - (p_w / 2), top = aPoint.y - (p_h / 2);
        canvas.clipRect(left, top, left+p_w, top+p_h);
        canvas.drawBitmap(bitmapPointer, left, top, null);
        canvas.restore();
    }
}
