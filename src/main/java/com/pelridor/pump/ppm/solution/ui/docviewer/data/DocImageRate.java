/*
 * Holds a width ratio and a height ratio, set once in the constructor and only read through the
 * two getters.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

public class DocImageRate {
    private float rateWidth;
    private float rateHeight;

    public DocImageRate(float rateWidth, float rateHeight) {
        this.rateWidth = rateWidth;
        this.rateHeight = rateHeight;
    }

    public float getRateHeight() {
        return rateHeight;
    }

    public float getRateWidth() {
        return rateWidth;
    }
}
