package com.pelridor.pump.ppm.solution.ui.docviewer.data;

/**
 * Holds an image width and height in pixels, set once at construction (0 x 0 when unknown).
 */
public class DocImageMeasure {
    private int width;
    private int height;

    public DocImageMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
