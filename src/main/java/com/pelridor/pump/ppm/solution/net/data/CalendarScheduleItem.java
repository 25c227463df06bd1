/*
 * Holds a meeting id, date and type; the only constructor copies these three from a non-null
 * instance.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class CalendarScheduleItem {

    public String mtngId;
    public String date;
    public String mtngType;

    public CalendarScheduleItem(CalendarScheduleItem item) {
        this.mtngId   = item.mtngId;
        this.date     = item.date;
        this.mtngType = item.mtngType;
    }
}
