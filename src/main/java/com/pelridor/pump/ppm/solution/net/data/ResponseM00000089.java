/*
 * Carries an array of AddShareMemberItem entries returned in a response.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000089 {

	public AddShareMemberItem[] list;
}
