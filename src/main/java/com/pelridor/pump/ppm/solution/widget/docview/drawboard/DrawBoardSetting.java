/*
 * Holds the current pen settings, defaulting to type 1, size 5, shape 0 and color 0,0,0, with the
 * color kept both as separate components and as a three-element array.
 */
package com.pelridor.pump.ppm.solution.widget.docview.drawboard;

public class DrawBoardSetting {

    public int   mPenType;  // 펜 타입
    public int   mPenSize;  // 펜 사이즈
    public int   mPenShape; // 펜모양
    public int   mRed;      // 펜색상
    public int   mGreen;    // 펜색상
    public int   mBlue;     // 펜색상
    public int[] mPenColor; // 펜색상


    public DrawBoardSetting() {
        init();
    }


    private void init() {
        mPenType = 1;
        mPenSize = 5;
        mPenShape = 0;
        mRed = 0;
        mGreen = 0;
        mBlue = 0;

        mPenColor = new int[] { 0, 0, 0 };
    }


    public void clear() {
        mPenType = 1;
        mPenSize = 5;
        mPenShape = 0;
        mRed = 0;
        mGreen = 0;
        mBlue = 0;

        // The array is reset element by element rather than replaced, so anyone holding mPenColor
        // sees the reset.
        mPenColor[0] = 0;
        mPenColor[1] = 0;
        mPenColor[2] = 0;
    }

    public void setColor(int[] color) {
        // Arrays of any other length are ignored, leaving both copies of the color unchanged.
        if(color.length == 3) {
            mRed = color[0];
            mGreen = color[1];
            mBlue = color[2];
            
            mPenColor[0] = color[0];
            mPenColor[1] = color[1];
            mPenColor[2] = color[2];
        }
    }
}
