/*
 * Response holder whose only field is a short status code.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000017 {

	public short status;
	
}
