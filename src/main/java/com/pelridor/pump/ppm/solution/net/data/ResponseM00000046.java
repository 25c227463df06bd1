/*
 * Carries an integer status code, an attachment file id and an error message.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000046 {

    public int statusCode;
    public String attcFileId;
    public String errMsg;
}
