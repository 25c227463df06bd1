/*
 * Response holder reduced to one apply flag, false unless assigned.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000038 {
	
	public boolean applyYn;

}
