/*
 * Connects touch input and replayed stroke data to two helpers: a LineDrawer that renders strokes
 * into a bitmap and a live path, and a LinePage that records the stroke in progress and keeps the
 * list of finished LineItems. Live touches enter through processTouchEvent, which sends pen
 * gestures to touch_down, touch_move and touch_up and eraser taps to touch_up_for_eraser.
 * drawLineDirect replays one received item point by point through those same touch methods, while
 * the drawLine overloads redraw a whole item list straight onto the drawer. doDrawLine paints the
 * bitmap, the live path and dashed boxes around eraser-selected items onto a view canvas. Both
 * helpers are created in init and shared by every method; after clear() they are null and several
 * entry points return early until reset() or the _new getters recreate them.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LinePage;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.DrawLineCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.EraserLineCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class LineWrapper {
    public static final String TAG = "LineWrapper";

    /**
     * Passed to each LineDrawer built from init or makeDrawingBitmap, and the source of the lock
     * object used in drawLineDirect; the constructor substitutes AddonManager.getInstance() for
     * null, so it is set after construction.
     */
    private AddonManager addonManager;

    private LineDrawer mLineDrawer = null;
    private LinePage mLinePage = null;

    /**
     * Dashed outline paint for items the eraser has selected; only init creates it, and clear()
     * sets it to null.
     */
    private Paint mPaintForEraserLine = null;

    /**
     * Scratch buffers for the last down, move and up points; touch_up can replace mCoord_up with
     * the array returned by the drawer, so code must not hold a reference to it across calls.
     */
    private float[] mCoord_down = new float[2];
    private float[] mCoord_move = new float[2];
    private float[] mCoord_up = new float[2];

    /**
     * Delegates to the main constructor, which then falls back to the shared AddonManager
     * instance.
     */
    public LineWrapper(){
        this(null);
    }

    public LineWrapper(AddonManager addonManager){
        this.addonManager = addonManager;
        if(addonManager == null){
            this.addonManager = AddonManager.getInstance();
        }
        // Creating the drawer and page here lets touch handling and drawing work right after
        // construction, without a separate setup call.
        this.init();
    }

    /**
     * Recreates the drawer with the current AddonManager if clear() dropped it, then forwards the
     * size to it for its backing bitmap.
     */
    public void makeDrawingBitmap(int _width, int _height) {
        if(this.mLineDrawer == null){
            this.mLineDrawer = new LineDrawer(this.addonManager);
        }
        this.mLineDrawer.makeDrawingBitmap(_width, _height);
    }

    /**
     * Replays one LineItem through the same touch_down, touch_move and touch_up path a finger
     * takes, so the stroke is rendered live and also recorded in mLinePage under the item's own
     * line id. _isSameLine means the item continues a stroke that may already be open: its first
     * point starts a new stroke only if none is open. Otherwise any open stroke is closed before
     * the new one begins. The last point ends the stroke only when the item is flagged as the last
     * line; otherwise it is one more move, and the stroke stays open for the next item.
     */
    public void drawLineDirect(DocView _docView, LineItem _lineItem, boolean _isSameLine)
    {
        LogUtil.d("DrawShare", "LineWrapper, drawLineDirect, call");

        if(_lineItem == null)
        {
            LogUtil.d("DrawShare", "LineWrapper, drawLineDirect, _lineItem is null, return");
            return;
        }

        if (false == _lineItem.getIsDisplay())
        {
            LogUtil.d("DrawShare", "LineWrapper, drawLineDirect, _lineItem.getIsDisplay is false, return");
            return;
        }

        // Fallback used when the item carries no colour array.
        int[] colorTemp = LineItem.LINE_COLOR_BLACK;
        // Set whenever a stroke is closed during the replay; it decides whether the user's own pen
        // settings are put back on the drawer at the end.
        boolean isDrawingEnd = false;

        ArrayList<PointF> linePointArray = _lineItem.getLinePointArray();
        if(linePointArray == null)
        {
            LogUtil.d(TAG, "drawLine, linePointArray is null, return");
            return;
        }

        int lineType = _lineItem.getLineType();
        int[] lineColor = _lineItem.getColor();
        if(lineColor == null)
        {
            LogUtil.d(TAG, "drawLine, color is null, set color, black");
            lineColor = colorTemp;
        }
        int lineSize = _lineItem.getLineSize();

        // The item's style overwrites the drawer's pen state for this replay. If no stroke is
        // closed, the drawer keeps the item's style afterwards.
        this.mLineDrawer.setLineType(lineType);
        // The colour array is read as alpha, red, green, blue, the same order the log line below
        // prints.
        this.mLineDrawer.setLineColor(lineColor[0], lineColor[1], lineColor[2], lineColor[3]);
        this.mLineDrawer.setLineSize(lineSize);

        LogUtil.d(TAG, "drawLine, lineType=" + lineType);
        LogUtil.d(TAG, "drawLine, color, a=" + lineColor[0] + ", r=" + lineColor[1] + ", g=" + lineColor[2] + ", b=" + lineColor[3]);
        LogUtil.d(TAG, "drawLine, lineSize=" + lineSize);

        // Example: a three-point item on a different line, flagged as the last line. Index 0
        // closes any open stroke and calls touch_down, index 1 is a move, and index 2 calls
        // touch_up and sets isDrawingEnd. A one-point item takes only the index 0 branch, so it
        // opens a stroke without ending it. An empty list draws nothing.
        int pointCount = linePointArray.size();
        for (int index = 0; index < pointCount; index++)
        {
            try
            {
                // The 1 ms pause per point spreads the replay over time, so 500 points take at
                // least half a second. It also gives an interrupt a place to stop the loop.
                TimeUnit.MILLISECONDS.sleep(1);

                // Each point's touch calls run under the sync object of the AddonManager's line
                // drawer, so one point is handled as a unit against other code that locks the same
                // object.
                Object lock = this.addonManager.getLine().getLineDrawer().getObjForSync();
                synchronized (lock) {
                    if(_isSameLine)
                    {
                        if (index == 0) // start
                        {
                            // A continued item may arrive while its stroke is still open.
                            // touch_down runs only when nothing is open, and the new page item
                            // then takes the sender's line id.
                            if (false == this.mLinePage.getIsDrawing()) {
                                touch_down(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                                if (this.mLinePage.getLineItem() != null) {
                                    this.mLinePage.getLineItem().setLineId(_lineItem.getLineId());
                                }
                            }

                            LogUtil.d("pushDraw", "drawLine, same line, start");
                            // The first point is fed as a move even right after touch_down, so on
                            // a continued stroke it extends the open path.
                            touch_move(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                        }
                        else if ((pointCount - 1) != index)
                        {
                            LogUtil.d("pushDraw", "drawLine, same line, move");
                            touch_move(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                        }
                        else
                        {
                            if (false == _lineItem.getIsLastLine()) {
                                LogUtil.d("pushDraw", "drawLine, same line, end, continue");
                                touch_move(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                            } else {
                                LogUtil.d("pushDraw", "drawLine, same line, end, last line");
                                // The id is copied before touch_up because touch_up hands the
                                // page's current item to addLine and to the draw command.
                                if (this.mLinePage.getLineItem() != null) {
                                    this.mLinePage.getLineItem().setLineId(_lineItem.getLineId());
                                }
                                touch_up(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                                isDrawingEnd = true;
                            }
                        }
                    }
                    else
                    {
                        // A different-line item must begin a fresh stroke, so any stroke still
                        // open is closed and stored first, at its own end point and id, before
                        // touch_down starts the new one.
                        if (index == 0) // start
                        {
                            if (this.mLinePage.getIsDrawing()) {
                                LogUtil.d("pushDraw", "drawLine, diff line, start, drawingEnd");
                                touch_up(_docView, -1, -1, true);
                                isDrawingEnd = true;
                            }

                            LogUtil.d("pushDraw", "drawLine, diff line, start");
                            touch_down(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                            if (this.mLinePage.getLineItem() != null) {
                                this.mLinePage.getLineItem().setLineId(_lineItem.getLineId());
                            }
                        }
                        else if ((pointCount - 1) != index)
                        {
                            LogUtil.d("pushDraw", "drawLine, diff line, move");
                            touch_move(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                        }
                        else
                        {
                            if(false == _lineItem.getIsLastLine())
                            {
                                LogUtil.d("pushDraw", "drawLine, diff line, end, continue");
                                touch_move(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                            }
                            else
                            {
                                LogUtil.d("pushDraw", "drawLine, diff line, end, last line");
                                if(this.mLinePage.getLineItem() != null){
                                    this.mLinePage.getLineItem().setLineId(_lineItem.getLineId());
                                }
                                touch_up(_docView, linePointArray.get(index).x, linePointArray.get(index).y);
                                isDrawingEnd = true;
                            }
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                // An interrupt stops the replay at the current point. A stroke left open stays
                // open, and isDrawingEnd reflects only strokes that were actually closed.
                e.printStackTrace();
                break;
            }
        }

        // Puts the listener's current pen setting back on the drawer, replacing the style of the
        // replayed item.
        if(isDrawingEnd)
        {
            this.setDocViewLineOption(_docView, null);
        }
    }

    /**
     * Redraws every displayed item of mLinePage straight onto the drawer with drawLineStart,
     * drawLineMove and drawLineEnd, bypassing the touch handlers. Nothing is recorded, no command
     * is created and no listener is notified. Afterwards the drawer's pen state is set from
     * _drawLineSetting, or from the listener's current setting when it is null.
     */
    public void drawLine(DocView _docView, LineItem _drawLineSetting)
    {
        if(this.mLinePage == null){
            return;
        }

        int drawLineCount = this.mLinePage.getLineItemList().size();

        int[] colorTemp = LineItem.LINE_COLOR_BLACK;

        for (int li = 0; li < drawLineCount; li++)
        {
            // Hidden items, such as erased ones, are skipped, so they vanish from the redrawn
            // bitmap while staying in the list.
            if(false == this.mLinePage.getLineItemList().get(li).getIsDisplay()){
                continue;
            }

            ArrayList<PointF> linePointArray = this.mLinePage.getLineItemList().get(li).getLinePointArray();

            boolean isLastLine = this.mLinePage.getLineItemList().get(li).getIsLastLine();

            if(linePointArray == null)
            {
                LogUtil.d(TAG, "drawLine, linePointArray is null");
                continue;
            }

            int lineType = this.mLinePage.getLineItemList().get(li).getLineType();
            int[] lineColor = this.mLinePage.getLineItemList().get(li).getColor();
            if(lineColor == null)
            {
                LogUtil.d(TAG, "drawLine, color is null, set color, black");
                lineColor = colorTemp;
            }
            int lineSize = this.mLinePage.getLineItemList().get(li).getLineSize();

            this.mLineDrawer.setLineType(lineType);
            this.mLineDrawer.setLineColor(lineColor[0], lineColor[1], lineColor[2], lineColor[3]);
            this.mLineDrawer.setLineSize(lineSize);

            LogUtil.d(TAG, "drawLine, lineType=" + lineType);
            LogUtil.d(TAG, "drawLine, color, a=" + lineColor[0] + ", r=" + lineColor[1] + ", g=" + lineColor[2] + ", b=" + lineColor[3]);
            LogUtil.d(TAG, "drawLine, lineSize=" + lineSize);

            int pointCount = linePointArray.size();
            for (int pi = 0; pi < pointCount; pi++)
            {
                // The index-0 test comes first, so a one-point item gets only drawLineStart. A
                // two-point item gets a start and then either an end or a move followed by a
                // force.
                if(0 == pi){
                    this.mLineDrawer.drawLineStart(linePointArray.get(pi).x, linePointArray.get(pi).y);
                }
                else if ((pointCount -1) == pi)
                {
                    if(isLastLine) {
                        this.mLineDrawer.drawLineEnd(linePointArray.get(pi).x, linePointArray.get(pi).y);
                    }
                    else
                    {
                        // An item that does not end its stroke gets a final move plus
                        // drawLineForce instead of drawLineEnd, leaving the stroke open for the
                        // next item's points.
                        this.mLineDrawer.drawLineMove(linePointArray.get(pi).x, linePointArray.get(pi).y);

                        this.mLineDrawer.drawLineForce();
                    }
                }
                else{
                    this.mLineDrawer.drawLineMove(linePointArray.get(pi).x, linePointArray.get(pi).y);
                }
            }
        }

        this.setDocViewLineOption(_docView, _drawLineSetting);
    }

    /**
     * Public entry to the private setter, for callers outside this class.
     */
    public void setDocViewLineOption_p(DocView _docView, LineItem _drawLineSetting)
    {
        this.setDocViewLineOption(_docView, _drawLineSetting);
    }

    /**
     * Loads the drawer's pen state from a LineItem: the given one, else the listener's current
     * draw setting, else a default-constructed LineItem. Here colour is applied as RGB and alpha
     * separately, unlike the four-argument setLineColor used when replaying items.
     */
    private void setDocViewLineOption(DocView _docView, LineItem _drawLineSetting)
    {
        LogUtil.d(TAG, "LineWrapper, setDocViewLineOption, call");

        if(this.mLineDrawer == null)
        {
            LogUtil.d(TAG, "LineWrapper, setDocViewLineOption, mLineDrawer is null, return");
            return;
        }

        if(_drawLineSetting == null)
        {
            if(_docView.mDocViewActionListener != null)
            {
                _drawLineSetting = _docView.mDocViewActionListener.getDrawLineSetting();
            }
            else
            {
                _drawLineSetting = new LineItem();
            }
        }

        this.mLineDrawer.setLineType(_drawLineSetting.getLineType());
        this.mLineDrawer.setLineColorRgb(_drawLineSetting.getColorRgb());
        this.mLineDrawer.setLineSize(_drawLineSetting.getLineSize());
        this.mLineDrawer.setLineColorAlpha(_drawLineSetting.getColorAlpha());
    }

    /**
     * Replaces the page contents with _tempLineItemList and redraws them. A page dropped by
     * clear() is recreated, and an existing page is cleared first so earlier items do not remain.
     */
    public void drawLine(ArrayList<LineItem> _tempLineItemList, DocView _docView, LineItem _drawLineSetting)
    {
        if(_tempLineItemList == null)
        {
            LogUtil.e("Addon", "LineWrapper, drawLine, tempLineItemList is null, return");
            return;
        }

        if(_docView == null)
        {
            LogUtil.e("Addon", "LineWrapper, drawLine, docView is null, return");
            return;
        }

        if(this.mLinePage == null) {
            this.mLinePage = new LinePage();
        }
        else {
            this.mLinePage.clear();
        }

        this.mLinePage.setLineItemListCopy(_tempLineItemList);

        this.drawLine(_docView, _drawLineSetting);
    }

    /**
     * Paints the drawer's in-progress path over the bitmap. An empty path means no stroke is being
     * drawn, so nothing is painted.
     */
    private void doDrawLineDirect(Canvas _canvas)
    {
        if(_canvas == null)
        {
            return;
        }

        if(this.mLineDrawer == null)
        {
            return;
        }

        Path path = this.mLineDrawer.getPath();

        if(path == null || path.isEmpty())
        {
            return;
        }

        Paint paint = this.mLineDrawer.getPaint();

        if(paint == null)
        {
            return;
        }

        _canvas.drawPath(path, paint);
    }

    /**
     * Returns false instead of throwing when the drawer rejects the image or has been cleared, so
     * callers can check the result.
     */
    public boolean setBitmapEraserXbox(Bitmap _bitmap)
    {
        try{
            this.mLineDrawer.setBitmapEraserXbox(_bitmap);
        }
        catch(Exception ex)
        {
            LogUtil.e(TAG, "setBitmapEraserXbox, exception=" + ex.toString());
            return false;
        }
        return true;
    }

    /**
     * Draws in this order: the bitmap of finished strokes at the origin, then the live path, then
     * a dashed box for every displayed item the eraser has selected, with the eraser image at the
     * box's top-right corner. Without a bitmap the boxes are skipped, because their clipping
     * rectangle comes from the bitmap size.
     */
    public void doDrawLine(Canvas _canvas)
    {
        if(this.mLineDrawer == null)
        {
            LogUtil.d("lineBlink", "LineWrapper, doDrawLine, mLineDrawer is null, return");
            return;
        }

        if(this.mLinePage == null)
        {
            LogUtil.d("lineBlink", "LineWrapper, doDrawLine, mLinePage is null, return");
            return;
        }

        Bitmap bitmap = this.mLineDrawer.getBitmap();

        if(bitmap != null)
        {
            _canvas.drawBitmap(bitmap, 0, 0, null);
        }

        this.doDrawLineDirect(_canvas);

        if(bitmap == null){
            return;
        }

        RectF rectFBitmap = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        ArrayList<LineItem> lineItemList = this.mLinePage.getLineItemList();
        if(lineItemList == null)
        {
            return;
        }

        int lineCount = lineItemList.size();
        try {
            // Goes from newest to oldest, the same order touch_up_for_eraser tests items. Any
            // exception from item geometry is logged and ends the overlay for this frame only.
            for (int i = lineCount - 1; i >= 0; i--) {
                if (lineItemList.get(i).getIsDisplay()) {
                    if (true == lineItemList.get(i).getIsSelect()) {
                        RectF rectF = lineItemList.get(i).getLineRectF(rectFBitmap);
                        // Clips the box to the bitmap. With a 1080x1920 bitmap, bounds (-5, 100,
                        // 1100, 300) become (0, 100, 1080, 300).
                        rectF.left = Math.max(rectF.left, rectFBitmap.left);
                        rectF.top = Math.max(rectF.top, rectFBitmap.top);
                        rectF.right = Math.min(rectF.right, rectFBitmap.right);
                        rectF.bottom = Math.min(rectF.bottom, rectFBitmap.bottom);

                        if(this.mLineDrawer.getBitmapEraserXbox() != null) {
                            // Right-aligns the eraser image with the box. For a right edge of 500
                            // and an image 48 wide, it is drawn from x 452 at the box's top.
                            int deltaX = (int) (rectF.right - (float) this.mLineDrawer.getBitmapEraserXbox().getWidth());
                            _canvas.drawBitmap(this.mLineDrawer.getBitmapEraserXbox(), deltaX, rectF.top, null);
                        }

                        _canvas.drawRect(rectF, this.mPaintForEraserLine);
                    }
                }
            }
        }
        catch(Exception ex){
            LogUtil.e("", "LineWrapper, doDrawLine, exception=" + ex.toString());
        }
    }

    /**
     * Clears the eraser selection on every item, so doDrawLine draws no boxes and the next eraser
     * tap selects again instead of erasing.
     */
    public void resetSelectedEraser()
    {
        ArrayList<LineItem> lineItemList = this.mLinePage.getLineItemList();
        if(lineItemList == null)
        {
            return;
        }

        int lineCount = lineItemList.size();
        for (int i = 0; i < lineCount; i++)
        {
            lineItemList.get(i).setIsSelect(false);
        }
    }

    /**
     * Starts a stroke in both places, the drawer's live path and the page's recorder. It then
     * copies the current pen type, colour and size from the listener's setting onto the page, so
     * the stored item carries them, and tells the listener where the stroke began.
     */
    private void touch_down(DocView _docView, float _x, float _y)
    {
        this.mCoord_down[0] = _x;
        this.mCoord_down[1] = _y;

        if(this.mLineDrawer == null){
            return;
        }

        // 일반 화면의 Line
        this.mLineDrawer.drawLineStart_Direct(this.mCoord_down[0], this.mCoord_down[1]);

        // 현재 Page 에 저장될 Line
        this.mLinePage.drawLineStart(this.mCoord_down[0], this.mCoord_down[1]);

        LineItem drawLineSetting;
        if(_docView.mDocViewActionListener != null)
        {
            drawLineSetting = _docView.mDocViewActionListener.getDrawLineSetting();
        }
        else
        {
            drawLineSetting = new LineItem();
        }

        this.mLinePage.setLineType(drawLineSetting.getLineType());

        // The setting's colour is expected to hold four entries in alpha, red, green, blue order.
        int[] color = drawLineSetting.getColor();
        this.mLinePage.setLineColor(color[0], color[1], color[2], color[3]);

        this.mLinePage.setLineSize(drawLineSetting.getLineSize());

        if(_docView.mDocViewActionListener != null)
        {
            _docView.mDocViewActionListener.drawLineStart(this.mCoord_down[0], this.mCoord_down[1]);
        }
    }

    /**
     * Extends the live path and the recorded stroke, then forwards the raw point to the listener.
     */
    private void touch_move(DocView _docView, float _x, float _y)
    {
        this.mCoord_move[0] = _x;
        this.mCoord_move[1] = _y;

        if(this.mLineDrawer == null){
            return;
        }

        // 일반 화면의 Line
        this.mLineDrawer.drawLineMove_Direct(this.mCoord_move[0], this.mCoord_move[1]);

        // 현재 Page 에 저장될 Line
        this.mLinePage.drawLineMove(this.mCoord_move[0], this.mCoord_move[1]);

        if(_docView != null)
        {
            if(_docView.mDocViewActionListener != null)
            {
                _docView.mDocViewActionListener.drawLineMove(_x, _y);
            }
        }
    }

    /**
     * A normal finger lift: the passed point is the real end of the stroke.
     */
    private void touch_up(DocView _docView, float _x, float _y)
    {
        this.touch_up(_docView, _x, _y, false);
    }

    /**
     * Finishes the stroke on the drawer and the page, then decides whether to keep it. With
     * _isDrawingEnd the drawer supplies the end point and the passed coordinates are discarded,
     * because mCoord_up is replaced by the drawer's array before the page uses it.
     */
    private void touch_up(DocView _docView, float _x, float _y, boolean _isDrawingEnd)
    {
        this.mCoord_up[0] = _x;
        this.mCoord_up[1] = _y;

        // 일반 화면의 Line
        if(_isDrawingEnd){
            this.mCoord_up = this.mLineDrawer.drawLineEnd_Direct_drawingEnd();
        }
        else {
            this.mLineDrawer.drawLineEnd_Direct(this.mCoord_up[0], this.mCoord_up[1]);
        }

        // 현재 Page 에 저장될 Line
        this.mLinePage.drawLineEnd(this.mCoord_up[0], this.mCoord_up[1]);

        LineItem lineItem = this.mLinePage.getLineItem();

        // Without a current page item there is nothing to test or store, and the listener is not
        // told the stroke ended.
        if(lineItem == null)
        {
            LogUtil.d("process_fileviewer", "[" + TAG + "] touch_up, lineItem is null");
            return;
        }

        ArrayList<PointF> linePointArray = lineItem.getLinePointArray();
        int linePointCount = linePointArray.size();
        float startX = 0;
        float startY = 0;
        boolean isPoint = false;

        // A short stroke whose points all coincide counts as a single tap and is not stored
        if(10>linePointCount)
        {
            // Example: 4 points all at (120, 80) leave isPoint true, and the tap is dropped.
            // Changing one x, or any stroke of 10 points or more, keeps it. An empty point list
            // also counts as a tap.
            isPoint = true;
            for (int i=0; i<linePointCount; i++)
            {
                if(0 == i)
                {
                    startX = linePointArray.get(i).x;
                    startY = linePointArray.get(i).y;
                }
                else
                {
                    if(startX != linePointArray.get(i).x)
                    {
                        isPoint = false;
                    }
                    if(startY != linePointArray.get(i).y)
                    {
                        isPoint = false;
                    }
                }
            }
        }

        if(false == isPoint)
        {
            // After addLine succeeds, the new item is last in the list, so the draw command
            // receives size minus 1. On failure no command is made and the listener hears nothing.
            if (false == this.mLinePage.addLine())
            {
                LogUtil.d(TAG, "touch_up, isAddLine, return false...");
                return;
            }

            // Command Pattern
            new DrawLineCommand(_docView, (this.mLinePage.getLineItemList().size() - 1));

            // The listener gets a null line id for a drawn stroke, whereas touch_up_for_eraser
            // passes the id of the erased item.
            if (_docView.mDocViewActionListener != null)
            {
                // [ DrawLine End ] noti
                _docView.mDocViewActionListener.drawLineEnd(null, this.mCoord_up[0], this.mCoord_up[1]);
            }
        }
    }

    /**
     * Erasing takes two taps. The first tap on a line selects it, and doDrawLine then draws a box
     * around it. A second tap that hits the same line while it is still selected erases it through
     * EraserLineCommand and passes its id to the listener. Items are tested newest first, and only
     * the first hit is acted on.
     */
    private void touch_up_for_eraser(DocView _docView, float[] _eventCoord)
    {
        if(_docView == null)
        {
            return;
        }

        ArrayList<LineItem> lineItemList = this.mLinePage.getLineItemList();
        if(lineItemList == null)
        {
            return;
        }

        // Line Item List Count
        int recFCount = lineItemList.size();

        LogUtil.d(TAG, "processTouchEvent, MotionEvent.ACTION_UP, LINE_TYPE_ERASER, lineItemListSize=" + recFCount);

        // Eraser Size
        int eraserSize = 12;
        // Without a listener the default reach of 12 stays; otherwise the user's current pen size
        // sets it.
        if (_docView != null) // DocView
        {
            if (_docView.mDocViewActionListener != null) // Caller DocView Action Listener
            {
                eraserSize = _docView.mDocViewActionListener.getDrawLineSetting().getLineSize();
            }
        }

        // Check Point Area
        float FloatingPoint = (float) eraserSize;
        // The tap area is a square reaching eraserSize on each side. With size 12, a tap at (200,
        // 300) covers (188, 288) to (212, 312).
        RectF rectFPoint = new RectF((_eventCoord[0] - FloatingPoint), (_eventCoord[1] - FloatingPoint),
                (_eventCoord[0] + FloatingPoint), (_eventCoord[1] + FloatingPoint));
        LogUtil.d(TAG, "processTouchEvent, MotionEvent.ACTION_UP, LINE_TYPE_ERASER, rectFPoint=" + rectFPoint);

        // Display Image Area
        RectF docImageRectF = _docView.getDocImageRect();
        LogUtil.d(TAG, "processTouchEvent, MotionEvent.ACTION_UP, LINE_TYPE_ERASER, docImageRectF=" + docImageRectF);

        // Line Item 중에 체크 영역이 있는지 체크...
        // : 클릭 했을때 한 건만 처리 ; 체크 결과가 true 일때 다른 line item 은 처리 skip!
        RectF[] rectFList = new RectF[recFCount];
        boolean isIntersects = false;
        // Each displayed item's bounds are clipped to the shown document image before the overlap
        // test, so parts of a line outside the image cannot be hit.
        for (int i = recFCount-1; i>=0; i--)
        {
            LogUtil.d(TAG, "processTouchEvent, MotionEvent.ACTION_UP, LINE_TYPE_ERASER, line item index i=" + i);
            if (lineItemList.get(i).getIsDisplay())
            {
                // Line Item Area
                rectFList[i] = lineItemList.get(i).getLineRectF(docImageRectF);
                LogUtil.d(TAG, "processTouchEvent, MotionEvent.ACTION_UP, LINE_TYPE_ERASER, rectF[" + i + "]=" + rectFList[i]);

                // Change By Display Image Area
                rectFList[i].left = Math.max(docImageRectF.left, rectFList[i].left);
                rectFList[i].top = Math.max(docImageRectF.top, rectFList[i].top);
                rectFList[i].right = Math.min(docImageRectF.right, rectFList[i].right);
                rectFList[i].bottom = Math.min(docImageRectF.bottom, rectFList[i].bottom);

                // intersects?...
                if (RectF.intersects(rectFList[i], rectFPoint) && !isIntersects)
                {
                    LogUtil.d(TAG, "mLinePage.getLineItemList, MotionEvent.ACTION_UP, LINE_TYPE_ERASER, intersects, rectF[" + i + "]=" + rectFList[i]);

                    // Already Select?...
                    if (lineItemList.get(i).getIsSelect())
                    {
                        // Line Item 제거되는 Command Pattern
                        new EraserLineCommand(_docView, i);

                        // Erasing goes through the command first; the listener then gets the
                        // erased line's id and the tap point.
                        if (_docView.mDocViewActionListener != null)
                        {
                            // [ Eraser Line End ] noti
                            _docView.mDocViewActionListener.drawLineEnd(lineItemList.get(i).getLineId(), _eventCoord[0], _eventCoord[1]);
                        }

                        // Like a Focus Kill...
                        lineItemList.get(i).setIsSelect(false);
                        // Returning here leaves the selection flags of items older than the erased
                        // one unchanged.
                        return;
                    }
                    else
                    {
                        // Like a Focus Gain...
                        lineItemList.get(i).setIsSelect(true);
                        // Marks the hit, so older items that also overlap the tap fall to the
                        // deselect branch instead of being selected too.
                        isIntersects = true;
                    }
                }
                else
                {
                    // Like a Focus Kill...
                    lineItemList.get(i).setIsSelect(false);
                }
            }
        }
    }

    /**
     * Closes an open stroke with the end point taken from the drawer, and reports whether one was
     * open.
     */
    public boolean drawingEnd(DocView _docView) {
        if (this.mLinePage.getIsDrawing()) {
            this.touch_up(_docView, -1, -1, true);
            return true;
        }

        return false;
    }

    /**
     * _eventCoord is the touch point already mapped by the caller and is used instead of the raw
     * event coordinates. A multi-touch event ends any open stroke and is otherwise ignored, so a
     * second finger never extends the stroke.
     */
    public void processTouchEvent(final MotionEvent _event, boolean _isMultiTouch, DocView _docView, float[] _eventCoord)
    {
        if(this.mLineDrawer == null){
            LogUtil.d("process_fileviewer", "[" + TAG + "] processTouchEvent, mLineDrawer is null");
            return;
        }

        if(this.mLinePage == null){
            LogUtil.d("process_fileviewer", "[" + TAG + "] processTouchEvent, mLinePage is null");
            return;
        }

        if(_isMultiTouch){
            LogUtil.d("process_fileviewer", "[" + TAG + "] processTouchEvent, multi touch");

            this.drawingEnd(_docView);

            return;
        }

        // Masking removes the pointer-index bits; pointer and cancel actions match no case and are
        // ignored.
        int action = _event.getAction() & MotionEvent.ACTION_MASK;

        // Without a listener the type stays 1, so the eraser branches are never taken.
        int lineType = 1;

        if(_docView.mDocViewActionListener != null)
        {
            LineItem drawLineSetting = _docView.mDocViewActionListener.getDrawLineSetting();

            lineType = drawLineSetting.getLineType();
        }

        // line type 3 is the eraser
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // An eraser press only notifies the listener. The hit test waits for ACTION_UP, so
                // a tap is judged where the finger lifts.
                if (3 == lineType)
                {
                    if(_docView.mDocViewActionListener != null)
                    {
                        // [ Eraser Line Start ] noti
                        _docView.mDocViewActionListener.drawLineStart(_eventCoord[0], _eventCoord[1]);
                    }
                    return;
                }

                this.touch_down(_docView, _eventCoord[0], _eventCoord[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (3 == lineType)
                {
                    return;
                }

                // Moves and lifts are ignored when no stroke is open, for example after a
                // multi-touch event has already closed it.
                if (!this.mLinePage.getIsDrawing()) {
                    return;
                }

                this.touch_move(_docView, _eventCoord[0], _eventCoord[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (3 == lineType)
                {
                    this.touch_up_for_eraser(_docView, _eventCoord);
                    return;
                }

                if(!this.mLinePage.getIsDrawing()) {
                    return;
                }

                this.touch_up(_docView, _eventCoord[0], _eventCoord[1]);
                break;
        }
    }

    /**
     * Builds the drawer, the page and the selection outline paint: a 3 px stroke dashed 10 on and
     * 3 off with phase 1, drawn by doDrawLine around selected items.
     */
    private void init()
    {
        this.mLineDrawer = new LineDrawer(this.addonManager);
        this.mLinePage = new LinePage();

        // For Eraser
        this.mPaintForEraserLine = new Paint();
        this.mPaintForEraserLine.setColor(0xffff00ff); // 자홍색
        this.mPaintForEraserLine.setStyle(Paint.Style.STROKE);
        this.mPaintForEraserLine.setStrokeJoin(Paint.Join.ROUND);
        this.mPaintForEraserLine.setStrokeCap(Paint.Cap.BUTT);
        this.mPaintForEraserLine.setStrokeWidth(3.0f);
        DashPathEffect dpe = new DashPathEffect(new float[] {10, 3}, 1);
        this.mPaintForEraserLine.setPathEffect(dpe);
    }

    public LinePage getLinePage()
    {
        return this.mLinePage;
    }

    /**
     * Unlike getLinePage, recreates the page if clear() dropped it, so the result is not null.
     */
    public LinePage getLinePage_new()
    {
        if(this.mLinePage == null)
        {
            this.mLinePage = new LinePage();
        }

        return this.mLinePage;
    }

    /**
     * Keeps the existing page object and asks it to reset, instead of replacing it.
     */
    private void resetLinePage()
    {
        if(this.mLinePage == null)
        {
            this.mLinePage = new LinePage();
        }else {
            this.mLinePage.reset();
        }
    }

    /**
     * After this getLinePage returns null, and processTouchEvent and doDrawLine return early until
     * the page is rebuilt.
     */
    private void clearLinePage()
    {
        if(this.mLinePage != null)
        {
            this.mLinePage.clear();
            this.mLinePage = null;
        }
    }

    public LineDrawer getLineDrawer()
    {
        return this.mLineDrawer;
    }

    /**
     * A drawer built here uses the no-argument constructor, unlike init and makeDrawingBitmap,
     * which pass the AddonManager.
     */
    public LineDrawer getLineDrawer_new()
    {
        if(this.mLineDrawer == null)
        {
            this.mLineDrawer = new LineDrawer();
        }

        return this.mLineDrawer;
    }

    private void resetLineDrawer()
    {
        if(this.mLineDrawer == null)
        {
            this.mLineDrawer = new LineDrawer();
        }else {
            this.mLineDrawer.reset();
        }
    }

    private void clearLineDrawer()
    {
        if(this.mLineDrawer != null)
        {
            this.mLineDrawer.clear();
            this.mLineDrawer = null;
        }
    }

    /**
     * Resets both helpers in place, or builds missing ones; the eraser paint is left as it is.
     */
    public void reset()
    {
        this.resetLineDrawer();
        this.resetLinePage();
    }

    /**
     * Drops both helpers and the eraser paint. Only init builds that paint, so a later reset()
     * restores the drawer and page but not the selection outline paint.
     */
    public void clear()
    {
        this.clearLineDrawer();
        this.clearLinePage();

        this.mPaintForEraserLine = null;
    }

}
