package com.pelridor.pump.ppm.solution.net.data;

/**
 * List of meeting room groups for groupId.
 */
public class ResponseM00000090 {

	public String groupId;		// 회의실 그룹 아이디
	public SearchMeetingRoomGroup[] list;
}
