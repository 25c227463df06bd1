/*
 * Holds an attendee group's id, name and user identifier, with a debug string and a copy method.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class SearchMeetingAttendeeGroup {

	public String ATTENDEE_GROUP_ID;		// ATG_20160406225957001_1613186558
	public String ATTENDEE_GROUP_NAME;		// test1
	public String USER_IDNFR;

	/**
	 * Prints each field after the default Object string, separated by four spaces; a null field
	 * appears as null.
	 */
	@Override
	public String toString() {
		return new StringBuffer().append("SearchMeetingAttendeGroup ( ").append(super.toString()).append("    ")
				.append("ATTENDEE_GROUP_ID = ").append(ATTENDEE_GROUP_ID).append("    ")
				.append("ATTENDEE_GROUP_NAME = ").append(ATTENDEE_GROUP_NAME).append("    ")
				.append("USER_IDNFR = ").append(USER_IDNFR).append("    ")
		.append(" )").toString();
	}

	/**
	 * Returns a new instance with the same three field values, so reassigning a field on one
	 * object leaves the other unchanged.
	 */
	public SearchMeetingAttendeeGroup copy() {
		SearchMeetingAttendeeGroup copyItem = new SearchMeetingAttendeeGroup();
		copyItem.ATTENDEE_GROUP_ID = this.ATTENDEE_GROUP_ID;
		copyItem.ATTENDEE_GROUP_NAME = this.ATTENDEE_GROUP_NAME;
		copyItem.USER_IDNFR = this.USER_IDNFR;
		return copyItem;
	}
}
