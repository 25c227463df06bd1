/*
 * Carries a user identifier and an array of SearchMeetingAttendeeGroup entries, plus an inner
 * SubList type with group id, name, dates and user.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000088 {

	public final class SubList {
		public String ATTENDEE_GROUP_ID;		// ATG_20160406225957001_1613186558
		public String ATTENDEE_GROUP_NAME;		// test1
		public String REG_DATE;					// 2016.04.06
		public String LAST_DATE;					// 2016.05.14
		public String USER_IDNFR;

	}
	public String userIdnfr;	// 사번
	public SearchMeetingAttendeeGroup[] list;

}
