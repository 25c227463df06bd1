package com.pelridor.pump.ppm.solution.net.data;

/**
 * Notice response; noticeYn is a boxed Boolean and may be null.
 */
public class ResponseM00000095 {

    public Boolean noticeYn;            // true : on false : off
    public int noticeId;
    public String content;
}
