package com.pelridor.pump.ppm.solution.net.data;

/**
 * Note delete result.
 */
public class ResponseM00000061 {

    public short status;        // 0:정상삭제  /  1: 삭제권한이없음   /   2:존재하지않는노트
}
