/*
 * Response holder whose only field is an apply flag, false until set.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000022 {

	public boolean applyYn;
}
