/*
 * Response holder wrapping an array of calendar schedule items, null until assigned.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000013 {
	
	public CalendarScheduleItem[] list;
}
