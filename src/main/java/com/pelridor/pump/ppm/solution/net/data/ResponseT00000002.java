package com.pelridor.pump.ppm.solution.net.data;

/**
 *      /API/PPM001/Sabun + mtngId 와 자리 선정관련 시퀀스의 응답값
 */
public class ResponseT00000002 {
    /**
     * Seat registration result.
     */
    public short status;        // 0: 등록성공, 1: 등록실패
}
