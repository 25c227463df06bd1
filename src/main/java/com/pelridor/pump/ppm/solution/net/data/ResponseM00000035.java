/*
 * Response holder carrying a single apply flag that defaults to false.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000035 {

	public boolean applyYn;
}
