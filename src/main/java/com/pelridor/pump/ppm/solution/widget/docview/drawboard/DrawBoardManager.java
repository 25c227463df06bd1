/*
 * Keeps the per-page annotation strokes of a document view, turns touch input into strokes, shapes
 * and erasures, and paints them onto the view's canvas. procTouchEvent dispatches by pen type and
 * shape: down, move and up build mCurrentLineItem. On release the item is committed in one of two
 * ways: in online sync mode with isMeetingUserProcess it goes to the sync list, with start, move
 * and end reported to the DocView's action listener; otherwise it goes to the local list with an
 * undo record. Erasing samples each line into outline points and removes the lines flagged inside
 * a small square around the touch. procDraw draws committed lines for the current page, the margin
 * fill, the stroke in progress and the eraser box. A baseline copy of each page's lines is
 * compared by line ID to decide which pages need saving, and a setParent method must run before
 * touches arrive because the handlers call into the stored view and activity.
 */
package com.pelridor.pump.ppm.solution.widget.docview.drawboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.DocViewerActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.OfflineDocViewerActivity;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawBoardManager {
    /**
     * Compile-time switch for procDrawDebug; while it is false the debug overlay is not drawn.
     */
    private static final boolean IS_DRAW_DEBUG = false;

    private static final String TAG = "DrawBoardManager";

    /**
     * Half-size of the square stored around the first tap of a two-tap line; only the square's
     * centre is used later, so this sets the square's extent, not where the line starts.
     */
    private final int CHECK_MARK_SIZE = 5;
    /**
     * Spacing, in canvas units, between sampled points on every shape outline used for erasing and
     * bounds checks; a smaller value gives more points per line.
     */
    private final int GET_POINT_STEP = 4;
    /**
     * Minimum change in x or y for getPath to add a freehand point.
     */
    private static final float TOUCH_TOLERANCE = 0.1f;
    private int mViewWidth, mViewHeight;
    private DocView mDocView;
    private DocViewerActivity mDocViewerActivity;
    private OfflineDocViewerActivity mOfflineDocViewerActivity;
    private String waterText;
    /**
     * Half-width of the eraser square; 1 until WaterMark.setParent replaces it with 5 dp converted
     * to pixels.
     */
    private float mEraserGap = 1;
    /**
     * Host mode flags: memo (no activity stored), offline viewer, and the online viewer when both
     * are false.
     */
    private Boolean isMemo = false, isOfflineDocViewMode = false;

    private DrawBoardSetting mSetting;
    /**
     * mList holds local strokes per page and mSyncList the strokes of a sync session. mBeforeList
     * is the per-page copy taken at load or after a successful save, which hasSaveData compares
     * against.
     */
    private DrawBoardList mList, mSyncList, mBeforeList;
    /**
     * Per-page save state filled by hasSaveData and driven through beginSave and endSaveSuccess.
     */
    private DrawBoardSaveList mSaveList;
    /**
     * Undo and redo records; entries carry no page number, and Undo and Redo apply them to
     * mCurrentPage.
     */
    private DrawBoardHistoryList mHistoryList;
    /**
     * Pages are numbered from 1: page loops run 1..mTotalPage, and page 0 in the isPageDisplay and
     * Eraser page methods means every page.
     */
    private int mTotalPage, mCurrentPage;
    /**
     * Size of the page bitmap; checkOutsideLine treats it as the drawable area and procDrawOther
     * fills the space around it.
     */
    private int mBitmapWidth, mBitmapHeight;

    /**
     * Lock object handed out by getObjForSync; created once in Init and not replaced by clear.
     */
    private Object mObjForSync;
    /**
     * mPath and mPaint are shared scratch objects that drawPath rebuilds for each line it draws.
     */
    private Path mPath;
    private Paint mPaint, mPaintEraser;
    private int mBackgroundColor;
    private Paint mPaintBg;
    /**
     * The one stroke being built from touches; it is reset after each release, so its contents
     * only mean something between a down and the matching up.
     */
    private LineItem mCurrentLineItem;
    /**
     * True between a freehand down and its up; procTouchEvent's end path also reads it to know
     * which gesture to finish.
     */
    private boolean mDrawTouchDown;
    private boolean mEraserTouchDown;
    private RectF mEraserRect;
    private boolean mShapeTouchDown;
    /**
     * Toggled by each tap in two-tap line mode; true while the first endpoint waits for the second
     * tap.
     */
    private boolean mShapeTouchDown_1;
    /**
     * Small square around the first tap of a two-tap line; its centre becomes the line's start.
     */
    private RectF mShapeRect_1;
    private WaterMark mWaterMark;

    /**
     * When true in offline mode, the toolbar hide on touch down and the freehand undo-button
     * refresh are skipped for the offline activity.
     */
    public boolean isSign = false;

    private Paint paintForTest;

    /**
     * Line-shape input modes: DRAG draws a line by press, drag and release, and 2TOUCH draws one
     * from two separate taps. Both may be on; with neither, the line shape ignores touches.
     */
    private boolean TYPE_TOUCH_DOWN_SHAPE_1_DRAG;
    private boolean TYPE_TOUCH_DOWN_SHAPE_1_2TOUCH;

    public void setTYPE_TOUCH_DOWN_SHAPE_1_DRAG(boolean enable){
        TYPE_TOUCH_DOWN_SHAPE_1_DRAG = enable;
    }
    public void setTYPE_TOUCH_DOWN_SHAPE_1_2TOUCH(boolean enable){
        TYPE_TOUCH_DOWN_SHAPE_1_2TOUCH = enable;
    }

    /**
     * Stores the watermark text in waterText.
     */
    public void setText(String text) {
        waterText = text;
    }

    public Object getObjForSync() {
        return mObjForSync;
    }

    private static volatile DrawBoardManager _sIntance = null;
    /**
     * Lazily creates the shared manager with double-checked locking; the volatile field makes the
     * fully built instance visible to threads that skip the lock.
     */
    public static DrawBoardManager getInstance(){
        if(null == _sIntance) {
            synchronized(DrawBoardManager.class) {
                if(null == _sIntance) {
                    _sIntance = new DrawBoardManager();
                }
            }
        }
        return _sIntance;
    }
    /**
     * Builds the debug text paint and then all other state through Init. Later setters override
     * earlier ones, so the last setColor leaves the debug text opaque black at size 30.
     */
    public DrawBoardManager() {
        paintForTest = new Paint();
        paintForTest.setColor(Color.GREEN);
        paintForTest.setStrokeCap(Paint.Cap.SQUARE);
        paintForTest.setStrokeWidth(3);
        paintForTest.setARGB(140, 0, 0, 0);
        paintForTest.setColor(Color.BLACK);
        paintForTest.setTextSize(30);
        LogUtil.d(TAG, "DrawBoardManager ()");
        Init();
    }

    /**
     * Allocates all state once. clear later empties these same objects instead of replacing them,
     * so the sync lock and the paints stay the same instances.
     */
    private void Init() {
        LogUtil.d(TAG, "Init ()");
        mSetting = new DrawBoardSetting();
        mList = new DrawBoardList();
        mSyncList = new DrawBoardList();
        mSaveList = new DrawBoardSaveList();
        mBeforeList = new DrawBoardList();
        mHistoryList = new DrawBoardHistoryList();

        mTotalPage = 0;
        mCurrentPage = 0;
        mPath = new Path();
        mPaint = makePaint();
        mPaintEraser = makeEraserPaint();
        // Light grey fill for the area outside the page bitmap; setBgColor changes both this value
        // and the paint.
        mBackgroundColor = 0xFFDDDDDD;
        mPaintBg = new Paint();
        mPaintBg.setColor(mBackgroundColor);

        mCurrentLineItem = new LineItem();
        mDrawTouchDown = false;
        mEraserTouchDown = false;
        mEraserRect = new RectF();

        mShapeTouchDown = false;
        mShapeTouchDown_1 = false;
        mShapeRect_1 = new RectF();

        mWaterMark = new WaterMark();

        mObjForSync = new Object ();
    }
    /**
     * Full reset: besides emptying every list it resets pen settings, page counters and gesture
     * flags, so a half-finished gesture is dropped rather than finished.
     */
    public void clear() {
        LogUtil.d(TAG, "clear ()");
        mSetting.clear ();
        mList.clear();
        mSyncList.clear ();
        mSaveList.clear();
        mBeforeList.clear();
        mHistoryList.clear ();
        mTotalPage = 0;
        mCurrentPage = 0;

        mDrawTouchDown = false;
        mEraserTouchDown = false;

        mShapeTouchDown = false;
        mShapeTouchDown_1 = false;
    }
    /**
     * Empties only the stroke, baseline, save and history lists; settings, page numbers and any
     * open gesture are kept.
     */
    public void metaClear(){
        mList.clear();
        mSyncList.clear();
        mSaveList.clear();
        mBeforeList.clear();
        mHistoryList.clear();
    }
    /**
     * Online viewer host; touch and draw handling later query this activity for sync mode, toolbar
     * and undo-button updates. isMemo is left as it is.
     */
    public void setParent(DocView parent, DocViewerActivity activity) {
        mDocView = parent;
        mDocViewerActivity = activity;
        mWaterMark.setParent(activity);
        isOfflineDocViewMode = false;
    }

    /**
     * Memo host: no activity is stored, and isMemo makes every activity call in this class be
     * skipped.
     */
    public void setParent(DocView parent, Context c) {
        mDocView = parent;
        mWaterMark.setParent(c);
        isMemo = true;
    }

    /**
     * Offline viewer host; toolbar and undo-button updates go to the offline activity, and the
     * sync branches are skipped.
     */
    public void setOfflineParent(DocView parent, OfflineDocViewerActivity activity) {
        mDocView = parent;
        mOfflineDocViewerActivity = activity;
        mWaterMark.setParent(activity);
        isOfflineDocViewMode = true;
    }
    /**
     * Colour and width set here are replaced by getPaint before each line is drawn; anti-alias,
     * dither and STROKE style are what carry through.
     */
    private Paint makePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFFFF00FF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(100);
        return paint;
    }

    /**
     * Dashed outline for the eraser box: 10 units drawn, 3 skipped, starting 1 unit into the
     * pattern.
     */
    private Paint makeEraserPaint() {
        Paint paint = new Paint();
        paint.setColor(0xFFFF00FF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(3);
        paint.setPathEffect(new DashPathEffect(new float[] {10, 3}, 1));
        return paint;
    }

    /**
     * Copies the current pen settings onto a stroke and gives it a fresh line ID. Called at the
     * start of each stroke and when a two-tap line records its first point.
     */
    private void settingLineItem(LineItem lineItem) {
        LogUtil.d(TAG, "settingLineItem");
        procSetLineType (lineItem, mSetting.mPenType);
        lineItem.setColorRgb(mSetting.mPenColor);
        lineItem.setLineSize(mSetting.mPenSize);
        lineItem.setShapeType(mSetting.mPenShape);
        lineItem.setLineId(getNewLineID());
    }
    /**
     * Same settings as settingLineItem, but on a new item and without an ID;
     * procDrawStraightLineFirstPoint uses it for the pen colour.
     */
    public LineItem getSettingInfo ()
    {
        LineItem lineData = new LineItem();
        procSetLineType (lineData, mSetting.mPenType);
        lineData.setColorRgb(mSetting.mPenColor);
        lineData.setLineSize(mSetting.mPenSize);
        lineData.setShapeType(mSetting.mPenShape);
        return lineData;
    }
    public DrawBoardSetting getSetting() {
        return mSetting;
    }
    /**
     * Sets type, colour and size together; the shape setting is left unchanged.
     */
    public void setSettingInfo (int nPenType, int[] nPenColor, int nPenSize)
    {
        mSetting.mPenType = nPenType;
        mSetting.setColor(nPenColor);
        mSetting.mPenSize = nPenSize;
    }
    public void setSettingType (int nPenType)
    {
        LogUtil.d(TAG, "setSettingType nPenType:" + nPenType);
        mSetting.mPenType = nPenType;
    }
    public void setSettingColor (int[] nPenColor)
    {
        // The log reads entries 0 to 2, so nPenColor needs at least three elements here.
        LogUtil.d(TAG, "setSettingColor nPenColor:" + nPenColor[0] + "," + nPenColor[1] + "," + nPenColor[2]);
        mSetting.setColor(nPenColor);
    }
    public void setSettingSize (int nPenSize)
    {
        LogUtil.d(TAG, "setSettingSize nPenSize:" + nPenSize);
        mSetting.mPenSize = nPenSize;
    }
    public void setSettingShape (int nPenShape)
    {
        LogUtil.d(TAG, "setSettingSize nPenShape:" + nPenShape);
        mSetting.mPenShape = nPenShape;
    }
    /**
     * Keeps the stored value and the margin paint in step.
     */
    public void setBgColor (int bgColor){
        mBackgroundColor = bgColor;
        mPaintBg.setColor(bgColor);
    }
    /**
     * Installs loaded lines for page p and stores a copy as that page's baseline, so hasSaveData
     * sees the page as unchanged until its line IDs differ.
     */
    public void setLineData (int p, ArrayList<LineItem> list)
    {
        // The log reads the old list's size before it is replaced.
        LogUtil.d(TAG, "setLineData page:" + p + ", old count = " + mList.getLineData(p).size ());
        mList.setLineData (p, list);
        mBeforeList.setLineData (p, mList.getLineDataCopy (p));

    }
    public ArrayList<LineItem> getLineData (int p)
    {
        LogUtil.d(TAG, "getLineData page:" + p);
        return mList.getLineData (p);
    }
    private ArrayList<LineItem> getCurrentPageLineData ()
    {
        return mList.getLineData (mCurrentPage);
    }
    /**
     * Replaces the shared lines of page p, used when drawing in sync mode; the local baseline is
     * not touched.
     */
    public void setSyncLineData (int p, ArrayList<LineItem> list)
    {
        mSyncList.setLineData (p, list);
    }
    public ArrayList<LineItem> getSyncLineData (int p)
    {
        return mSyncList.getLineData(p);
    }
    /**
     * Returns the copy that mSyncList builds of page p's shared lines.
     */
    public ArrayList<LineItem> getSyncLineDataCopy (int p)
    {
        return mSyncList.getLineDataCopy(p);
    }
    private ArrayList<LineItem> getCurrentPageSyncLineData ()
    {
        return getSyncLineData (mCurrentPage);
    }
    public void setTotalPage (int nTotal)
    {
        mTotalPage = nTotal;
    }
    public int getTotalPage (){
        return mTotalPage;
    }
    /**
     * Switching page drops all undo and redo history, because history entries are replayed on
     * whatever page is current.
     */
    public void setCurrentPage (int nCurrent)
    {
        mCurrentPage = nCurrent;
        setUndoRedoClear ();
    }
    public int getCurrentPage (){
        return mCurrentPage;
    }
    public void setUndoRedoClear ()
    {
        mHistoryList.clear ();
    }
    /**
     * Stores the view size for margin drawing and sizes the watermark text. It uses the context
     * saved by setParent, so a setParent method should run first.
     */
    public void setRect(int w, int h) {
        LogUtil.d(TAG, "setRect width=" + w + ",height=" + h);

        mViewWidth = w;
        mViewHeight = h;
        mWaterMark.init();
    }

    /**
     * Records only the page bitmap size, which bounds strokes in checkOutsideLine and sets the
     * margins in procDrawOther.
     */
    public void makeDrawingBitmap(int w, int h) {
        LogUtil.d(TAG, "makeDrawingBitmap width=" + w + ",height=" + h);
        mBitmapWidth = w;
        mBitmapHeight = h;
    }

    /**
     * Maps pen type to eraser flag and opacity: pen 1 is opaque (255), while marker 2 and eraser 3
     * use 102 of 255, about 40 percent. Other values leave type, alpha and eraser flag as they
     * were.
     */
    private void procSetLineType(LineItem lineData, int type) {
        switch (type) {
            case 1://pen
                lineData.setEraser (false);
                lineData.setLineType(type);
                lineData.setColorAlpha(255);
                break;

            case 2://marker
                lineData.setEraser (false);
                lineData.setLineType(type);
                lineData.setColorAlpha(102);
                break;
            case 3://eraser
                lineData.setEraser (true);
                lineData.setLineType(type);
                lineData.setColorAlpha(102);
                break;
            default:
                break;
        }
    }
    /**
     * Entry point for each touch. When bEnd is true the event is not read: whichever gesture is
     * open is finished at (x, y), so a stroke left open is closed at the given point.
     */
    public void procTouchEvent (MotionEvent evt,boolean bEnd,float x, float y)
    {
        if(bEnd) {
            if(mDrawTouchDown) {
                procTouch_up(x, y);
            }
            if(mShapeTouchDown) {
                procTouch_up_shape(x, y);
            }
            // With only 2TOUCH on, a pending first tap is toggled off here and joined by a line to
            // (x, y).
            if(mShapeTouchDown_1) {
                procTouch_up_shape_1(x, y);
            }
            if(mEraserTouchDown) {
                mEraserTouchDown = false;
            }

            return;
        }

        // Masking keeps the action code and drops the pointer index bits; secondary-pointer down
        // and up codes match no case and are ignored.
        int type = evt.getAction() & MotionEvent.ACTION_MASK;
        int lineType = mSetting.mPenType;
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Each eraser down, move or up erases at once around the current point, so a drag
                // erases along its path.
                if (3 == lineType) { //eraser
                    mDocView.mDrawEraser.setEventStatus(evt);
                    procTouch_up_eraser(x, y);
                }
                else {
                    // Shape 0 streams points. Shape 1 starts a dragged line only when DRAG is on.
                    // Every other shape records a start point and lets move set the end point.
                    if (mSetting.mPenShape == 0) //freehand
                        procTouch_down(x, y);
                    else if (mSetting.mPenShape == 1) //line
                    {
                        if (TYPE_TOUCH_DOWN_SHAPE_1_DRAG)
                            procTouch_down_shape(x, y);
                    }
                    else
                        procTouch_down_shape(x, y);
                }

                // Memo mode has no activity to call, and in offline mode signing skips the toolbar
                // call.
                if(!isMemo){
                    if(!isOfflineDocViewMode){
                        mDocViewerActivity.hideDrawToolBarByLock(false);
                    }else{
                        if(!isSign) {
                            mOfflineDocViewerActivity.hideDrawToolBarByLock(false);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving with the eraser repeats the same point erase as down.
                if (3 == lineType) { //eraser
                    mDocView.mDrawEraser.setEventStatus(evt);
                    procTouch_up_eraser(x, y);
                } else {
                    if (mSetting.mPenShape == 0) //freehand
                        procTouch_move(x, y);
                    else if (mSetting.mPenShape == 1) //line
                    {
                        if (TYPE_TOUCH_DOWN_SHAPE_1_DRAG)
                            procTouch_move_shape(x, y);
                    }
                    else
                        procTouch_move_shape(x, y);
                }
                break;

            // Release commits the gesture through the handler that matches the current shape.
            case MotionEvent.ACTION_UP:
                if (3 == lineType) { //eraser
                    mDocView.mDrawEraser.setEventStatus(evt);
                    procTouch_up_eraser(x, y);
                }
                else {
                    if (mSetting.mPenShape == 0) //freehand
                        procTouch_up(x, y);
                    else if (mSetting.mPenShape == 1) //line
                    {
                        // Two-tap handling runs before the drag handler because procTouch_up_shape
                        // resets mCurrentLineItem; running first lets procTouch_up_shape_1 see
                        // whether the gesture moved.
                        if (TYPE_TOUCH_DOWN_SHAPE_1_2TOUCH)
                            procTouch_up_shape_1(x, y);
                        if (TYPE_TOUCH_DOWN_SHAPE_1_DRAG)
                            procTouch_up_shape(x, y);
                    }
                    else
                        procTouch_up_shape(x, y);
                }
                break;
        }
    }
    /**
     * Starts a freehand stroke with a fresh ID and its first point. The start is sent to the
     * listener only in the online viewer, in sync mode, with isMeetingUserProcess true; otherwise
     * drawing stays local.
     */
    private void procTouch_down (float x, float y)
    {
        mDrawTouchDown = true;
        mCurrentLineItem.reset();
        settingLineItem(mCurrentLineItem);
        mCurrentLineItem.addLinePoint(x, y);

        // The sync checks call the online activity, so they are guarded by both host mode flags.
        if (! isMemo && ! isOfflineDocViewMode)
        {
            if (mDocViewerActivity.isSyncMode()) {
                if (mDocViewerActivity.isMeetingUserProcess()) {
                    if (mDocView.mDocViewActionListener != null)
                        mDocView.mDocViewActionListener.sendLineStart(mCurrentLineItem.getLineId(), x, y);
                }
            }
        }
    }
    /**
     * Appends each move point; in the same sync case as procTouch_down the point is also sent to
     * the listener under the stroke's ID.
     */
    private void procTouch_move (float x, float y)
    {
        mCurrentLineItem.addLinePoint(x, y);

        if (! isMemo && ! isOfflineDocViewMode)
        {
            if (mDocViewerActivity.isSyncMode()) {
                if (mDocViewerActivity.isMeetingUserProcess()) {
                    if (mDocView.mDocViewActionListener != null)
                        mDocView.mDocViewActionListener.sendLineMove(mCurrentLineItem.getLineId(), x, y);
                }
            }
        }
    }
    /**
     * Adds the release point and commits the stroke if it passes the checks in procTouch_up_sub,
     * then resets the working item whether or not it was kept.
     */
    private void procTouch_up (float x, float y)
    {
        mDrawTouchDown = false;
        {
            mCurrentLineItem.addLinePoint(x, y);
            procTouch_up_sub (x, y);
        }
        mCurrentLineItem.reset();
    }
    private void procTouch_up_sub (float x, float y)
    {
        // A stroke whose points all coincide is dropped; a tap without movement gives two equal
        // points. A stroke with no sampled point strictly inside the bitmap is also dropped.
        if (checkSameLine(mCurrentLineItem.getLinePointArray())) return;
        if (checkOutsideLine(mCurrentLineItem)) return;

        // In sync mode with isMeetingUserProcess the stroke goes to mSyncList and the listener,
        // with no undo record; in every other online case it goes to mList and is recorded as an
        // add in history.
        if (! isMemo && ! isOfflineDocViewMode)
        {
            if (mDocViewerActivity.isSyncMode()) {
                if (mDocViewerActivity.isMeetingUserProcess()) {
                    mSyncList.addItem(mCurrentPage, mCurrentLineItem);
                    if (mDocView.mDocViewActionListener != null)
                        mDocView.mDocViewActionListener.sendLineEnd(mCurrentLineItem.getLineId(), x, y);
                }
                else {
                    mList.addItem(mCurrentPage, mCurrentLineItem);
                    mHistoryList.addItem(mCurrentLineItem, true);
                }
            }
            else {
                mList.addItem(mCurrentPage, mCurrentLineItem);
                mHistoryList.addItem(mCurrentLineItem, true);
            }


        }
        else
        {
            // Memo and offline strokes are always local and undoable.
            mList.addItem(mCurrentPage, mCurrentLineItem);
            mHistoryList.addItem(mCurrentLineItem, true);
        }
        // Refreshes the host's undo and redo buttons after a commit; memo mode has no buttons, and
        // offline signing skips the refresh.
        if (!isMemo) {
            if (!isOfflineDocViewMode) {
                mDocViewerActivity.setUndoReDoButton_new();
            } else {
                if (!isSign) mOfflineDocViewerActivity.setUndoReDoButton();
            }
        }
    }
    private void procTouch_down_eraser (float x, float y)
    {
        mEraserTouchDown = true;
        mEraserRect.set(x, y, x, y);
    }
    private void procTouch_move_eraser (float x, float y)
    {
        mEraserRect.set(mEraserRect.left, mEraserRect.top, x, y);
    }
    /**
     * Erases around one point with a square reaching mEraserGap on each side, e.g. gap 10 at (50,
     * 50) gives (40, 40, 60, 60). It picks mSyncList or mList by the same rule as committing,
     * flags the lines the list finds in the square, records them in history as a removal and then
     * removes them.
     */
    private void procTouch_up_eraser (float x, float y)
    {
        mEraserTouchDown = false;
        // Passes the point to the view's eraser overlay, which procTouchEvent has already given
        // the event.
        mDocView.mDrawEraser.setPoint(x, y);

        mEraserRect.set(x-mEraserGap, y-mEraserGap, x+mEraserGap, y+mEraserGap);
        LogUtil.d(TAG, "procTouch_up_eraser x:" + x + ", y:" + y + ", mEraserGap:" + mEraserGap);
        if (! isMemo && ! isOfflineDocViewMode)
        {
            if (mDocViewerActivity.isSyncMode())
            {
                if (mDocViewerActivity.isMeetingUserProcess()) {
                    // In the sync case each erased line's ID is reported to the listener through
                    // sendLineEnd at the eraser point.
                    setEraserFlagByRect (mSyncList, mCurrentPage, mEraserRect);
                    ArrayList<LineItem> eraseList = mSyncList.getEraserList(mCurrentPage);
                    for (int i = 0 ; i < eraseList.size() ; i ++) {
                        final LineItem item = eraseList.get(i);
                        if (mDocView.mDocViewActionListener != null) {
                            mDocView.mDocViewActionListener.sendLineEnd(item.getLineId(), x, y);
                        }
                    }

                    // The flagged lines must be read into history before removeEraserItemByFlag
                    // drops them from the page.
                    mHistoryList.addList(mSyncList.getEraserList(mCurrentPage), false);
                    mSyncList.removeEraserItemByFlag(mCurrentPage);
                }
                else {
                    setEraserFlagByRect (mList, mCurrentPage, mEraserRect);
                    mHistoryList.addList(mList.getEraserList(mCurrentPage), false);
                    mList.removeEraserItemByFlag(mCurrentPage);
                }
            }
            else
            {
                setEraserFlagByRect (mList, mCurrentPage, mEraserRect);
                mHistoryList.addList(mList.getEraserList(mCurrentPage), false);
                mList.removeEraserItemByFlag(mCurrentPage);
            }
        }
        else
        {
            // Memo and offline erasing always works on the local list.
            setEraserFlagByRect (mList, mCurrentPage, mEraserRect);
            mHistoryList.addList(mList.getEraserList(mCurrentPage), false);
            mList.removeEraserItemByFlag(mCurrentPage);
        }
        // Refreshes the undo and redo buttons after erasing; memo mode has no buttons.
        if (! isMemo){
            if (!isOfflineDocViewMode) {
                mDocViewerActivity.setUndoReDoButton_new();
            } else {
                mOfflineDocViewerActivity.setUndoReDoButton();
            }
        }
    }

    /**
     * Fills in sampled points for any line on the page that has none, then lets the list flag
     * lines against the rect.
     */
    private void setEraserFlagByRect (DrawBoardList lineList, int page, RectF eraseRect)
    {
        ArrayList<LineItem> linedata = lineList.getLineData(page);
        getCanvasPointArray (linedata);
        lineList.setEraserFlagByRect (page, eraseRect);
    }
    /**
     * Samples only lines that have no points yet, so a line's outline is built once and reused by
     * later erases.
     */
    private void getCanvasPointArray (ArrayList<LineItem> pList)
    {
        LineItem item;
        for (int i = 0 ; i < pList.size() ; i ++) {
            item = pList.get(i);
            LogUtil.d (TAG, "getCanvasPointArray item.mCanvasPointArray.size()=" + item.mCanvasPointArray.size());
            if (item.mCanvasPointArray.size() == 0) {
                getCanvasPointArray(item);
            }
        }
    }
    /**
     * Rebuilds a line's sampled outline about GET_POINT_STEP apart: freehand from its whole path,
     * shapes 1 to 5 from the first and last points. Erasing and bounds checks use these points
     * rather than the drawn geometry.
     */
    private void getCanvasPointArray (LineItem item)
    {
        if (item.mCanvasPointArray.size() > 0)
            item.mCanvasPointArray.clear();

        // Start and end are taken up front because most shapes need only those two points.
        Path path = new Path ();
        PointF start = new PointF();
        PointF end = new PointF();
        getStartEndPoint (item, start, end);

        switch (item.getShapeType()) {
            case 0://freehand
                getPath(item, path);
                getPathToPoints (path, item.mCanvasPointArray);
                break;

            case 1://straight line
                GetStraightLinePoints (item.mCanvasPointArray, start, end);
                break;

            case 2://check
                GetCheckPoints (item.mCanvasPointArray, end);
                break;

            case 3://rect
                GetRectPoints (item.mCanvasPointArray, start, end);
                break;
            case 4://round rect
                // The round-rect radius comes from the line's own size, which drawPath uses as the
                // stroke width, with a minimum of 10. drawPath uses the same rule, so the hit
                // points follow the drawn shape.
                float round = item.getLineSize();
                if (round < 10) round = 10;
                GetRoundRectPoints (item.mCanvasPointArray, start, end, (int) round);
                break;
            case 5://oval
                // Full ellipse, sampled from 0 to 359 degrees clockwise from the top.
                GetOvalPoints (item.mCanvasPointArray, start, end, 0, 360);
                break;

            // Unknown shape types get no points, so checkOutsideLine treats them as outside.
            default:
                break;
        }

        LogUtil.d(TAG, "getCanvasPointArray getPoints=" + item.mCanvasPointArray.size());
    }

    /**
     * Samples the path every GET_POINT_STEP along its length, from 0 and stopping before the end:
     * a 10-unit path gives points at 0, 4 and 8, so the far end is not included. An empty path
     * gives none. Returns the number of points added.
     */
    private int getPathToPoints (Path path, ArrayList<PointF> points)
    {
        PathMeasure pm = new PathMeasure (path, false);
        float length = pm.getLength();
        int count = 0;

        float[] coordinate = new float[2];
        for (float distance = 0; distance < length; distance += GET_POINT_STEP) {
            pm.getPosTan(distance, coordinate, null);
            points.add (new PointF (coordinate[0], coordinate[1]));
            count++;
        }

        return count;
    }

    /**
     * Starts a shape: index 0 keeps the press point for the whole gesture, and later moves only
     * set index 1.
     */
    private void procTouch_down_shape (float x, float y)
    {
        mShapeTouchDown = true;
        mCurrentLineItem.reset();
        settingLineItem(mCurrentLineItem);
        mCurrentLineItem.addLinePoint(x, y);

        if (! isMemo && ! isOfflineDocViewMode)
        {
            if (mDocViewerActivity.isSyncMode()) {
                if (mDocViewerActivity.isMeetingUserProcess()) {
                    if (mDocView.mDocViewActionListener != null)
                        mDocView.mDocViewActionListener.sendLineStart(mCurrentLineItem.getLineId(), x, y);
                }
            }
        }
    }
    /**
     * Only the end point changes while dragging a shape, so the shape always spans press point to
     * latest point.
     */
    private void procTouch_move_shape (float x, float y)
    {
        mCurrentLineItem.setLinePoint(1, x, y);
    }
    /**
     * Sets the final end point, commits through procTouch_up_shape_sub if the checks pass, and
     * resets the working item.
     */
    private void procTouch_up_shape (float x, float y)
    {
        mShapeTouchDown = false;
        {
            mCurrentLineItem.setLinePoint(1, x, y);
            procTouch_up_shape_sub (x, y);
        }
        mCurrentLineItem.reset();
    }
    private void procTouch_up_shape_sub (float x, float y)
    {
        if (mCurrentLineItem.getShapeType() != 2) { //check mark may be a single point
            if (checkSameLine(mCurrentLineItem.getLinePointArray()))
                return;
        }
        // A shape is dropped when none of its sampled outline points lies strictly inside the
        // bitmap.
        if (checkOutsideLine(mCurrentLineItem)) {
            return;
        }

        if (! isMemo && ! isOfflineDocViewMode)
        {

            // Same commit rule as freehand: shared and sent in the sync case, otherwise local with
            // an undo record.
            if (mDocViewerActivity.isSyncMode()) {
                if (mDocViewerActivity.isMeetingUserProcess()) {
                    mSyncList.addItem(mCurrentPage, mCurrentLineItem);
                    if (mDocView.mDocViewActionListener != null)
                        mDocView.mDocViewActionListener.sendLineEnd(mCurrentLineItem.getLineId(), x, y);

                }
                else {
                    mList.addItem(mCurrentPage, mCurrentLineItem);
                    mHistoryList.addItem(mCurrentLineItem, true);
                }
            }
            else {
                mList.addItem(mCurrentPage, mCurrentLineItem);
                mHistoryList.addItem(mCurrentLineItem, true);
            }

        }
        else
        {
            mList.addItem(mCurrentPage, mCurrentLineItem);
            mHistoryList.addItem(mCurrentLineItem, true);
        }


        // Refreshes the undo and redo buttons after a shape commit, except in memo mode.
        if (!isMemo) {
            if (!isOfflineDocViewMode) {
                mDocViewerActivity.setUndoReDoButton_new();
            } else {
                mOfflineDocViewerActivity.setUndoReDoButton();
            }
        }
    }
    /**
     * Two-tap line: the first tap stores a square around itself and applies the pen settings; the
     * second builds a line from that square's centre to the second tap through the normal shape
     * down and up path. Taps at (100, 200) then (300, 200) store (95, 195, 105, 205) and commit a
     * line from (100, 200) to (300, 200).
     */
    private void procTouch_up_shape_1 (float x, float y)
    {
        // When DRAG is also on, only a tap without movement counts as a two-tap point; a real drag
        // is left to procTouch_up_shape.
        if (TYPE_TOUCH_DOWN_SHAPE_1_DRAG)
        {
            if (! checkSameLine (mCurrentLineItem.getLinePointArray())) //not point, but line
                return;
        }

        // The assignment inside the condition flips the pending state and branches on the new
        // value; true means this was the first tap.
        if (mShapeTouchDown_1 = ! mShapeTouchDown_1)
        {
            mShapeRect_1.set(x -CHECK_MARK_SIZE, y -CHECK_MARK_SIZE, x +CHECK_MARK_SIZE, y +CHECK_MARK_SIZE);
            settingLineItem(mCurrentLineItem);
        }
        else
        {
            procTouch_down_shape(mShapeRect_1.centerX(), mShapeRect_1.centerY());
            procTouch_up_shape(x, y);
        }
    }
    /**
     * Joins the user ID, a fixed 0 and the current time in milliseconds with underscores. Two IDs
     * made for the same user in the same millisecond are equal; hasSaveData and EraserSyncLineOne
     * match lines by this ID.
     */
    private String getNewLineID() {
        StringBuilder lineId = new StringBuilder ();
        lineId.append(UserAccountInfoManager.getInstance().getUserId());
        lineId.append("_");
        lineId.append(0);
        lineId.append("_");
        lineId.append(System.currentTimeMillis());
        return lineId.toString();
    }
    /**
     * True when every point equals the first, using exact float equality; an empty list gives
     * false and a single point gives true.
     */
    private boolean checkSameLine (ArrayList<PointF> pArray)
    {
        if (pArray.size() == 0)
            return false;

        float firstX = pArray.get(0).x;
        float firstY = pArray.get(0).y;
        for (PointF point : pArray) {
            if (firstX != point.x)
                return false;
            if (firstY != point.y)
                return false;
        }
        return true;
    }
    /**
     * True unless some point lies strictly inside the bitmap: with an 800 by 600 bitmap, (0, 300)
     * is outside and (1, 300) inside. An empty list counts as outside.
     */
    private boolean checkOutsideLine (ArrayList<PointF> pLine)
    {
        LogUtil.d(TAG, "checkOutsideLine mViewWidth:" + mViewWidth
                + ",mViewHeight:" + mViewHeight
                + ", mBitmapWidth:" + mBitmapWidth
                + ", mBitmapHeight:" + mBitmapHeight
        );

        for (PointF point : pLine) {
            LogUtil.d(TAG, "checkOutsideLine x=" + point.x + ",y=" + point.y);
            if (0 < point.x && point.x < mBitmapWidth
                    && 0 < point.y && point.y < mBitmapHeight)
                return false;
        }
        return true;
    }
    /**
     * Samples the line on demand, then tests those points.
     */
    private boolean checkOutsideLine (LineItem pLine)
    {
        if (pLine.mCanvasPointArray.size() == 0)
            getCanvasPointArray (pLine);

        return checkOutsideLine (pLine.mCanvasPointArray);
    }
    /**
     * Colour comes from getColor as alpha, red, green, blue in that order, or black when absent,
     * and the width is the line size. The cap is put back to ROUND on mPaint each call, so a check
     * mark's SQUARE cap does not carry over to the next line.
     */
    private void getPaint(LineItem lineData, Paint paint) {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        int[] colorRgb = lineData.getColor();
        if (null == colorRgb) colorRgb = LineItem.LINE_COLOR_BLACK;

        paint.setColor(Color.argb(colorRgb[0], colorRgb[1], colorRgb[2], colorRgb[3]));
        paint.setStrokeWidth(lineData.getLineSize());

        switch (lineData.getShapeType()) {
            case 0://freehand
                paint.setStrokeJoin(Paint.Join.ROUND);
                break;
            case 1://straight line
                paint.setStrokeJoin(Paint.Join.ROUND);
                break;
            case 2://check
                paint.setStrokeJoin(Paint.Join.MITER);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                break;
            case 3://rect
                paint.setStrokeJoin(Paint.Join.MITER);
                break;
            case 4://round rect
                paint.setStrokeJoin(Paint.Join.ROUND);
                break;
            case 5://oval
                paint.setStrokeJoin(Paint.Join.BEVEL);
                break;
        }
    }


    /**
     * Builds a polyline from the stored points, skipping interior points that move less than
     * TOUCH_TOLERANCE in both x and y from the last kept point. For (0,0), (0.05,0), (1,0) the
     * middle point is skipped and the path runs straight to (1,0). The last point is added if it
     * moved enough, or always, after the last kept point, when the line is flagged as last.
     */
    private void getPath(LineItem lineData, Path path) {
        path.reset();
        ArrayList<PointF> lineArray = lineData.getLinePointArray();
        int count = lineArray.size();
        float x, y;
        float mX = 0, mY = 0;
        for (int i = 0; i < count; i++) {
            x = lineArray.get(i).x;
            y = lineArray.get(i).y;
            if (i == 0) {
                path.moveTo(x, y);
            }
            else if (i == count - 1) {
                if (lineData.getIsLastLine()) {
                    path.lineTo(mX, mY);
                    path.lineTo(x, y);
                }
                else {
                    float dx = Math.abs (x - mX);
                    float dy = Math.abs (y - mY);
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        path.lineTo(x, y);
                    }
                }
            }
            else {
                float dx = Math.abs (x - mX);
                float dy = Math.abs (y - mY);
                // points closer than the tolerance are skipped and do not move the reference point
                if (!(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)) {
                    continue;
                }
                path.lineTo(x, y);
            }
            mX = x; mY = y;
        }
    }
    /**
     * Plain polyline through every stored point with no tolerance filter.
     */
    private void getPathDot(LineItem lineData, Path path) {

        path.reset();
        ArrayList<PointF> lineArray = lineData.getLinePointArray();
        int count = lineArray.size();
        float x, y;
        for (int i = 0; i < count; i++) {
            x = lineArray.get(i).x;
            y = lineArray.get(i).y;
            if (i == 0) {
                path.moveTo(x, y);
            }
            else if (i == count - 1) {
                path.lineTo(x, y);
            }
            else {
                path.lineTo(x, y);
            }
        }
    }

    /**
     * Straight segment from the first to the last stored point; any points between them are
     * ignored.
     */
    private void getPathStraight(LineItem lineData, Path path) {
        path.reset();
        ArrayList<PointF> lineArray = lineData.getLinePointArray();
        int count = lineArray.size();
        if (count <= 0)
            return;
        float x, y, x_last, y_last;
        x = lineArray.get(0).x;
        y = lineArray.get(0).y;
        x_last = lineArray.get(count - 1).x;
        y_last = lineArray.get(count - 1).y;
        path.moveTo(x, y);
        path.lineTo(x_last, y_last);
    }
    /**
     * Check mark anchored at the last point: from 5 left and 10 up down to the vertex, then up to
     * 15 right and 20 up. GetCheckPoints samples the same two segments.
     */
    private void getPathCheck(LineItem lineData, Path path) {
        path.reset();
        ArrayList<PointF> lineArray = lineData.getLinePointArray();
        int count = lineArray.size();
        if (count <= 0)
            return;
        float x1, y1;

        x1 = lineArray.get(count-1).x;
        y1 = lineArray.get(count-1).y;

        path.moveTo(x1-5, y1-10);
        path.lineTo(x1, y1);
        path.lineTo(x1+15, y1-20);
    }
    /**
     * Closed outline of the box from getRect, traced clockwise from the top-left.
     */
    private void getPathRect(LineItem lineData, Path path) {
        path.reset();
        if (lineData.getLinePointArray().size() <= 0) return;
        RectF rt = getRect (lineData);

        path.moveTo (rt.left, rt.top);
        path.lineTo (rt.right, rt.top);
        path.lineTo (rt.right, rt.bottom);
        path.lineTo (rt.left, rt.bottom);
        path.lineTo (rt.left, rt.top);
    }
    /**
     * The radius is capped at half the width and at half the height, so radius 20 in a 30 by 100
     * box becomes 15; the corners are quadratic curves between the straight edges.
     */
    private void getPathRoundRect(LineItem lineData, float round, Path path) {
        path.reset();
        if (lineData.getLinePointArray().size() <= 0) return;
        RectF rt = getRect (lineData);

        if (rt.width()/2 < round) round = rt.width()/2;
        if (rt.height()/2 < round) round = rt.height()/2;

        path.moveTo (rt.left + round, rt.top);
        path.lineTo (rt.right - round, rt.top);
        path.quadTo (rt.right, rt.top, rt.right, rt.top + round);
        path.lineTo (rt.right, rt.bottom - round);
        path.quadTo (rt.right, rt.bottom, rt.right - round, rt.bottom);
        path.lineTo (rt.left + round, rt.bottom);
        path.quadTo (rt.left, rt.bottom, rt.left, rt.bottom - round);
        path.lineTo (rt.left, rt.top + round);
        path.quadTo (rt.left, rt.top, rt.left + round, rt.top);
    }
    /**
     * Approximates an ellipse with four quadratic curves joining the midpoints of the box edges.
     */
    private void getPathOval(LineItem lineData, Path path) {
        path.reset();
        if (lineData.getLinePointArray().size() <= 0) return;
        RectF rt = getRect (lineData);

        float sx = rt.width() / 2;
        float sy = rt.height() /2;

        path.moveTo (rt.left + sx, rt.top);
        path.quadTo(rt.right, rt.top, rt.right, rt.top + sy);
        path.quadTo(rt.right, rt.bottom, rt.left + sx, rt.bottom);
        path.quadTo(rt.left, rt.bottom, rt.left, rt.top + sy);
        path.quadTo(rt.left, rt.top, rt.left + sx, rt.top);
    }

    /**
     * Normalised box spanning the first and last points: first (50, 10) and last (20, 40) give
     * left 20, top 10, right 50, bottom 40. A line with no points gives an empty rect at the
     * origin.
     */
    private RectF getRect (LineItem lineData) {
        RectF rt = new RectF();
        ArrayList<PointF> lineArray = lineData.getLinePointArray();
        int count = lineArray.size();
        if (count <= 0)
            return rt;
        rt.left = lineArray.get(0).x < lineArray.get(count-1).x ? lineArray.get(0).x : lineArray.get(count-1).x;
        rt.top = lineArray.get(0).y < lineArray.get(count-1).y ? lineArray.get(0).y : lineArray.get(count-1).y;
        rt.right = rt.left + Math.abs(lineArray.get(0).x - lineArray.get(count-1).x);
        rt.bottom = rt.top + Math.abs(lineArray.get(0).y - lineArray.get(count-1).y);

        return rt;
    }
    /**
     * Leaves start and end untouched when the line has no points.
     */
    private void getStartEndPoint (LineItem lineData, PointF start, PointF end) {
        ArrayList<PointF> lineArray = lineData.getLinePointArray();
        int count = lineArray.size();
        if (count <= 0)
            return;

        start.x = lineArray.get(0).x;
        start.y = lineArray.get(0).y;
        end.x = lineArray.get(count-1).x;
        end.y = lineArray.get(count-1).y;
    }
    /**
     * Draws in layers: committed lines, margin fill, the stroke in progress, the two-tap start
     * dot, the eraser box, the watermark and optional debug text. Because the margin fill comes
     * after committed lines, their parts outside the page are covered, while the live stroke is
     * drawn over the margins.
     */
    public void procDraw(Canvas canvas) {

        if (! isOfflineDocViewMode)
        {
            if (isMemo) {
                procDrawLine (canvas, getCurrentPageLineData());
            }
            else {
                // Online sync mode shows only shared lines; outside sync mode the activity's two
                // flags choose shared, local or both, with shared drawn first.
                if (mDocViewerActivity.isSyncMode()) {
                    procDrawLine(canvas, getCurrentPageSyncLineData());
                }
                else {
                    if (mDocViewerActivity.mIsSyncLineDataShow) procDrawLine(canvas, getCurrentPageSyncLineData());
                    if (mDocViewerActivity.mIsLocalLineDataShow) procDrawLine(canvas, getCurrentPageLineData());
                }
            }
        }
        else
        {
            procDrawLine (canvas, getCurrentPageLineData());
        }

        procDrawOther (canvas);
        procDrawCurrentLine(canvas);
        procDrawStraightLineFirstPoint(canvas);
        procDrawEraser(canvas);
        procDrawWaterMark(canvas);

        if (IS_DRAW_DEBUG) procDrawDebug(canvas);
    }
    /**
     * An exception while drawing stops only the rest of this list; it is logged and procDraw goes
     * on with the other layers.
     */
    private void procDrawLine (Canvas canvas, ArrayList<LineItem> pArray) {
        try {
            LineItem lineItem = null;
            for (int i = 0; i < pArray.size(); i++) {
                lineItem = pArray.get(i);
                drawPath(canvas, lineItem);
            }
        } catch (Exception e) {
            LogUtil.w("###trace###", "procDrawLine Excetpion : " + e.toString());
        }
    }
    /**
     * Fills the space between the page bitmap and the view edges, in coordinates whose origin is
     * the bitmap's top-left corner. Margins are integer halves: a 1000-wide view with an 800-wide
     * bitmap gives xMargin 100, so the strips -100..0 and 800..900 are filled.
     */
    private void procDrawOther (Canvas canvas)
    {
        int xMargin = (mViewWidth - mBitmapWidth) / 2;
        int yMargin = (mViewHeight - mBitmapHeight) / 2;

        Rect rt = new Rect();
        if (yMargin > 0) {
            rt.set(-xMargin, -yMargin, mBitmapWidth+xMargin, 0);
            canvas.drawRect(rt, mPaintBg);
            rt.set(-xMargin, mBitmapHeight, mBitmapWidth+xMargin, mBitmapHeight+yMargin);
            canvas.drawRect(rt, mPaintBg);
        }
        if (xMargin > 0) {
            rt.set(-xMargin, 0, 0, mBitmapHeight);
            canvas.drawRect(rt, mPaintBg);
            rt.set(mBitmapWidth, 0, mBitmapWidth+xMargin, mBitmapHeight);
            canvas.drawRect(rt, mPaintBg);
        }
        // When the bitmap is wider than the view, xMargin is negative and wider strips are filled:
        // view 600 and bitmap 800 give xMargin -100, filling -900..0 and 800..1400.
        if (xMargin < 0) {
            rt.set(xMargin-mBitmapWidth, 0, 0, mBitmapHeight);
            canvas.drawRect(rt, mPaintBg);
            rt.set(mBitmapWidth, 0, mBitmapWidth + mViewWidth, mBitmapHeight);
            canvas.drawRect(rt, mPaintBg);
        }
    }

    /**
     * While a two-tap line waits for its second tap, marks the first point with a radius-10 dot in
     * the current pen colour.
     */
    private void procDrawStraightLineFirstPoint (Canvas canvas)
    {
        if (! TYPE_TOUCH_DOWN_SHAPE_1_2TOUCH)
            return;
        if (! mShapeTouchDown_1)
            return;

        LineItem settingInfo = getSettingInfo();
        Paint paint = new Paint();
        paint.setColor(Color.argb(settingInfo.getColorAlpha(), settingInfo.getColorRed(), settingInfo.getColorGreen(), settingInfo.getColorBlue()));
        canvas.drawCircle(mShapeRect_1.centerX(), mShapeRect_1.centerY(), 10, paint);
    }

    /**
     * Previews the working stroke only while its gesture is open. A pending two-tap line gets only
     * its start dot here, and a drag-mode line is previewed only when DRAG is on.
     */
    private void procDrawCurrentLine (Canvas canvas) {
        if (mCurrentLineItem == null) return;
        if (mCurrentLineItem.getLinePointArray().size() == 0) return;
        if (mCurrentLineItem.getShapeType() == 0) //freehand
        {
            if (mDrawTouchDown)
            {
                drawPath(canvas, mCurrentLineItem);
            }
        }
        else if (mCurrentLineItem.getShapeType() == 1) //line
        {
            if (TYPE_TOUCH_DOWN_SHAPE_1_DRAG && mShapeTouchDown) {
                drawPath(canvas, mCurrentLineItem);
            }
        }
        else
        {
            if (mShapeTouchDown) {
                drawPath(canvas, mCurrentLineItem);
            }
        }
    }
    /**
     * Draws one line with the shared paint and path; rect, round rect and oval use the box from
     * getRect instead of a path. The round-rect corner radius equals the stroke width, at least
     * 10, matching the sampling in getCanvasPointArray.
     */
    private void drawPath(Canvas canvas, LineItem lineData) {
        getPaint(lineData, mPaint);
        switch (lineData.getShapeType()) {
            case 0://freehand
                getPath(lineData, mPath);
                canvas.drawPath(mPath, mPaint);
                break;
            case 1://straight line
                getPathStraight(lineData, mPath);
                canvas.drawPath(mPath, mPaint);
                break;
            case 2://check
                getPathCheck(lineData, mPath);
                canvas.drawPath(mPath, mPaint);
                break;
            case 3://rect
                canvas.drawRect(getRect (lineData), mPaint);
                break;
            case 4://round rect
                float round = mPaint.getStrokeWidth();
                if (round < 10) round = 10;
                canvas.drawRoundRect (getRect (lineData), round, round, mPaint);
                break;
            case 5://oval
                canvas.drawOval(getRect(lineData), mPaint);
                break;
        }
    }
    /**
     * The dashed box is drawn only while mEraserTouchDown is set.
     */
    private void procDrawEraser (Canvas canvas)
    {
        if (mEraserTouchDown)
            canvas.drawRect(mEraserRect, mPaintEraser);
    }
    /**
     * Writes sizes and counts to the right of the bitmap, one line every 30 units, and prints any
     * failure instead of throwing.
     */
    private void procDrawDebug (Canvas canvas)
    {
        int xPos = mBitmapWidth +60;
        int yPos = 30;
        try {
            int xMargin = (mViewWidth - mBitmapWidth) / 2;
            int yMargin = (mViewHeight - mBitmapHeight) / 2;
            canvas.drawText("# " + String.format("w[%d] = (mViewWidth[%d] - mBitmapWidth[%d]) / 2", xMargin, mViewWidth, mBitmapWidth), xPos, yPos, paintForTest); yPos += 30;
            canvas.drawText("# " + String.format("h[%d] = (mViewHeight[%d] - mBitmapHeight[%d]) / 2", yMargin, mViewHeight, mBitmapHeight), xPos, yPos, paintForTest); yPos += 30;
            // The role line shows one of two fixed labels, chosen by whether the user is the
            // presenter.
            canvas.drawText("###trace ----- [" + (MeetingUserControlManager.getInstance().isUserPresenter() ? "\uc9c4\ud589\uc790" : "\ucc38\uc11d\uc790") + "] ----- ", xPos, yPos, paintForTest); yPos += 30;
            canvas.drawText("# getCurrentLineData  (" + getCurrentPageLineData().size() + ")", xPos, yPos, paintForTest); yPos += 30;
            canvas.drawText("# getCurrentSyncLineData  (" + getCurrentPageSyncLineData().size() + ")", xPos, yPos, paintForTest); yPos += 30;
            if (mCurrentLineItem != null) {
                canvas.drawText("# mCurrentLineItem.getLinePointArray (" + mCurrentLineItem.getLinePointArray().size() + ")", xPos, yPos, paintForTest); yPos += 30;
            }
            canvas.drawText("# mSaveList size(" + mSaveList.getSize() + ")", xPos, yPos, paintForTest); yPos += 30;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void procDrawWaterMark (Canvas canvas) {
    }
    /**
     * Marks a page for saving when its line count differs from the baseline, or when a line ID
     * differs at the same position. Erasing one line and drawing another keeps the count but
     * changes an ID, and reordered lines also count as changed.
     */
    public boolean hasSaveData (){
        LogUtil.d(TAG, "hasSaveData Start=" + mSaveList.getSize() + ", mTotalPage:" + mTotalPage);
        for (int p = 1 ; p <= mTotalPage ; p ++) {
            ArrayList<LineItem> beforeArray = mBeforeList.getLineData(p);
            ArrayList<LineItem> currentArray = mList.getLineData(p);
            if (beforeArray.size() == currentArray.size()) {
                for (int i = 0 ; i < currentArray.size() ; i ++) {
                    if (!currentArray.get(i).getLineId().equals(beforeArray.get(i).getLineId()))
                    {
                        mSaveList.updateItem (p);
                        LogUtil.d(TAG, "hasSaveData mSaveList.updateItem(p)=" + p + ", i=" + i);
                        break;
                    }
                }
            }
            else {
                mSaveList.updateItem (p);
                LogUtil.d(TAG, "hasSaveData mSaveList.updateItem(p)=" + p);
            }
        }
        return mSaveList.hasSaveData();
    }
    /**
     * True as soon as any page from 1 to mTotalPage has a local line; the sync list is not
     * consulted.
     */
    public boolean hasData (){
        for (int p = 1 ; p <= mTotalPage ; p ++) {
            if (mList.getLineData(p).size() > 0)
                return true;
        }
        return false;
    }

    public HashMap<Integer, DrawBoardSaveList.SaveItem> getSaveList() {
        return mSaveList.getSaveList();
    }
    /**
     * The save sequence runs beginSave, then the caller saves the pages from getSaveList, then
     * endSaveSuccess.
     */
    public void beginSave (){
        mSaveList.beginSave();
    }
    public boolean isAllSave () {
        return mSaveList.isAllSave();
    }
    public int getSavedCount () {
        return mSaveList.getSavedCount();
    }
    /**
     * After a save, copies every page's current lines into the baseline, so the next hasSaveData
     * compares against what was saved.
     */
    public void endSaveSuccess () {
        mBeforeList.clear();
        for (int p = 1 ; p <= mTotalPage ; p ++) {
            mBeforeList.setLineData(p, mList.getLineDataCopy(p));
        }
        mSaveList.endSaveSuccess();
    }
    /**
     * Page 0 asks whether any page has local lines; any other value checks that page only.
     */
    public boolean isPageDisplayLine(int page) {
        if (page == 0) {
            for (int p = 1 ; p <= mTotalPage ; p ++) {
                if (getLineData(p).size() > 0)
                    return true;
            }
            return false;
        }
        else
            return getLineData(page).size() == 0 ? false : true;
    }

    /**
     * Same as isPageDisplayLine, but for the shared sync lines.
     */
    public boolean isPageDisplaySyncLine(int page) {
        if (page == 0) {
            for (int p = 1 ; p <= mTotalPage ; p ++) {
                if (getSyncLineData(p).size() > 0)
                    return true;
            }
            return false;
        }
        else
            return getSyncLineData(page).size() == 0 ? false : true;
    }
    /**
     * Clears the page lists directly and adds no history entry, so Undo cannot bring these lines
     * back.
     */
    public void EraserPage(int page){
        if (page == 0) {
            for (int p = 1 ; p <= mTotalPage ; p ++) {
                if (getLineData(p).size() > 0)
                    getLineData(p).clear();
            }
        }
        else
            getLineData(page).clear();
    }
    public void EraserSyncPage(int page){
        if (page == 0) {
            for (int p = 1 ; p <= mTotalPage ; p ++) {
                if (getSyncLineData(p).size() > 0)
                    getSyncLineData(p).clear();
            }
        }
        else
            getSyncLineData(page).clear();
    }
    /**
     * Removes one shared line matched by ID; if no line has that ID, nothing is flagged and
     * nothing is removed.
     */
    public void EraserSyncLineOne (int page, String sLineID)
    {
        mSyncList.setEraserFlagByID(page, sLineID);
        mSyncList.removeEraserItemByFlag(page);
    }
    /**
     * Reverses one history entry on the current page: an entry that added lines has them removed,
     * and one that erased lines has them put back. Does nothing when there is nothing to undo.
     */
    public void Undo (){
        DrawBoardHistoryList.HistoryItem kItem = mHistoryList.Undo ();
        if (kItem == null) return;
        if (kItem.mAdd) {
            mList.removeEraserByList(mCurrentPage, kItem.mList);
        }
        else {
            mList.UndoAddList (mCurrentPage, kItem.mList);
        }
    }
    /**
     * Applies the entry again: an add puts its lines back and an erase removes them again.
     */
    public void Redo (){
        DrawBoardHistoryList.HistoryItem kItem = mHistoryList.Redo ();
        if (kItem == null) return;
        if (kItem.mAdd) {
            mList.UndoAddList (mCurrentPage, kItem.mList);
        }
        else {
            mList.removeEraserByList(mCurrentPage, kItem.mList);
        }
    }
    public int getCountUndo (){
        return mHistoryList.getCountUndo ();
    }
    public int getCountRedo (){
        return mHistoryList.getCountRedo ();
    }

    /**
     * Angle in degrees of (x, y) measured from the +y axis, because atan2 gets x and y swapped;
     * GetAnglePoint turns it back into the unit vector (sin, cos). For (3, 4) this gives about
     * 36.87 degrees and the vector (0.6, 0.8).
     */
    private float GetAngle (float x, float y)
    {
        return (float)((float)Math.atan2 (x, y) * 180 / 3.141592);
    }
    private void GetAnglePoint (float a, PointF ptRet)
    {
        double radian = a * 3.141592 / 180;
        ptRet.x = (float)Math.sin(radian);
        ptRet.y = (float)Math.cos(radian);
    }
    private float GetClockAngle (float x, float y)
    {
        return -(float)((float)Math.atan2 (x, y) * 180 / 3.141592) + 180;
    }
    /**
     * Unit vector for a clockwise angle from the top on a y-down screen: 0 gives (0, -1), 90 gives
     * (1, 0), 180 gives (0, 1) and 270 gives (-1, 0).
     */
    private void GetClockAnglePoint (float a, PointF ptRet)
    {
        double radian = (-a + 180) * 3.141592 / 180;
        ptRet.x = (float)Math.sin(radian);
        ptRet.y = (float)Math.cos(radian);
    }
    /**
     * Samples from the start towards the end every GET_POINT_STEP and stops before the full
     * length: start (0,0) and end (3,4) have length 5 and give (0,0) and (2.4,3.2). A zero-length
     * line adds nothing.
     */
    private void GetStraightLinePoints (ArrayList<PointF> arrayPoint, PointF ptStart, PointF ptEnd)
    {
        float dx = ptEnd.x - ptStart.x;
        float dy = ptEnd.y - ptStart.y;
        float radius = (float)Math.sqrt(dx * dx + dy * dy);
        float angle = GetAngle(dx, dy);
        PointF ptDir = new PointF ();
        GetAnglePoint(angle, ptDir);

        PointF ptPoint;
        for (int r = 0 ; r < radius ; r += GET_POINT_STEP) {
            ptPoint = new PointF ();
            ptPoint.x = r * ptDir.x + ptStart.x;
            ptPoint.y = r * ptDir.y + ptStart.y;
            arrayPoint.add (ptPoint);
        }
    }
    /**
     * Samples both strokes of the check mark outward from its vertex. The short arm is about 11.18
     * long and gives 3 points, the long arm is 25 long and gives 7, so 10 points in all, with the
     * vertex added twice.
     */
    private void GetCheckPoints (ArrayList<PointF> arrayPoint, PointF ptEnd)
    {
        PointF ptStart0 = new PointF (ptEnd.x -5, ptEnd.y -10);
        PointF ptEnd0 = new PointF (ptStart0.x, ptStart0.y);
        GetStraightLinePoints (arrayPoint, ptEnd, ptEnd0);

        PointF ptStart1 = new PointF (ptEnd.x +15, ptEnd.y -20);
        GetStraightLinePoints (arrayPoint, ptEnd, ptStart1);
    }
    /**
     * Plain Euclidean distance; the abs calls do not change the result because each difference is
     * squared.
     */
    private float getDistance (PointF start, PointF end) {
        double dx = Math.abs(end.x - start.x);
        double dy = Math.abs(end.y - start.y);
        return (float)Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * Walks whole degrees from nStart up to but not including nEnd around the ellipse inscribed in
     * the two corner points. It keeps the first point and then only points at least GET_POINT_STEP
     * from the last kept one, so a small ellipse gets few points.
     */
    private void GetOvalPoints (ArrayList<PointF> arrayPoint, PointF ptStart, PointF ptEnd, int nStart, int nEnd)
    {
        float radx = Math.abs(ptEnd.x - ptStart.x) / 2;
        float rady = Math.abs(ptEnd.y - ptStart.y) / 2;
        float margin_x = Math.min(ptStart.x, ptEnd.x);
        float margin_y = Math.min(ptStart.y, ptEnd.y);
        float x = margin_x + radx;
        float y = margin_y + rady;
        PointF dirPoint = new PointF ();
        PointF ptTemp = new PointF (0, 0);
        float distance = (float)GET_POINT_STEP;
        // ptTemp moves only when a point is kept, so distances are measured from the last kept
        // point, not the previous angle.
        for (int angle = nStart ; angle < nEnd ; angle ++) {
            GetClockAnglePoint((float)angle, dirPoint);
            PointF ptPoint = new PointF ();
            ptPoint.x = radx * dirPoint.x + x;
            ptPoint.y = rady * dirPoint.y + y;
            if (angle != nStart)
                distance = getDistance(ptPoint, ptTemp);
            // keep only points at least one step away from the last kept point
            if (distance >= GET_POINT_STEP) {
                arrayPoint.add (ptPoint);
                ptTemp = ptPoint;
            }
        }
    }
    /**
     * Walks the four edges clockwise from the top-left corner in steps of GET_POINT_STEP, each
     * edge stopping before its far corner: a 10-wide edge gives offsets 0, 4 and 8.
     */
    private void GetRectPoints (ArrayList<PointF> arrayPoint, PointF ptStart, PointF ptEnd)
    {
        float margin_x = Math.min(ptStart.x, ptEnd.x);
        float margin_y = Math.min(ptStart.y, ptEnd.y);
        float width = Math.abs(ptEnd.x - ptStart.x);
        float height = Math.abs(ptEnd.y - ptStart.y);

        PointF ptBox;
        float x, y;
        for (int offset = 0 ; offset < width ; offset += GET_POINT_STEP) {
            x = margin_x + offset;
            y = margin_y;
            ptBox = new PointF (x, y);
            arrayPoint.add (ptBox);
        }
        for (int offset = 0 ; offset < height ; offset += GET_POINT_STEP) {
            x = margin_x + width;
            y = margin_y + offset;
            ptBox = new PointF (x, y);
            arrayPoint.add (ptBox);
        }
        for (int offset = 0 ; offset < width ; offset += GET_POINT_STEP) {
            x = margin_x + width - offset;
            y = margin_y + height;
            ptBox = new PointF (x, y);
            arrayPoint.add (ptBox);
        }
        for (int offset = 0 ; offset < height ; offset += GET_POINT_STEP) {
            x = margin_x;
            y = margin_y + height - offset;
            ptBox = new PointF (x, y);
            arrayPoint.add (ptBox);
        }
    }
    /**
     * Alternates straight edges, which leave out round units at each end, with quarter ellipses
     * fitted in 2*round squares at the corners, going clockwise from the top edge. The 0-90,
     * 90-180, 180-270 and 270-360 ranges match the top-right, bottom-right, bottom-left and
     * top-left corners.
     */
    private void GetRoundRectPoints (ArrayList<PointF> arrayPoint, PointF ptStart, PointF ptEnd, int round)
    {
        float sx = Math.min(ptStart.x, ptEnd.x);
        float sy = Math.min(ptStart.y, ptEnd.y);
        float width = Math.abs(ptEnd.x - ptStart.x);
        float height = Math.abs(ptEnd.y - ptStart.y);
        float hx = sx + width;
        float hy = sy + height;

        PointF ptBox;
        float x, y;
        // If the box is narrower than 2*round, this loop adds nothing and only the corner arcs are
        // sampled.
        for (int offset = round ; offset < width - round ; offset += GET_POINT_STEP) {
            x = sx + offset;
            y = sy;
            ptBox = new PointF(x, y);
            arrayPoint.add(ptBox);
        }
        GetOvalPoints (arrayPoint, new PointF (hx - 2*round, sy), new PointF (hx, sy + 2*round), 0, 90);
        for (int offset = round ; offset < height - round ; offset += GET_POINT_STEP) {
            x = hx;
            y = sy + offset;
            ptBox = new PointF(x, y);
            arrayPoint.add(ptBox);
        }
        GetOvalPoints (arrayPoint, new PointF (hx - 2*round, hy - 2*round), new PointF (hx, hy), 90, 180);
        for (int offset = round ; offset < width - round ; offset += GET_POINT_STEP) {
            x = hx - offset;
            y = hy;
            ptBox = new PointF(x, y);
            arrayPoint.add(ptBox);
        }
        GetOvalPoints (arrayPoint, new PointF (sx, hy - 2*round), new PointF (sx + 2*round, hy), 180, 270);
        for (int offset = round ; offset < height - round ; offset += GET_POINT_STEP) {
            x = sx;
            y = hy - offset;
            ptBox = new PointF(x, y);
            arrayPoint.add(ptBox);
        }
        GetOvalPoints (arrayPoint, new PointF (sx, sy), new PointF (sx + 2*round, sy + 2*round), 270, 360);
    }

    /**
     * Holds the watermark's text paint and spacing; its setParent also sets the outer manager's
     * eraser size.
     */
    private class WaterMark {
        private int mX;
        private int mY;
        private int mGap;
        private Paint mPaint;
        private Context mContext;

        private WaterMark() {
            mX = 0;
            mY = 0;
            mGap = 0;
            mPaint = new Paint();
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            mPaint.setARGB (30,0,0,0);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setAntiAlias(true);
        }

        private void setParent(Context c) {
            mContext = c;
            // The eraser half-width becomes 5 dp converted to pixels for this context.
            mEraserGap = DisplayUtil.PixelFromDP (mContext, 5);
        }

        /**
         * Sets text size 30 sp, bold and centred, and a gap of 30 dp in pixels; it needs the
         * context stored by setParent.
         */
        public void init() {
            mPaint.setTextSize(DisplayUtil.sp(mContext, 30f));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mGap = DisplayUtil.PixelFromDP (mContext, 30);
        }
    }
}
