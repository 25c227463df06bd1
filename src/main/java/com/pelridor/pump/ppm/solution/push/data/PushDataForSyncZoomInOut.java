/*
 * Public-field holder whose zoom values dpi, originX, originY and zoomFactor are kept as strings,
 * not numbers.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForSyncZoomInOut {
    public String attachId;
    public String mtngId;
    public String messageId;
    public String dpi;
    public String originX;
    public String originY;
    public String zoomFactor;
}
