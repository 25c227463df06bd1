package com.pelridor.pump.ppm.solution.net.data;

/**
 * Note save result.
 */
public class ResponseM00000056 {

    public String type;                 /** 코드 : 0 = 새글 / 1 = 추가글  */
    public short status;                /** 0 : 정상 저장 / 1 : 쓰기 권한 없음  */
    public String noteId;               // MEO_20150505005537915_905333404
}
