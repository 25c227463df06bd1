/*
 * Holds a meeting room group's ids and names plus an isChecked flag, with a debug string and a
 * copy method.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class SearchMeetingRoomGroup {

	public String mtngRoomGroupId;		// ATG_20160406225957001_1613186558 / 회의실 그룹아이디
	public String mtngRoomGroupName;	// test1 / 회의실그룹명
	public String mtngRoomId;			// / 회의실 아이디
	public String mtngRoomTilt;			//  대회의실1 / 회의실명

	/**
	 * Boxed Boolean, so it is null until set, and unboxing null throws.
	 */
	public Boolean isChecked;

	/**
	 * Prints the four id and name fields; isChecked is left out.
	 */
	@Override
	public String toString() {
		return new StringBuffer().append("SearchMeetingAttendeGroup ( ").append(super.toString()).append("    ")
				.append("mtngRoomGroupId = ").append(mtngRoomGroupId).append("    ")
				.append("mtngRoomGroupName = ").append(mtngRoomGroupName).append("    ")
				.append("mtngRoomId = ").append(mtngRoomId).append("    ")
				.append("mtngRoomTilt = ").append(mtngRoomTilt).append("    ")
				.append(" )").toString();
	}

	/**
	 * Copies the four id and name fields and resets isChecked to false, so every copy starts
	 * unchecked.
	 */
	public SearchMeetingRoomGroup copy() {
		SearchMeetingRoomGroup copyItem = new SearchMeetingRoomGroup();
		copyItem.mtngRoomGroupId = this.mtngRoomGroupId;
		copyItem.mtngRoomGroupName = this.mtngRoomGroupName;
		copyItem.mtngRoomId = this.mtngRoomId;
		copyItem.mtngRoomTilt = this.mtngRoomTilt;
		copyItem.isChecked = false;
		return copyItem;
	}
}
