package com.pelridor.pump.ppm.solution.net.data;

/**
 * Attendee list together with the meeting's status.
 */
public class ResponseM00000004 {
	
    public MeetingAttendee[] list;
	
    public boolean keepingYn;

	//회의상태 - 01회의예약, 02회의중, 03회의취소, 04종료, 05지연, 06강제종료, 07보기만료
    public String mtngStatus;

    public String presenceTotal;
}
