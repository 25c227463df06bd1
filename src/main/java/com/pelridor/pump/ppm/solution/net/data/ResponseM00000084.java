package com.pelridor.pump.ppm.solution.net.data;

/**
 * Status is a string here, so compare it with "0" and not with a number.
 */
public class ResponseM00000084 {

    public String status;       /** 0:성공, 1:실패으로 메시지를 던져준다  */
    public String errType;      /** 1에러일경우 던지는 메시지 */
    public String errMsg;       /** 1에러일경우 던지는 메시지 */
}
