/*
 * Holds one color as four plain int channels, with no range check, that are set and read one at a
 * time or as arrays in alpha, red, green, blue order.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line.data;

public class DrawColor {
    private int mAlpha;
    private int mRed;
    private int mGreen;
    private int mBlue;

    public void setArgb(int a, int r, int g, int b) {
        mAlpha = a;
        mRed = r;
        mGreen = g;
        mBlue = b;
    }

    /**
     * A null array, or one shorter than four, leaves the color unchanged, and elements past index
     * 3 are ignored.
     */
    public void setArgb(int[] argb) {
        if (argb == null) {
            return;
        }
        if (argb.length < 4) {
            return;
        }
        setArgb(argb[0], argb[1], argb[2], argb[3]);
    }

    /**
     * Alpha keeps its last value.
     */
    public void setRgb(int r, int g, int b) {
        mRed = r;
        mGreen = g;
        mBlue = b;
    }

    public void setRgb(int[] rgb) {
        if (rgb == null) {
            return;
        }
        if (rgb.length < 3) {
            return;
        }
        setRgb(rgb[0], rgb[1], rgb[2]);
    }

    public void setAlpha(int a) {
        mAlpha = a;
    }

    public int getAlpha() {
        return mAlpha;
    }

    public int getRed() {
        return mRed;
    }

    public int getGreen() {
        return mGreen;
    }

    public int getBlue() {
        return mBlue;
    }

    /**
     * Builds a new array on each call, so writing into it does not change this color.
     */
    public int[] getArgb() {
        return new int[]{mAlpha, mRed, mGreen, mBlue};
    }

    public int[] getRgb() {
        return new int[]{mRed, mGreen, mBlue};
    }
}
