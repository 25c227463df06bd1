/*
 * Static helpers that format and parse date strings with SimpleDateFormat, turn second and minute
 * counts into clock-style text, and produce the current time shifted by offsets as yyyyMMddHHmm.
 * Parsing defaults to the compact yyyyMMddkkmmss layout. Instead of throwing, the parsing methods
 * return an empty string, null or -1 when the input is empty or fails to parse, so callers check
 * for those values. The picker dialogs seed their start time from getKorCurrentFormattedAddDate.
 */
package com.pelridor.pump.ppm.solution.util;

import android.content.Context;

import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static final String TAG = "DateUtil";

    /**
     * kk is the 1–24 hour, so midnight is written as 24 rather than 00 in this layout.
     */
    private static final String mDefaultFormat = "yyyyMMddkkmmss";

    /**
     * The private constructor means only the static members are used.
     */
    private DateUtil() {
    }

    public static String getCurrentFormattedDateString(String toFormat) {
        Date current = new Date(System.currentTimeMillis());
        // Uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(toFormat);
        return sdf.format(current);
    }

    public static String getFormattedDateString(String date, String toFormat) {
        return getFormattedDateString(date, mDefaultFormat, toFormat);
    }

    public static String getFormattedDateString(String date, String fromFormat, String toFormat) {
        // Empty input returns an empty string; a parse failure also ends with the empty string,
        // after the stack trace is printed.
        if (date.isEmpty()) return "";
        SimpleDateFormat sourceSdf = new SimpleDateFormat(fromFormat, Locale.getDefault());
        Date dateTemp;
        String dateStr = "";
        try {
            dateTemp = sourceSdf.parse(date);
            SimpleDateFormat targetSdf = new SimpleDateFormat(toFormat, Locale.getDefault());
            dateStr = targetSdf.format(dateTemp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static Date DATE(String date, String format) {
        // Empty input and parse failures both give null.
        if (date.isEmpty()) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both strings use yyyyMMddkkmmss. The result is end minus start in whole seconds, negative
     * when end is earlier, and -1 when either string fails to parse.
     */
    public static long getDateDiff(String start, String end) {
        Date dateStart = DATE(start, mDefaultFormat);
        Date dateEnd = DATE(end, mDefaultFormat);

        long result = -1;

        if (dateStart != null && dateEnd != null) {
            result = (dateEnd.getTime() - dateStart.getTime()) / 1000;
        }
        return result;
    }

    public static String SEC2STR(long sec) {
        // 3725 seconds gives hour 1 and remainder 125, so minute 2 and second 5: "01:02:05". Hours
        // are not wrapped, so 90000 gives "25:00:00".
        long hour = sec / 3600;
        long mod = sec % 3600;
        long minute = mod / 60;
        long second = mod % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String MIN2STR(long minute) {
        // 135 minutes gives "02:15".
        long hour = minute / 60;
        long mod = minute % 60;
        return String.format("%02d:%02d", hour, mod);
    }

    public static String MIN2STR(long minute, String hourStr, String minStr) {
        long hour = minute / 60;
        long mod = minute % 60;
        // Leaves out a zero part: 45 gives 45 with minStr, 120 gives 2 with hourStr, and 135 gives
        // 2 with hourStr then 15 with minStr; 0 falls into the first case.
        if (hour == 0) {
            return String.format("%d%s", mod, minStr);
        } else if (mod == 0) {
            return String.format("%d%s", hour, hourStr);
        } else {
            return String.format("%d%s %d%s", hour, hourStr, mod, minStr);
        }
    }


    public static String getDateStr(Context ctx, Date date) {
        // The pattern comes from a string resource, so the output follows the app's localized
        // text.
        SimpleDateFormat df = new SimpleDateFormat(ctx.getString(R.string.schedule_date_format1));
        return df.format(date);
    }

    public static String getDateStr2(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(date);
    }

    public static String getTimeStr(Context ctx, Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat(ctx.getString(R.string.schedule_time_format1));
        return sdf.format(time);
    }

    public static String getHourStr(Context ctx, Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat(ctx.getString(R.string.schedule_hour_format));
        return sdf.format(time);
    }

    public static String getMinuteStr(Context ctx, Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat(ctx.getString(R.string.schedule_minute_format));
        return sdf.format(time);
    }


    /**
     * Parameters are ordered year, day, month, and the adds run in that order, so the day is added
     * before the month. The calendar and the formatter both use Asia/Seoul, so the 12-character
     * yyyyMMddHHmm string is in that zone whatever the device's zone.
     */
    public static String getKorCurrentFormattedAddDate(int year, int day, int month, int hour, int mimute) {
        Date current = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(current);
        instance.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        instance.add(Calendar.YEAR, year);
        instance.add(Calendar.DATE, day);
        instance.add(Calendar.MONTH, month);
        instance.add(Calendar.HOUR, hour);
        instance.add(Calendar.MINUTE, mimute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return sdf.format(instance.getTime());
    }

    /**
     * Applies the same shifts as above, but in the device's default time zone.
     */
    public static String getCurrentFormattedAddDate(int year, int day, int month, int hour, int mimute) {
        Date current = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(current);
        instance.add(Calendar.YEAR, year);
        instance.add(Calendar.DATE, day);
        instance.add(Calendar.MONTH, month);
        instance.add(Calendar.HOUR, hour);
        instance.add(Calendar.MINUTE, mimute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        return sdf.format(instance.getTime());
    }
}
