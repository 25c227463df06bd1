/*
 * Static helpers that format chat times: a twelve-hour label with localized AM or PM strings for
 * now or for a given Date, the current time as a 14-digit timestamp, and a push-message time that
 * falls back to now. All parsing and formatting use the pattern "yyyyMMddkkmmss".
 */
package com.pelridor.pump.ppm.solution.ui.chat;

import android.content.Context;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Chatting {

    public static final int GET_CHAT_COUNT = 100;
    public static final int GET_CHAT_COUNT_10 = 10;
    public static final int GET_CHAT_COUNT_FIRST = 1;

    private Chatting() {}

    /**
     * Uses the current time; for example 14:05 gives the PM string followed by "02:05".
     */
    public static String getChatTime(Context context) {
        String string_am = context.getResources().getString(R.string.string_am);
        String string_pm = context.getResources().getString(R.string.string_pm);

        GregorianCalendar cal = new GregorianCalendar();

        int time_pm = cal.get(Calendar.AM_PM);
        // Calendar.HOUR runs from 0 to 11, so noon reads as 0 here.
        int time_hour = cal.get(Calendar.HOUR);
        int time_minite = cal.get(Calendar.MINUTE);

        String strTimePmAm = string_pm;

        if(time_pm == Calendar.AM) {
            strTimePmAm = string_am;
        }

        // Changes PM hour 0 to 12, so 12:30 prints as PM 12:30; in the AM half hour 0 is kept, so
        // 00:30 prints as AM 00:30.
        if(time_pm == Calendar.PM && time_hour == 0) {
            time_hour = 12;
        }

        LogUtil.d("chat", "msg receive time : " + String.format("%s %02d:%02d", strTimePmAm, time_hour, time_minite));

        return String.format("%s %02d:%02d", strTimePmAm, time_hour, time_minite);
    }

    public static String getChatTime(Context context, Date date) {

        // A null Date, including one from a failed parse, gives an empty label.
        if(null == date) {
            return "";
        }

        String string_am = context.getResources().getString(R.string.string_am);
        String string_pm = context.getResources().getString(R.string.string_pm);

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);

        int time_pm = cal.get(Calendar.AM_PM);
        int time_hour = cal.get(Calendar.HOUR);
        int time_minite = cal.get(Calendar.MINUTE);

        String strTimePmAm = string_pm;

        if(time_pm == Calendar.AM) {
            strTimePmAm = string_am;
        }

        if(time_pm == Calendar.PM && time_hour == 0) {
            time_hour = 12;
        }

        LogUtil.d("chat", "getCurrentTimePmAmHourMinite, msg receive time : " + String.format("%s %02d:%02d", strTimePmAm, time_hour, time_minite));

        return String.format("%s %02d:%02d", strTimePmAm, time_hour, time_minite);
    }

    /**
     * Returns the current time as "yyyyMMddkkmmss", the same form that ChatData and
     * getChatTimeForPush parse.
     */
    public static String getChatCreateTime() {
        SimpleDateFormat curTime = new SimpleDateFormat("yyyyMMddkkmmss", Locale.getDefault());
        String today = curTime.format(new Date());

        System.out.println(today);
        return today;
    }

    public static String getChatTimeForPush(Context context, String messageReceiveTime) {

        LogUtil.d("chat", "getMessageReceiveTimeFromPush 1 : " + messageReceiveTime);

        String strReceiveTime = "";
        // A null or empty receive time means no timestamp came with the push, so the current time
        // is used instead.
        if(null == messageReceiveTime || "".equals(messageReceiveTime)) {
            strReceiveTime = getChatTime(context);
        } else {
            Date date = null;
            // This formatter uses the default locale implicitly; a parse failure leaves date null,
            // and the two-argument getChatTime then returns an empty label.
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyyMMddkkmmss");

            try {
                date = fullFormat.parse(messageReceiveTime);
            } catch (ParseException e){
                e.printStackTrace();
            }

            strReceiveTime = getChatTime(context, date);

            LogUtil.d("chat", "getMessageReceiveTimeFromPush 2 : " + strReceiveTime);
        }

        return strReceiveTime;
    }

}
