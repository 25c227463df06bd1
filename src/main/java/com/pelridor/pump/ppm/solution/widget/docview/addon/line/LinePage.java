/*
 * Keeps one page's pen strokes: a working LineItem that collects the points of the stroke in
 * progress, and a list of finished strokes. Touch handling calls drawLineStart, drawLineMove and
 * drawLineEnd in that order to fill the working item. addLine then stores a copy in the list,
 * which leaves the working item free for the next stroke. Other code reads the list live through
 * getLineItemList, where commands address strokes by index, or as copies.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;

public class LinePage {
    private static final String TAG = LinePage.class.getSimpleName();

    // 임시 보관용
    private LineItem mLineItem;
    /**
     * Finished strokes in insertion order; a stroke's position here is the index that line
     * commands keep.
     */
    private ArrayList<LineItem> mLineItemList;
    private boolean mIsDrawing = false;

    public LinePage() {
        mLineItem = new LineItem();
        mLineItemList = new ArrayList<>();
    }

    public void setLineType(int lineType) {
        mLineItem.setLineType(lineType);
    }

    public void setLineSize(int lineSize) {
        mLineItem.setLineSize(lineSize);
    }

    public void setLineColor(int a, int r, int g, int b) {
        mLineItem.setColorArgb(a, r, g, b);
    }

    /**
     * The working item is recreated if clear() left it null, otherwise reused through reset(); the
     * start point becomes its first point.
     */
    public void drawLineStart(float x, float y) {
        mIsDrawing = true;

        if (mLineItem == null) {
            mLineItem = new LineItem();
        } else {
            mLineItem.reset();
        }

        mLineItem.addLinePoint(x, y);
    }

    // 그리기 진행중
    public void drawLineMove(float x, float y) {
        // Moves that arrive before drawLineStart has stored a first point are logged and dropped.
        if (mLineItem == null || mLineItem.getLinePointArray() == null || true == mLineItem.getLinePointArray().isEmpty()) {
            LogUtil.e(TAG, "moveDrawingFreeLine, " +
                    "mTempFreeLineItem.getLinePointArray() is null or empty");
            return;
        }

        // 포인트 계속 추가
        mLineItem.addLinePoint(x, y);
    }

    // 그리기 끝
    public void drawLineEnd(float x, float y) {
        // Cleared even when the end point is rejected below.
        mIsDrawing = false;

        // Any exception thrown while reading the point array is also logged and ends the call.
        try {
            if (mLineItem == null || mLineItem.getLinePointArray() == null || true == mLineItem.getLinePointArray().isEmpty()) {
                LogUtil.e(TAG, "endDrawingFreeLine, " +
                        "mTempFreeLineItem.getLinePointArray() is null or empty");
                return;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "endDrawingFreeLine, " +
                    "mTempFreeLineItem.getLinePointArray() is null or empty ::: " + e.toString());
            return;
        }

        // 마지막 (End) Point 추가
        mLineItem.addLinePoint(x, y);
    }

    public boolean getIsDrawing() {
        return mIsDrawing;
    }

    /**
     * Stores a copy of the working stroke restyled with the given values and shape type, leaving
     * the working item unchanged. Nothing is added while either field is null, as after clear().
     */
    public void addLine(int lineType, int lineSize, int a, int r, int g, int b, int shapeType) {
        LogUtil.d(TAG, "addLine, params, call");

        if (mLineItem == null) {
            return;
        }

        if (mLineItemList == null) {
            return;
        }

        LineItem lineItem = mLineItem.copy();
        lineItem.setLineType(lineType);
        lineItem.setLineSize(lineSize);
        lineItem.setColorArgb(a, r, g, b);
        lineItem.setShapeType(shapeType);

        mLineItemList.add(lineItem);
    }

    /**
     * Same, but the shape type stays as copied from the working item.
     */
    public void addLine(int lineType, int lineSize, int a, int r, int g, int b) {
        LogUtil.d(TAG, "addSVGLine, params, call");

        if (mLineItem == null) {
            return;
        }

        if (mLineItemList == null) {
            return;
        }

        LineItem lineItem = mLineItem.copy();

        lineItem.setLineType(lineType);
        lineItem.setLineSize(lineSize);
        lineItem.setColorArgb(a, r, g, b);

        mLineItemList.add(lineItem);
    }

    public boolean addLine() {
        LogUtil.d(TAG, "addLine, non params, call");

        if (mLineItem == null) {
            return false;
        }

        if (mLineItemList == null) {
            return false;
        }

        mLineItemList.add(mLineItem.copy());

        return true;
    }

    public LineItem getLineItem() {
        return mLineItem;
    }

    /**
     * A null entry becomes a blank LineItem instead of being skipped, so every stroke keeps its
     * index: [A, null, B] yields [copy of A, blank, copy of B]. A null argument leaves the current
     * list untouched.
     */
    public void setLineItemListCopy(ArrayList<LineItem> lineItemList) {
        if (lineItemList == null) {
            return;
        }

        if (mLineItemList != null) {
            mLineItemList.clear();
        } else {
            mLineItemList = new ArrayList<>();
        }

        int size = lineItemList.size();
        for (int i = 0; i < size; i++) {
            if (lineItemList.get(i) != null) {
                mLineItemList.add(lineItemList.get(i).copy());
            } else {
                mLineItemList.add(new LineItem());
            }
        }
    }

    // 뷰어 내에서 '실제 LineItem객체' 사용. 위험...
    public ArrayList<LineItem> getLineItemList() {
        // Adding, removing or reordering entries shifts what an index stored in a command points
        // at.
        return mLineItemList;
    }

    //복사된 객체 생성해서 넘겨줌.
    public ArrayList<LineItem> getLineItemListCopyVisibleLine(){
        // Drops null and hidden strokes, so positions here do not match the live list. Returns
        // null for a null list, unlike getLineItemListCopy; an exception mid-loop is printed and
        // the copies made so far are returned.
        if(mLineItemList == null){
            LogUtil.d(TAG, "1111 mLineItemList is null ");
            return null;
        }
        ArrayList<LineItem> LineItemList = new ArrayList<>();
        try {
            int size = mLineItemList.size();
            LogUtil.d(TAG, "size:" + size);
        for (int i = 0; i < size; i++) {
            if (mLineItemList.get(i) == null) {
                LogUtil.d(TAG, "getLineItemListCopyVisibleLine not add");
            } else {
                if (true == mLineItemList.get(i).getIsDisplay()) {
                    LogUtil.d(TAG, "getLineItemListCopyVisibleLine add");
                    LineItemList.add(mLineItemList.get(i).copy());
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return LineItemList;
    }

    /**
     * Blank items stand in for nulls so indexes match the live list.
     */
    public ArrayList<LineItem> getLineItemListCopy() {
        if (mLineItemList == null) {
            return new ArrayList<>();
        }

        ArrayList<LineItem> lineItemList = new ArrayList<>();
        int size = mLineItemList.size();
        for (int i = 0; i < size; i++) {
            if (mLineItemList.get(i) == null) {
                lineItemList.add(new LineItem());
            } else {
                lineItemList.add(mLineItemList.get(i).copy());
            }
        }

        return lineItemList;
    }

    /**
     * Leaves both fields null; the style setters use the working item directly, so reset() should
     * run before they are called again.
     */
    public void clear() {
        LogUtil.d(TAG, "clear, call");

        if (mLineItemList != null) {
            mLineItemList.clear();
            mLineItemList = null;
        }

        if (mLineItem != null) {
            mLineItem.clear();
            mLineItem = null;
        }
    }

    public void reset() {
        LogUtil.d(TAG, "reset, call");

        clear();

        mLineItem = new LineItem();
        mLineItemList = new ArrayList<>();
    }

}
