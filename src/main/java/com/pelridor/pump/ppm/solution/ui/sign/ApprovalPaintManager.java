/*
 * Sets up a one-page drawing surface on a DocView and wires it to a DrawToolBar, turning toolbar
 * clicks for line type, size, color, undo/redo and erase into pen settings. Those settings live in
 * three places kept side by side: the shared setting LineItem from NoteLineDataManager, the view's
 * LineDrawer, and docView.mDrawBoardMgn. init must run first, because it binds the activity and
 * view, loads a blank 660x300 PNG as page 1, builds the toolbar and applies the default pen; most
 * other methods dereference docView and drawToolBar. Stroke callbacks from the view refresh the
 * undo/redo buttons and notify an optional OnDrawListener, getSVG exports page 1's lines, and
 * close clears the shared line data.
 */
package com.pelridor.pump.ppm.solution.ui.sign;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.DrawToolBar;
import com.pelridor.pump.ppm.solution.util.BitmapRecycle;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.RedoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.UndoCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.tion.solution.tmm.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ApprovalPaintManager {
    private static final String TAG = "ApprovalPaintManager";

    /**
     * These dimensions size the blank page bitmap, the page-1 image info entry and the SVG export,
     * so changing one pair keeps all three consistent.
     */
    private static final int CANVAS_WIDTH = 660;
    private static final int CANVAS_HEIGHT = 300;

    private OnDrawListener drawListener;
    private Activity activity;

    private DocView docView;
    private DrawToolBar drawToolBar;
    private ImageInfoListManager mImageInfoListManager;

    /**
     * Holds the current and previous line type so setLineType can tell when the user leaves the
     * eraser (type 3); both start at 1, the solid line.
     */
    private int mCurLineType = 1;
    private int mOldLineType = 1;

    /**
     * The activity must be an ApprovalActivity because of the cast below, and a PPMBaseActivity
     * for the erase dialog. The view is configured before DrawToolBar is built because the toolbar
     * takes the view, and setDefaultLineOption needs both the toolbar and the view's LineDrawer.
     */
    public void init(Activity activity, DocView docView) {
        this.activity = activity;
        this.docView = docView;
        this.docView.setParent((ApprovalActivity) activity);
        // Board state is cleared before the new page is set so nothing from an earlier session
        // carries over.
        this.docView.mDrawBoardMgn.clear();

        this.docView.setDocViewActionListener(mDocViewActionListener);
        this.docView.setPageMoveMode(1);
        this.docView.setBgColor(0xffd4d0c4);
        this.docView.setMode(30);
        this.docView.setIsFling(false);
        // Page 1 is the gray PNG made by makeCanvas, and the total page count is fixed at 1, so
        // all line data below lives on page 1.
        this.docView.setPage(1, makeCanvas(CANVAS_WIDTH, CANVAS_HEIGHT));
        this.docView.mDrawBoardMgn.setTotalPage(1);

        this.docView.setScreenFitFull(true);

        this.drawToolBar = new DrawToolBar(activity, this.docView);
        this.drawToolBar.initView();
        this.drawToolBar.setOnDrawToolBarEventListener(mOnDrawToolBarEventListener);

        this.drawToolBar.showDrawToolBar(false);
        this.drawToolBar.setEraserType3Visivility(View.GONE);

        setDefaultLineOption();

        // The shared line store is reset and given an empty line list for page 1 before any stroke
        // can be drawn.
        NoteLineDataManager.getInstance().resetData();
        NoteLineDataManager.getInstance().setLinePageList(1, new ArrayList<>(), 1);

        // Image info is rebuilt with a single entry for page 1 sized to the canvas.
        getInstanceImageInfoListManager().reset();
        getInstanceImageInfoListManager().addImageInfoItem(1, CANVAS_WIDTH, CANVAS_HEIGHT);
    }

    /**
     * True when page 1 holds at least one line; the line-eraser button uses it to refuse erasing
     * an empty page.
     */
    public boolean isSaveData() {
        return docView.mDrawBoardMgn.getLineData(1).size() > 0;
    }

    /**
     * Only null or empty input does anything here: it reports a line count of 0. drawListener must
     * already be set for that call, since it is not null-checked.
     */
    public void addSVGLine(String svgData) {
        if (TextUtils.isEmpty(svgData)) {
            drawListener.onLineCountChange(0);
        }
    }

    /**
     * onDrawStart fires at the start of every stroke through drawLineStart; onLineCountChange is
     * only called from addSVGLine with 0.
     */
    public interface OnDrawListener {
        void onDrawStart();
        void onLineCountChange(int count);
    }

    public void setOnDrawStartListener(OnDrawListener listener) {
        LogUtil.d(TAG, "setOnDrawStartListener");

        this.drawListener = listener;
    }

    private LineDrawer getLineDrawer() {
        LogUtil.d(TAG, "LineDrawer");
        return docView.getLineDrawer();
    }


    /**
     * Updates the setting LineItem and LineDrawer but not mDrawBoardMgn; the color checkbox
     * handler and setDefaultLineOption push the color to the board themselves.
     */
    public void setLineColor(int[] colorHex) {
        processsetLineColor(NoteLineDataManager.getInstance().getLineItemForSetting(), colorHex);
    }
    /**
     * Alpha follows the item's own line type, read from the item rather than the field: 255
     * (opaque) for type 1, 102 (40 percent of 255) for types 2 and 3, and any other type keeps the
     * drawer's current alpha.
     */
    private void processsetLineColor(LineItem lineItem, int[] colorRgb) {
        lineItem.setColorRgb(colorRgb);
        getLineDrawer().setLineColorRgb(lineItem.getColorRgb());

        int mCurLineType = lineItem.getLineType();
        switch (mCurLineType) {
            case 1:
                getLineDrawer().setLineColorAlpha(255);
                break;

            case 2:
            case 3:
                getLineDrawer().setLineColorAlpha(102);
                break;
        }
    }

    /**
     * drawingEnd runs first so any stroke in progress finishes under the old settings. The
     * toolbar's size index 1, 2 or 3 maps to 2, 5 or 10 for solid lines, the same table
     * procClickLineSize1 to 3 use.
     */
    private void procClickLineType1() {
        this.docView.drawingEnd();
        setLineType(1);
        setRbDocviewMode(1);
        this.docView.mDrawBoardMgn.setSettingType(1);

        switch (this.drawToolBar.getCheckedLineSize()) {
            case 1:
                setLineSize(2);
                break;

            case 2:
                setLineSize(5);
                break;

            case 3:
                setLineSize(10);
                break;
        }

        showDrawToolBarMiddle(true);
        showDrawToolBarMiddleEraser(false);
    }

    private void setRbDocviewMode(int lineMode) {
        ;
    }

    /**
     * Guide lines use the larger table: size index 1, 2 or 3 becomes 12, 19 or 26.
     */
    private void procClickLineType2() {
        this.docView.drawingEnd();
        setLineType(2);
        setRbDocviewMode(2);
        this.docView.mDrawBoardMgn.setSettingType(2);

        switch (this.drawToolBar.getCheckedLineSize()) {
            case 1:
                setLineSize(12);
                break;

            case 2:
                setLineSize(19);
                break;

            case 3:
                setLineSize(26);
                break;
        }

        showDrawToolBarMiddle(true);
        showDrawToolBarMiddleEraser(false);
    }

    /**
     * Choosing the eraser changes no size, so erasing uses whatever size the last line type set.
     */
    private void procClickLineType3() {
        this.docView.drawingEnd();
        setLineType(3);
        setRbDocviewMode(3);
        this.docView.mDrawBoardMgn.setSettingType(3);

        showDrawToolBarMiddle(false);
        showDrawToolBarMiddleEraser(true);
    }

    /**
     * Size index 1 gives 2 for a solid line and 12 for a guide line; with the eraser checked (type
     * 3) no case matches and the size stays as it was. The next two methods follow the same
     * pattern with 5/19 and 10/26.
     */
    private void procClickLineSize1() {
        this.docView.drawingEnd();
        switch (this.drawToolBar.getCheckedLineType()) {
            case 1:
                setLineSize(2);
                break;

            case 2:
                setLineSize(12);
                break;
        }
    }

    private void procClickLineSize2() {
        this.docView.drawingEnd();
        switch (this.drawToolBar.getCheckedLineType()) {
            case 1:
                setLineSize(5);
                break;

            case 2:
                setLineSize(19);
                break;
        }
    }

    private void procClickLineSize3() {
        this.docView.drawingEnd();
        switch (this.drawToolBar.getCheckedLineType()) {
            case 1:
                setLineSize(10);
                break;

            case 2:
                setLineSize(26);
                break;
        }
    }

    public void hideDrawToolBarByLock(boolean isForce) {
        ;
    }

    /**
     * The old type is saved before being overwritten so that leaving the eraser, for example going
     * 3 to 1, resets the view's selected eraser. The setting item is then updated, and its eraser
     * flag, type and alpha are copied to the LineDrawer so new strokes match.
     */
    private void setLineType(int lineType) {
        this.mOldLineType = this.mCurLineType;
        this.mCurLineType = lineType;

        {
            if (3 == this.mOldLineType) {
                this.docView.resetSelectedEraser();
            }
            processSetLineType(NoteLineDataManager.getInstance().getLineItemForSetting(), lineType);

            LineItem li = NoteLineDataManager.getInstance().getLineItemForSetting();

            getLineDrawer().setEraser(li.getEraser());
            getLineDrawer().setLineType(li.getLineType());
            getLineDrawer().setLineColorAlpha(li.getColorAlpha());
        }
    }
    /**
     * Type 1 is opaque ink, type 2 is translucent ink at alpha 102, and type 3 turns on eraser
     * mode at alpha 102; any other value leaves the item untouched.
     */
    private void processSetLineType(LineItem lineItem, int lineType)
    {
        switch (lineType) {
            case 2:
                lineItem.setEraser(false);
                lineItem.setLineType(lineType);
                lineItem.setColorAlpha(102);
                return;

            case 1:
                lineItem.setEraser(false);
                lineItem.setLineType(lineType);
                lineItem.setColorAlpha(255);
                return;

            case 3:
                lineItem.setEraser(true);
                lineItem.setLineType(lineType);
                lineItem.setColorAlpha(102);
                return;

        }
    }

    /**
     * Size is written to all three stores: the setting item, the LineDrawer and the board manager.
     */
    private void setLineSize(int lineSize) {
        NoteLineDataManager.getInstance().getLineItemForSetting().setLineSize(lineSize);

        getLineDrawer().setLineSize(lineSize);

        this.docView.mDrawBoardMgn.setSettingSize(lineSize);
    }

    /**
     * Only init, start, end and getDrawLineSetting do work here; move, send and pointer callbacks
     * just log.
     */
    private DocViewActionListener mDocViewActionListener = new DocViewActionListener() {
        @Override
        public void drawLineInit() {
            LogUtil.d(TAG, "drawLineInit");

            setUndoReDoButton();
        }

        @Override
        public void drawLineStart(float fromX, float fromY) {
            LogUtil.d(TAG, "drawLineStart");

            hideDrawToolBarByLock(false);

            if (drawListener != null) {
                drawListener.onDrawStart();
            }
        }

        @Override
        public void drawLineMove(float endX, float endY) {
            LogUtil.d(TAG, "drawLineMove");
        }

        @Override
        public void drawLineEnd(String strPenData, float prevX, float prevY) {
            LogUtil.d(TAG, "drawLineEnd");

            setUndoReDoButton();
        }

        @Override
        public LineItem getDrawLineSetting() {
            LogUtil.d(TAG, "getDrawLineSetting");
            // Returns the shared setting item, so every new stroke uses whatever the toolbar last
            // set.
            return NoteLineDataManager.getInstance().getLineItemForSetting();
        }

        @Override
        public void sendLineStart(String strPenData, float globalX, float globalY) {
            LogUtil.d(TAG, "sendLineStart");
        }

        @Override
        public void sendLineMove(String strPenData, float globalX, float globalY) {
            LogUtil.d(TAG, "sendLineMove");
        }

        @Override
        public void sendLineEnd(String strPenData, float globalX, float globalY) {
            LogUtil.d(TAG, "sendLineEnd");
        }

        @Override
        public void drawPointer(float x, float y, int index, int page, boolean isMove) {
            LogUtil.d(TAG, "drawPointer");
        }
    };

    private DrawToolBar.OnDrawToolBarEventListener mOnDrawToolBarEventListener = new DrawToolBar.OnDrawToolBarEventListener() {
        // Reports true when the view or its line page is missing, treating that state as busy.
        private boolean isDrawing() {
            LogUtil.d(TAG, "isDrawing");

            if (docView == null || docView.getLinePage() == null)
                return true;

            return docView.getLinePage().getIsDrawing();
        }

        @Override
        public void onClickLineType(int clickedLineType) {
            LogUtil.d(TAG, "onClickLineType:" + clickedLineType);

            switch (clickedLineType) {
                // [실선]
                case 1: {
                    procClickLineType1();
                    break;
                }
                // [가이드선]
                case 2: {
                    procClickLineType2();
                    break;
                }
                // [지우개]
                case 3: {
                    procClickLineType3();
                    break;
                }
            }
        }

        @Override
        public void onClickLineSize(int clickedLineSize) {
            LogUtil.d(TAG, "onClickLineSize:" + clickedLineSize);

            switch (clickedLineSize) {
                case 1: {
                    procClickLineSize1();
                    break;
                }
                case 2: {
                    procClickLineSize2();
                    break;
                }
                case 3: {
                    procClickLineSize3();
                    break;
                }
            }
        }

        // [라인 지우개]
        // type2			Eraser_2
        @Override
        public void onClickEraserType2() {

            // Eraser_2 (개별 라인 삭제) 버튼을 눌렀을 때 해당 페이지에 저장된 데이터가 없는 경우 오류
            if (!isSaveData())
            {
                // Erasing is refused with a short toast when page 1 has no lines.
                Util.showToast(activity,
                        activity.getString(R.string.delete_page_msg_del_data_not_exist),
                        Toast.LENGTH_SHORT);
                return;
            }

            ((PPMBaseActivity) activity)
                    .getPumpDlgMgr()
                    .showDialogSystemYesNO(activity
                            .getString(R.string.docviewer_msg_delete_line_cur_page),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On a yes answer, the page's lines are erased, the undo/redo
                                    // history is cleared, and the buttons are refreshed to match
                                    // the empty history.
                                    docView.mDrawBoardMgn.EraserPage(0);
                                    docView.mDrawBoardMgn.setUndoRedoClear();
                                    setUndoReDoButton();
                                }
                            },
                            null);
        }

        @Override
        public void onClickEraserType3() {
        }

        @Override
        public void onClickUndo() {
            LogUtil.d(TAG, "onClickUndo");

            // Undo is skipped when there is no view or line page, or while a stroke is still being
            // drawn, so a half-drawn line is not undone.
            if (docView == null)
                return;

            if (docView.getLinePage() == null)
                return;

            if (docView.getLinePage().getIsDrawing()) {
                LogUtil.d(TAG,
                        "mOnClickListener, onClick, R.id.btn_undo, line drawing, undo cancel");
                return;
            }

            if (CommonCommand.getInstance().getCountUndo() > 0) {
                UndoCommand undo = new UndoCommand();
            }

            // The board's own Undo runs only when DocView.DOCVIEW_DRAW_NEW is set; the buttons are
            // refreshed either way.
            if (DocView.DOCVIEW_DRAW_NEW) {
                docView.mDrawBoardMgn.Undo();
            }

            setUndoReDoButton();
        }

        @Override
        public void onClickRedo() {
            LogUtil.d(TAG, "onClickRedo");

            if (docView == null)
                return;

            if (docView.getLinePage() == null)
                return;

            // Redo is guarded the same way as undo: no view, no page or a stroke in progress
            // cancels it.
            if (docView.getLinePage().getIsDrawing()) {
                LogUtil.d(TAG, "onClick, R.id.btn_undo, line drawing, redo cancel");
                return;
            }

            if (CommonCommand.getInstance().getCountRedo() > 0) {
                RedoCommand redo = new RedoCommand();

            }

            if (DocView.DOCVIEW_DRAW_NEW) {
                docView.mDrawBoardMgn.Redo();
            }

            setUndoReDoButton();
        }

        @Override
        public boolean onTouchCheckboxLineColor(View view, MotionEvent event) {
            LogUtil.d(TAG, "onTouchCheckboxLineColor");

            // ACTION_DOWN finishes any open stroke. ACTION_UP asks the toolbar which color
            // checkbox is now selected and applies that LINE_COLOR entry to the pen and to the
            // board. Returning true consumes every action.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    docView.drawingEnd();
                    break;

                case MotionEvent.ACTION_UP:
                    int idx = drawToolBar.processLineColorRadioButton((CheckBox) view);
                    setLineColor(DrawToolBar.LINE_COLOR[idx]);

                    docView.mDrawBoardMgn.setSettingColor(DrawToolBar.LINE_COLOR[idx]);
                    break;

            }
            return true;
        }
    };

    /**
     * The refresh is posted to the UI thread so callers need not be on it; the null check covers
     * calls made before init has built the toolbar.
     */
    public void setUndoReDoButton() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (drawToolBar != null)
                    drawToolBar.setUndoReDoButton(false);
            }
        });
    }

    /**
     * Fills an ARGB_8888 bitmap with gray (221, 221, 221) and encodes it as PNG, a lossless format
     * that ignores the quality argument. The bitmap is recycled once its bytes are in the array.
     */
    private byte[] makeCanvas(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(221, 221, 221); // backgroundcolor
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        bitmap.recycle();
        bitmap = null;

        return byteArray;

    }

    /**
     * Defaults are line type 1, color LINE_COLOR[2] and size index 2, which maps to 5 for solid
     * lines as in procClickLineSize2; setSettingInfo pushes the same type, color and size to the
     * board.
     */
    private void setDefaultLineOption() {
        NoteLineDataManager.getInstance().getLineItemForSetting().reset();

        this.drawToolBar.selectLineType(1);
        setLineType(1);

        setLineColor(DrawToolBar.LINE_COLOR[2]);

        this.drawToolBar.selectLineSize(2);
        setLineSize(5);

        showDrawToolBarMiddle(true);
        showDrawToolBarMiddleEraser(false);

        this.docView.mDrawBoardMgn.setSettingInfo(1,
                DrawToolBar.LINE_COLOR[2],
                5);
    }

    private void showDrawToolBarMiddle(boolean isVisible) {
        this.drawToolBar.showDrawToolBarMiddle(false);
    }

    private void showDrawToolBarMiddleEraser(boolean isVisible) {
        this.drawToolBar.showDrawToolBarMiddleEraser(false);
    }

    /**
     * Clears the shared line data and recycles bitmaps across the whole window's view tree, so the
     * activity's views should not be drawn again afterwards.
     */
    public void close() {
        NoteLineDataManager.getInstance().clear();
        BitmapRecycle.recursiveRecycle(activity.getWindow().getDecorView());
    }

    /**
     * Exports page 1's lines at the canvas size, with an empty list passed as the second data set.
     */
    public String getSVG() {
        return SvgData.makeSVG(1, docView.mDrawBoardMgn.getLineData(1), new ArrayList<>(), CANVAS_WIDTH, CANVAS_HEIGHT);
    }

    public DrawToolBar getDrawToolBar() {
        return drawToolBar;
    }

    /**
     * The manager is created lazily on first use and then reused.
     */
    private ImageInfoListManager getInstanceImageInfoListManager() {
        if (mImageInfoListManager == null)
            mImageInfoListManager = new ImageInfoListManager();

        return mImageInfoListManager;
    }
}
