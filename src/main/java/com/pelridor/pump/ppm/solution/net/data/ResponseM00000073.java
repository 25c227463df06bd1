/*
 * Carries a single boolean result flag read from a response.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000073 {

	public boolean result;
}
