/*
 * Holds a crash-report HTTP response as public fields. RESULT_CODE_OK is the text "200" for
 * comparing with code.
 */
package com.pelridor.pump.ppm.solution.util.crash.data;

public class HttpRes {

	public static final String RESULT_CODE_OK = "200";
	
	public String code;
	public String message;
	public boolean success;
	public String errorMsg;
	public String accessUrl;
	
	@Override
	public String toString() {
		final String TAB = "    ";
		return "HttpRes ( "
				+ super.toString() + TAB
				+ "code = " + this.code + TAB
				+ "message = " + this.message + TAB
				+ "success = " + this.success + TAB
				+ "errorMsg = " + this.errorMsg + TAB
				+ "accessUrl = " + this.accessUrl + TAB
				+ " )";
	}
	
}
