package com.pelridor.pump.ppm.solution.net.data;

/**
 * Holds a return code and a message, where the code is filled in only on error.
 */
public class ResponseM00000044 {

    public String returnCode;       // 에러발생 시 에러코드
    public String returnMsg;        // 메시지
}
