package com.pelridor.pump.ppm.solution.net.data;

/**
 * Meeting list plus the listGubn day-range selector.
 */
public class ResponseM00000003 {
	
	//회의 조회
    public MeetingListItem[] list;
	//조회 N일전
    public short listGubn;
}
