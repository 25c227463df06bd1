/*
 * Carries a short status code, its message and a result string.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000087 {

    public short status;        /** 0:성공, 1:실패  */
    public String status_message;
    public String result;
}
