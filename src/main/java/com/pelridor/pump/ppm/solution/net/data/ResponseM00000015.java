/*
 * Response holder with a status code, a page number and a sync flag.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000015 {
	
	public short status;
	
	public int page;

	public boolean anotherSyncYn;
	
}
