/*
 * Response holder carrying only an attachment count, zero until set.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000007 {
	
	public int attchCnt;
}
