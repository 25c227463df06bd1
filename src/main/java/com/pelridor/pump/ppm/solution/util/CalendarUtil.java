package com.pelridor.pump.ppm.solution.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date comparisons and formats for the calendar and meeting lists.
 */
public class CalendarUtil {

	private CalendarUtil() {
	}

	/**
	 * Compares the calendar days of a and b (or only their months when monthOnly is true).
	 *
	 * @return 0 on the same day (month), a positive value when a is later, a negative value when
	 *         a is earlier
	 */
	public static int compareDate(Date a, Date b, boolean monthOnly) {
		SimpleDateFormat df = new SimpleDateFormat(monthOnly ? "yyyyMM" : "yyyyMMdd");
		return Integer.signum(df.format(a).compareTo(df.format(b)));
	}

	/**
	 * Compares a and b to the minute; seconds and milliseconds are ignored.
	 *
	 * @return 0 in the same minute, a positive value when a is later, a negative value when a is
	 *         earlier
	 */
	public static int compareDateTime(Date a, Date b) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
		return Integer.signum(df.format(a).compareTo(df.format(b)));
	}

	/**
	 * 12-hour time with the AM/PM marker first, for example "PM 01:05".
	 */
	public static String get12TimeStr(Date date) {
		return new SimpleDateFormat("a hh:mm").format(date);
	}

	/**
	 * The short day name of a yyyyMMdd date in brackets, for example "(Mon)"; "" when the date
	 * cannot be read.
	 */
	public static String getDayOfTheWeek(String yyyyMMdd) {
		try {
			Date date = new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
			return "(" + new SimpleDateFormat("E").format(date) + ")";
		} catch (ParseException e) {
			return "";
		}
	}
}
