/*
 * Carries a single boolean applyYn result read from a response.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000043 {

    public boolean applyYn;
}
