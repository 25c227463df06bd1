/*
 * Holds four public identifier and status strings; the copy constructor copies each from an
 * existing instance, so later assignments on one do not affect the other.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.records;

/**
 * @explain ClassName : EdmMeetingInfo.java 
 */
public class EdmMeetingInfo {
	public String				userIdnfr;
	public String				mtngId;
	public String				mtngType;
	public String				mtngStatus;
	
	public EdmMeetingInfo() {
		
	}
	
	/**
	 * 복사
	 * 
	 * @param info
	 */
	public EdmMeetingInfo(EdmMeetingInfo info) {
		userIdnfr           = info.userIdnfr;
		mtngId              = info.mtngId;
		mtngType            = info.mtngType;
		mtngStatus          = info.mtngStatus;
	}
}
