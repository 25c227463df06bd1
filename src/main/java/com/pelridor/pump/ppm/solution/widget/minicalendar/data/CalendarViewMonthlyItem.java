/*
 * Plain holder pairing a day string with a short event count, plus two int fields i and j that
 * start at -1.
 */
package com.pelridor.pump.ppm.solution.widget.minicalendar.data;

public class CalendarViewMonthlyItem {
	private CalendarViewMonthlyItem() {}

	public CalendarViewMonthlyItem(String day, short dayEventCount) {
		mDay = day;
		mDayEventCount = dayEventCount;
	}
	
	public String     mDay;
	public short      mDayEventCount;
	
	public int        i    = -1;
	public int        j    = -1;
}
