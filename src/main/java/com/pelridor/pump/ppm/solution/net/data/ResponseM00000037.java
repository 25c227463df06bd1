/*
 * Response holder for a page of attendee search results with page and row totals.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000037 {

	public int totalPage;

    public int totalRows;

    public int currentPage;

    public SearchMeetingAttendeeItem[] list;

}
