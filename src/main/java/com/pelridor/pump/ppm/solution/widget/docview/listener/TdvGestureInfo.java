/*
 * Mutable holder for a gesture's scale and x/y position, printable through toString.
 */
package com.pelridor.pump.ppm.solution.widget.docview.listener;

public class TdvGestureInfo {

    public float mScale;
    public float mPos_x;
    public float mPos_y;
    
    public String toString() {
        return "mScale = "+mScale+", mPos_x = "+mPos_x+", mPos_y = "+mPos_y;
    }
}
