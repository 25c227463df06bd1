/*
 * Carries meeting details: content, registering user, start and end dates, lapse period and
 * attached file entries.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000069 {

	public String mtngId;
	public String mtngContent;
	public String regUserName;
	public String regDate;
	public String mtngStartDate;
	public String mtngEndDate;
	public String LapsePeriod;					// 남은 기간
	public MeetingDetailInfoFile[] list;
}
