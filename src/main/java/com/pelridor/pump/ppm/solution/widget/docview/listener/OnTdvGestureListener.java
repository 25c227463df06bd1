/*
 * Callback contract for zoom and move gestures, each reported with an Action code and a
 * TdvGestureInfo.
 */
package com.pelridor.pump.ppm.solution.widget.docview.listener;

public interface OnTdvGestureListener {

    public class Action {
        public static final int UP = 1;
        public static final int MOVE = 2;
    }

    public void onZoom(int action, TdvGestureInfo info);
    public void onMove(int action, TdvGestureInfo info);
}
