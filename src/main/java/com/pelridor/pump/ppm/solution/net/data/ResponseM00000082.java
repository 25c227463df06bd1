/*
 * Carries a short status code and its status message text.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000082 {

    public short status;        /** 0:성공, 1:실패  */
    public String status_message;   //without
}
