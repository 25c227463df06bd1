/*
 * Carries meeting, minutes and file ids with a boolean result flag.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000070 {

	public String mtngId;
	public String minutesId;
	public String attcFileId;
	public boolean result;					// 결과여부
}
