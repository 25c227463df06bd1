/*
 * Models one drawn stroke or shape: its points, a list of per-point times, its pen and shape type,
 * its width, a DrawColor, and a nested LineDisplay that records whether the stroke is hidden and
 * why. Points come in through addLinePoint and setLinePoint, which grow the time list in step with
 * 0 entries, or are replaced all at once by the copy setters. getLineRectF turns the points plus
 * the line width into a bounding box, optionally clipped to a region. copy and copyNonePointData
 * build duplicates with their own point and display objects, while clear sets every list and
 * object to null and reset builds them again with defaults. After clear, the color accessors
 * recreate an all-zero color, while getLineRectF, setIsDisplay and getDisplayType return null,
 * false or -1.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.data;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;

public final class LineItem {
    private static final String TAG = LineItem.class.getSimpleName();

    public static final int META_TYPE_DRAWING = 1;
    public static final int META_TYPE_DELETE_CURRENT_PAGE = 2;
    public static final int META_TYPE_DELETE_ALL_PAGE = 3;

    public static final String MODE_INSERT = "insert";
    public static final String MODE_DELETE = "delete";
    public static final String MODE_DELETE_CUR_PAGE = "deleteCurPage";
    public static final String MODE_DELETE_ALL_PAGE = "deleteAllPage";

    /**
     * Opaque black, in the alpha, red, green, blue order that setColorArgb(int[]) and
     * DrawColor.setArgb(int[]) expect.
     */
    public static final int[] LINE_COLOR_BLACK = {255, 0, 0, 0};
    public static final int LINE_COLOR_ALPHA_OPACITY = 255;
    /**
     * 102 is 255 × 0.4, the alpha that matches LINE_TYPE_HIGHLIGHTER_OPACITY.
     */
    public static final int LINE_COLOR_ALPHA_TRANS = 102;
    public static final float LINE_TYPE_PENCIL_OPACITY = 1.0f;
    public static final float LINE_TYPE_HIGHLIGHTER_OPACITY = 0.4f;
    public static final float LINE_TYPE_ERASER_OPACITY = 0.0f;

    public static final int PEN_1 = 1;
    public static final int PEN_2 = 2;
    public static final int PEN_3 = 3;
    public static final int PEN_4 = 4;

    /**
     * getLineRectF adds the width straight onto the coordinates, so the default PEN_1_SIZE_1
     * widens the box by 2 on every side.
     */
    public static final int PEN_1_SIZE_1 = 2;
    public static final int PEN_1_SIZE_2 = 5;
    public static final int PEN_1_SIZE_3 = 10;
    public static final int PEN_2_SIZE_1 = 12;
    public static final int PEN_2_SIZE_2 = 19;
    public static final int PEN_2_SIZE_3 = 26;

    public static final int PEN_SHAPE_0_LINE = 0; // 기본 선
    public static final int PEN_SHAPE_1_STRAIGHTLINE = 1; // 직선
    public static final int PEN_SHAPE_2_CHECKMARK = 2; // √모양(체크 표시)
    public static final int PEN_SHAPE_3_RECTANGLE = 3; // 사각형
    public static final int PEN_SHAPE_4_ROUNDRECT = 4; // 둥근 사각형
    public static final int PEN_SHAPE_5_OVAL = 5; // 타원형

    /**
     * Public, so callers fill it directly. copy duplicates its points, and clear sets it to null.
     */
    public ArrayList<PointF> mCanvasPointArray;     // 캔버스 범위에 맞춘 좌표
    /**
     * Kept at the same length as mLinePointArray by addLinePoint and by the append branch of
     * setLinePoint, which add a 0 for each new point.
     */
    private ArrayList<Long> mLinePointTimeArray;     // Point 그려진 시간
    private String mLineId;                        // 선 ID
    private ArrayList<PointF> mLinePointArray;        // 선 좌표
    private DrawColor mLineColor;                        // 색상
    private int mLineSize = PEN_1_SIZE_1;                        // 굵기
    private int mShapeType = PEN_SHAPE_0_LINE;        // 선의 형태
    private int mLineType = PEN_1;            // 펜의 형태
    private LineDisplay mLineDisplay;                     // 선이 보일지 안보일지
    /**
     * Not carried over by copy or copyNonePointData, and reset leaves it unchanged.
     */
    private boolean mIsEraser;                    // 지우개 여부 -> Default false

    /**
     * Neither copy method carries mIsSelect over, but both copy mIsLastLine, and reset changes
     * neither flag.
     */
    private boolean mIsSelect;
    private boolean mIsLastLine;

    /**
     * A new item has empty point, canvas and time lists, a DrawColor with all four channels at 0,
     * and a LineDisplay in the shown state.
     */
    public LineItem() {
        mLineType = PEN_1; // 선타입
        mLineSize = PEN_1_SIZE_1; // 선사이즈
        mShapeType = PEN_SHAPE_0_LINE; // Shape Type : 선
        mLineColor = new DrawColor();
        mLinePointArray = new ArrayList<PointF>();
        mCanvasPointArray = new ArrayList<PointF>();
        mLinePointTimeArray = new ArrayList<Long>();
        mLineDisplay = new LineDisplay();
        mIsSelect = false;
    }

    public boolean getIsSelect() {
        return mIsSelect;
    }

    public void setIsSelect(boolean isSelect) {
        mIsSelect = isSelect;
    }

    public void setIsLastLine(boolean isLastLine) {
        mIsLastLine = isLastLine;
    }

    public boolean getIsLastLine() {
        return mIsLastLine;
    }

    public void setLineId(String lineId) {
        mLineId = lineId;
    }

    public String getLineId() {
        return mLineId;
    }

    /*
     * 좌표 목록을 반환한다.
     */
    public ArrayList<PointF> getLinePointArray() {
        return mLinePointArray;
    }

    /**
     * Adds the point and a 0 time together so the two lists stay the same length. After clear the
     * point list is null, so the call only logs an error.
     */
    public void addLinePoint(final float pointx, final float pointy) {

        if (mLinePointArray == null) {
            LogUtil.e(TAG, "addLinePoint, mLinePointArray is null");
            return;
        }

        PointF pointf = new PointF(pointx, pointy);
        mLinePointArray.add(pointf);
        mLinePointTimeArray.add(0l);
    }

    /**
     * Replaces the point at idx and keeps its time entry. Any idx at or past the end appends
     * instead, so idx 7 on a 3-point line lands at index 3. A negative idx reaches ArrayList.set,
     * which throws.
     */
    public void setLinePoint(int idx, final float pointx, final float pointy) {

        if (mLinePointArray == null) {
            LogUtil.e(TAG, "addLinePoint, mLinePointArray is null");
            return;
        }

        PointF pointf = new PointF(pointx, pointy);

        if (mLinePointArray.size() <= idx) {
            mLinePointArray.add(pointf); // 범위를 벗어나면 끝에 추가
            mLinePointTimeArray.add(0l);
        }
        else {
            mLinePointArray.set(idx, pointf);
        }

    }

    /**
     * Replaces the points with new PointF copies, so later edits to the caller's points do not
     * reach this line, and null input leaves the points as they were. The time list is left alone,
     * so pair this with setLinePointTimeArrayCopy when the two lengths must match.
     */
    public void setLinePointArrayCopy(ArrayList<PointF> arrayPoint) {
        if (arrayPoint == null) {
            return;
        }

        if (mLinePointArray == null) {
            mLinePointArray = new ArrayList<PointF>();
        }
        else {
            mLinePointArray.clear();
        }

        int size = arrayPoint.size();
        for (int i = 0; i < size; i++) {
            PointF pointf = new PointF(arrayPoint.get(i).x, arrayPoint.get(i).y);
            mLinePointArray.add(pointf);
        }
    }

    /**
     * Copies the values into this item's own list, so later changes to the caller's list do not
     * affect it. Null input is ignored.
     */
    public void setLinePointTimeArrayCopy(ArrayList<Long> arrayTime) {
        if (arrayTime == null) {
            return;
        }

        if (mLinePointTimeArray == null) {
            mLinePointTimeArray = new ArrayList<Long>();
        }
        else {
            mLinePointTimeArray.clear();
        }

        int size = arrayTime.size();
        for (int i = 0; i < size; i++) {
            mLinePointTimeArray.add(arrayTime.get(i));
        }

    }

    /**
     * Returns the live list, not a copy, and so does getLinePointArray; edits made through either
     * change this line.
     */
    public ArrayList<Long> getLinePointTimeArray() {
        return mLinePointTimeArray;
    }

    /**
     * Scans every point for the min and max and then pads each side by mLineSize: points (10,20)
     * and (30,5) with size 2 give (8,3,32,22). With no points the sentinels stay and the box comes
     * out inverted, (10000-size, 10000-size, -10000+size, -10000+size). After clear the points are
     * null and it returns null.
     */
    public RectF getLineRectF() {
        if (mLinePointArray == null) {
            return null;
        }
        int pntCount = mLinePointArray.size();
        // A coordinate beyond ±10000 cannot move the matching side past its sentinel: a single x
        // of 12000 leaves lft at 10000 while rgt becomes 12000.
        float lft = 10000;
        float top = 10000;
        float rgt = -10000;
        float btm = -10000;
        float x, y;
        for (int i = 0; i < pntCount; i++) {
            x = mLinePointArray.get(i).x;
            y = mLinePointArray.get(i).y;

            lft = Math.min(lft, x);
            top = Math.min(top, y);
            rgt = Math.max(rgt, x);
            btm = Math.max(btm, y);
        }

        lft = lft - (float) mLineSize;
        top = top - (float) mLineSize;
        rgt = rgt + (float) mLineSize;
        btm = btm + (float) mLineSize;

        return new RectF(lft, top, rgt, btm);
    }

    /**
     * rectRoi 영역으로 잘라낸 선의 영역을 반환한다.
     */
    public RectF getLineRectF(final RectF rectRoi) {
        // A null ROI or null points give null. Example: ROI (0,0,100,100), size 3, points (50,50)
        // and (150,20). The first point sets every side to 50, and the second pins rgt to 100 and
        // lowers top to 20, so the result is (47,17,103,53).
        if (rectRoi == null) {
            return null;
        }

        if (mLinePointArray == null) {
            return null;
        }

        int pntCount = mLinePointArray.size();
        float lft = 10000;
        float top = 10000;
        float rgt = -10000;
        float btm = -10000;
        float x, y;

        for (int i = 0; i < pntCount; i++) {
            x = mLinePointArray.get(i).x;
            y = mLinePointArray.get(i).y;

            // A point outside the ROI pins that side to the ROI edge, so the result never reaches
            // past rectRoi before the line width is added. Its other coordinate, when inside the
            // ROI's range, still widens the box.
            if(rectRoi.contains(x, y) == false)
            {
                // RectF.contains leaves out the right and bottom edges, so a point lying exactly
                // on one of them comes here, fails both comparisons and widens the box through the
                // else branch.
                if(x < rectRoi.left) lft = rectRoi.left;
                else if(x > rectRoi.right) rgt = rectRoi.right;
                else { lft = Math.min(lft, x); rgt = Math.max(rgt, x); }
                if(y < rectRoi.top) top = rectRoi.top;
                else if(y > rectRoi.bottom) btm = rectRoi.bottom;
                else { top = Math.min(top, y); btm = Math.max(btm, y); }
            }
            else
            {
                lft = Math.min(lft, x);
                top = Math.min(top, y);
                rgt = Math.max(rgt, x);
                btm = Math.max(btm, y);
            }

        }

        // The padding is added after clipping, so the box can reach mLineSize past the ROI on each
        // side, as the 103 in the example above shows.
        lft = lft - (float) mLineSize;
        top = top - (float) mLineSize;
        rgt = rgt + (float) mLineSize;
        btm = btm + (float) mLineSize;

        return new RectF(lft, top, rgt, btm);
    }

    /**
     * Any int is stored as it is; the PEN_SHAPE_ constants name the values 0 through 5.
     */
    public void setShapeType(final int shapeType) {
        mShapeType = shapeType;
    }

    public int getShapeType() {
        return mShapeType;
    }

    public void setLineType(int penType) {
        mLineType = penType;
    }

    public int getLineType() {
        return mLineType;
    }

    /**
     * 선의 굵기(두께)를 지정
     *
     * @param lineSize - 선의 굵기(두께)
     */
    public void setLineSize(int lineSize) {
        // Both getLineRectF methods also pad every side by this value.
        mLineSize = lineSize;
    }

    /*
     * 선의 굵기 반환
     */
    public int getLineSize() {
        return mLineSize;
    }

    /**
     * Each color accessor recreates mLineColor if clear has set it to null, so they keep working
     * after clear and then hold or return all-zero channels.
     */
    public void setColorArgb(int a, int r, int g, int b) {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        mLineColor.setArgb(a, r, g, b);
    }

    /**
     * A null array, or one shorter than four, leaves the color unchanged because DrawColor.setArgb
     * ignores it.
     */
    public void setColorArgb(int[] argb) {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        mLineColor.setArgb(argb);
    }

    /**
     * Sets red, green and blue only; alpha keeps its current value.
     */
    public void setColorRgb(int[] rgb) {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        mLineColor.setRgb(rgb);
    }

    public int[] getColorRgb() {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        return mLineColor.getRgb();
    }

    /**
     * Returns a new four-element array in alpha, red, green, blue order.
     */
    public int[] getColor() {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        return mLineColor.getArgb();
    }

    public void setColorAlpha(int a) {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        mLineColor.setAlpha(a);
    }

    public int getColorAlpha() {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        return mLineColor.getAlpha();
    }

    public int getColorRed() {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        return mLineColor.getRed();
    }

    public int getColorGreen() {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        return mLineColor.getGreen();
    }

    public int getColorBlue() {
        if (mLineColor == null) {
            mLineColor = new DrawColor();
        }
        return mLineColor.getBlue();
    }

    public void setEraser(boolean value) {
        mIsEraser = value;
    }

    public boolean getEraser() {

        return mIsEraser;
    }

    /**
     * 선의 Display 상태 지정
     *
     * @param bDisplay 선의 Display 상태 지정
     *                 true : 화면에 보임
     *                 false : 화면에 비표시
     * @return false : Display 정보가 없음
     * true : 상태 지정됨
     */
    public boolean setIsDisplay(boolean bDisplay) {
        // Returns false only when the display state is gone, which happens after clear. Passing
        // false records DISPLAY_TYPE_HIDE_ERASER as the reason.
        if (mLineDisplay == null) {
            return false;
        }

        mLineDisplay.setIsDisplay(bDisplay);

        return true;
    }

    /**
     * 선이 Display 되는지 여부 반환
     *
     * @return true : 선이 Display 됨
     * false : 선이 Dispaly 되지 않음
     */
    public boolean getIsDisplay() {
        return mLineDisplay.getIsDisplay();
    }

    /**
     * 선의 상태 반환
     *
     * @return DISPLAY_TYPE_NOTHING : 화면에 표시되지 않음
     * DISPLAY_TYPE_SHOW : 화면에 표시됨
     * DISPLAY_TYPE_HIDE_ERASER : 화면에 비표시(지우개로 인하여)
     * DISPLAY_TYPE_HIDE_CLEAR_CUR : 화면에 비표시(상위 삭제(clear)로)
     * DISPLAY_TYPE_HIDE_CLEAR_ALL : 화면에 비표시(전체 삭제(clear)로)
     * -1 : 에러
     */
    public int getDisplayType() {
        // -1 also equals LineDisplay.DISPLAY_TYPE_NOTHING, so a missing display state and that
        // type return the same value.
        if (mLineDisplay == null) {
            return -1;
        }

        return mLineDisplay.getDisplayType();
    }

    /**
     * 선을 화면에 보여지도록 상태 재설정
     *
     * @return true -> 화면에 표시하도록 상태를 정함
     * false -> Display 정보가 없음
     */
    public boolean setLineShow() {
        if (mLineDisplay == null) {
            return false;
        }

        mLineDisplay.setLineShow();

        return true;
    }

    /**
     * 선을 화면에 보이지 않게 하기
     *
     * @param type - 다음중 하나가 들어와야 한다.
     *             DISPLAY_TYPE_HIDE_ERASER : 지우개로 인해 화면에 비표시
     *             DISPLAY_TYPE_HIDE_CLEAR_CUR : 상위 삭제(clear)로 인해 화면에 비표시
     *             DISPLAY_TYPE_HIDE_CLEAR_ALL : 전체 삭제(clear)로 인해 화면에 비표시
     * @return false -> Display 정보가 없음
     * true -> 비표시 요청 처리됨
     */
    public boolean setLineHide(int type) {
        // true only means that display state exists. LineDisplay.setLineHide answers
        // DISPLAY_TYPE_SHOW with false, but that result is not passed on.
        if (mLineDisplay == null) {
            return false;
        }

        mLineDisplay.setLineHide(type);

        return true;
    }

    /**
     * Builds a duplicate with its own PointF objects, its own lists and a copied LineDisplay,
     * while the id string is shared. mIsSelect and mIsEraser are not copied and keep the
     * constructor's false.
     */
    public LineItem copy() {
        LineItem mirror = new LineItem();

        mirror.mLineType = this.mLineType; // 선타입
        mirror.mLineSize = this.mLineSize; // 선사이즈
        mirror.mShapeType = this.mShapeType; // Shape Type : 선
        mirror.mLineColor.setArgb(this.mLineColor.getArgb());
        mirror.mLineId = this.mLineId;
        mirror.mIsLastLine = this.mIsLastLine;
        // A cleared source is given a fresh shown display state before it is copied.
        if (mLineDisplay == null) {
            mLineDisplay = new LineDisplay();
        }
        mirror.mLineDisplay = mLineDisplay.copy();

        int size = 0;

        if (this.mLinePointArray != null) {
            size = this.mLinePointArray.size();
        } else {
            size = 0;
        }

        long time;
        for (int i = 0; i < size; i++) {
            // Points and times are copied in pairs. Any exception inside one step, such as a time
            // list shorter than the point list, is caught and dropped, so that point stays without
            // its time and the loop goes on.
            try {
                PointF pF = new PointF(this.mLinePointArray.get(i).x,
                        this.mLinePointArray.get(i).y);
                mirror.mLinePointArray.add(pF);
                time = mLinePointTimeArray.get(i);
                mirror.mLinePointTimeArray.add(time);
            } catch ( Exception e ) {

            }

        }

        // Canvas Point
        for (int i = 0; i < mCanvasPointArray.size(); i++) {
            // Canvas points are copied on their own and need not match the line points in count.
            PointF pF = new PointF(mCanvasPointArray.get(i).x,
                    mCanvasPointArray.get(i).y);
            mirror.mCanvasPointArray.add(pF);
        }

        return mirror;
    }

    /**
     * 좌표정보 없이 복사한 LineItem 개체 생성하여 반환
     *
     * @return LineItem 개체
     */
    public LineItem copyNonePointData() {
        // The duplicate keeps the empty point, canvas and time lists from its constructor, and its
        // display state is copied from this one.
        LineItem mirror = new LineItem();

        mirror.mLineType = this.mLineType; // 선타입
        mirror.mLineSize = this.mLineSize; // 선사이즈
        mirror.mShapeType = this.mShapeType; // Shape Type : 선
        mirror.mLineColor.setArgb(this.mLineColor.getArgb());
        mirror.mLineId = this.mLineId;
        mirror.mIsLastLine = mIsLastLine;

        mirror.mLineDisplay = mLineDisplay.copy();

        return mirror;
    }

    /**
     * clear runs first to empty and drop the old lists, and fresh defaults are built after it. The
     * id ends up as an empty string rather than null, and mIsEraser, mIsSelect and mIsLastLine
     * keep their values.
     */
    public void reset() {
        clear();

        mLineColor = new DrawColor();
        mLinePointArray = new ArrayList<PointF>();
        mCanvasPointArray = new ArrayList<PointF>();
        mLinePointTimeArray = new ArrayList<Long>();
        mLineType = PEN_1; // 선타입
        mLineSize = PEN_1_SIZE_1; // 선사이즈
        mShapeType = PEN_SHAPE_0_LINE; // Shape Type : 선
        mLineDisplay = new LineDisplay();
        mLineId = "";
    }

    /**
     * Each list is emptied before its reference is set to null, so any outside holder of the same
     * list, such as one taken from getLinePointArray, also sees it empty.
     */
    public void clear() {
        if (mLinePointArray != null) {
            mLinePointArray.clear();
            mLinePointArray = null;
        }

        if (mCanvasPointArray != null) {
            mCanvasPointArray.clear();
            mCanvasPointArray = null;
        }

        if (mLinePointTimeArray != null) {
            mLinePointTimeArray.clear();
            mLinePointTimeArray = null;
        }

        if (mLineDisplay != null) {
            mLineDisplay.clear();
            mLineDisplay = null;
        }

        mLineColor = null;

        mLineId = null;

    }

    /**
     * Gathers the type, size, color channels, every point and time, the flags and the display
     * state into one multi-line string, and logs it with a single LogUtil.d call.
     */
    public void debugPrint() {

        StringBuffer sb = new StringBuffer();

        sb.append("debugPrint, ================================================================");
        sb.append('\n');
        sb.append("debugPrint, mLineType=");
        sb.append(mLineType);
        sb.append('\n');
        sb.append("debugPrint, mLineSize=");
        sb.append(mLineSize);
        sb.append('\n');
        sb.append("debugPrint, mLineColor alpha=");
        sb.append(mLineColor.getAlpha());
        sb.append('\n');
        sb.append("debugPrint, mLineColor red=");
        sb.append(mLineColor.getRed());
        sb.append('\n');
        sb.append("debugPrint, mLineColor green=");
        sb.append(mLineColor.getGreen());
        sb.append('\n');
        sb.append("debugPrint, mLineColor blue=");
        sb.append(mLineColor.getBlue());
        sb.append('\n');

        if (mLinePointArray != null) {
            int size = mLinePointArray.size();
            for (int i = 0; i < size; i++) {
                sb.append("debugPrint, mLinePointArray x=");
                sb.append(mLinePointArray.get(i).x);
                sb.append(" y=");
                sb.append(mLinePointArray.get(i).y);
                sb.append('\n');
            }
        }

        if (mLinePointTimeArray != null) {
            int timeCnt = mLinePointTimeArray.size();
            for (int i = 0; i < timeCnt; i++) {
                sb.append("debugPrint, mLinePointTimeArray(" + i + ")=" + String.valueOf(mLinePointTimeArray.get(i)));
                sb.append('\n');
            }
        }

        sb.append("debugPrint, mIsEraser=" + mIsEraser);
        sb.append('\n');

        // LineDisplay does not override toString, so this logs the default class name and hash
        // text rather than its fields.
        sb.append("debugPrint, mLineDiplay=" + mLineDisplay.toString());
        sb.append('\n');

        sb.append("debugPrint, mIsLastLine=" + mIsLastLine);
        sb.append('\n');


        LogUtil.d(TAG, sb.toString());
    }

    /**
     * Stores visibility as a flag plus a reason code. Every setter keeps mIsDisplay true exactly
     * when mDisplayType is DISPLAY_TYPE_SHOW, and copy keeps that pairing too.
     */
    public class LineDisplay {
        // Line이 Display 되지 않음(Line 정보가 없음)
        public static final int DISPLAY_TYPE_NOTHING = -1;

        // Line이 Display 되고 있음
        public static final int DISPLAY_TYPE_SHOW = 1;

        // Line이 화면에 비표시 -> 지우개로 인해
        public static final int DISPLAY_TYPE_HIDE_ERASER = 2;

        // Line이 화면에 비표시(지우기) -> 상위(현재 페이지까지) SetData를 이용해
        public static final int DISPLAY_TYPE_HIDE_CLEAR_CUR = 3;

        // Line이 화면에 비표시(지우기) -> 전체 페이지에 해당하는 SetData를 이용해
        public static final int DISPLAY_TYPE_HIDE_CLEAR_ALL = 4;


        private boolean mIsDisplay;
        private int mDisplayType;

        public LineDisplay() {
            mIsDisplay = true;
            mDisplayType = DISPLAY_TYPE_SHOW;
        }

        /**
         * Gives only two outcomes, DISPLAY_TYPE_SHOW or DISPLAY_TYPE_HIDE_ERASER; the clear
         * reasons are set only through setLineHide.
         */
        public void setIsDisplay(boolean bDisplay) {
            if (true == bDisplay) {
                mDisplayType = DISPLAY_TYPE_SHOW;
            } else {
                mDisplayType = DISPLAY_TYPE_HIDE_ERASER;
            }

            mIsDisplay = bDisplay;

        }

        public void setLineShow() {
            mIsDisplay = true;
            mDisplayType = DISPLAY_TYPE_SHOW;
        }

        /**
         * Accepts any value except DISPLAY_TYPE_SHOW without checking it against the hide
         * constants, so setLineHide(4) stores DISPLAY_TYPE_HIDE_CLEAR_ALL and hides the line.
         */
        public boolean setLineHide(int type) {
            if (DISPLAY_TYPE_SHOW == type) {
                return false;
            }

            mIsDisplay = false;
            mDisplayType = type;

            return true;
        }

        public boolean getIsDisplay() {
            return mIsDisplay;
        }

        public int getDisplayType() {
            return mDisplayType;
        }

        /**
         * As an inner-class instance, the new object's enclosing LineItem is this one's, not the
         * item it is later stored in.
         */
        public LineDisplay copy() {
            LineDisplay mirror = new LineDisplay();

            mirror.mIsDisplay = mIsDisplay;
            mirror.mDisplayType = mDisplayType;

            return mirror;
        }

        public void clear() {

        }
    }


}
