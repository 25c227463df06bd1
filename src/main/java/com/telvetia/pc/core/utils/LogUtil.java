/*
 * Logging helpers for five levels that, according to two CorePreferences flags checked on each
 * call, send a message to logcat, append it to log.txt in the log directory, or both. The
 * Throwable overloads join the message and a stack trace, then reuse the plain overload of the
 * same level or go straight to saveLog. saveLog timestamps each line and, in partial mode, keeps
 * only one tag and restarts the file every two days, tracked in the static startTimeMills.
 */
package com.telvetia.pc.core.utils;

import android.content.Context;
import android.util.Log;

import com.telvetia.pc.core.preferences.CorePreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

    private final static String TAG = "LogUtil";
    private final static String LOG_FILE = "log.txt";
    /**
     * Start of the current partial-save file in epoch milliseconds, shared by all calls; it is 0
     * outside partial mode, so the first tagged write after switching starts a fresh file.
     */
    private static long startTimeMills;

    private LogUtil() {
    }

    /**
     * The two flags are tested separately, so one call may reach both logcat and the file.
     */
    public static void d(Context context, String tag, String message) {

        if (CorePreferences.getInstance(context).isPrintLog())
            Log.d(tag, StringUtil.nullToBlankTrim(message));

        if (CorePreferences.getInstance(context).isSaveFileLog())
            saveLog(context, tag, StringUtil.nullToBlankTrim(message));
    }

    public static void d(Context context, String tag, String message, Throwable throwable) {
        // Returns before building the stack trace when neither sink is on.
        if (CorePreferences.getInstance(context).isPrintLog() == false && CorePreferences.getInstance(context).isSaveFileLog()==false)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.nullToBlankTrim(message));
        stringBuilder.append('\n');
        stringBuilder.append(LogUtil.getStackTraceString(throwable));
        
        // With printing on, the plain d overload also saves the combined text when file logging is
        // on; otherwise file logging must be on, given the early return, so only the file receives
        // it.
        if (CorePreferences.getInstance(context).isPrintLog())
            d(context, tag, stringBuilder.toString());
        else
            saveLog(context, tag, stringBuilder.toString());
    }

    public static void e(Context context, String tag, String message) {

        if (CorePreferences.getInstance(context).isPrintLog())
            Log.e(tag, StringUtil.nullToBlankTrim(message));

        if (CorePreferences.getInstance(context).isSaveFileLog())
            saveLog(context, tag, StringUtil.nullToBlankTrim(message));
    }

    /**
     * Same routing as the Throwable overload of d, at error level.
     */
    public static void e(Context context, String tag, String message, Throwable throwable) {
        if (CorePreferences.getInstance(context).isPrintLog() == false && CorePreferences.getInstance(context).isSaveFileLog()==false)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.nullToBlankTrim(message));
        stringBuilder.append('\n');
        stringBuilder.append(LogUtil.getStackTraceString(throwable));
        
        if (CorePreferences.getInstance(context).isPrintLog())
            e(context, tag, stringBuilder.toString());
        else
            saveLog(context, tag, stringBuilder.toString());
    }

    public static void i(Context context, String tag, String message) {

        if (CorePreferences.getInstance(context).isPrintLog())
            Log.i(tag, StringUtil.nullToBlankTrim(message));

        if (CorePreferences.getInstance(context).isSaveFileLog())
            saveLog(context, tag, StringUtil.nullToBlankTrim(message));
    }

    public static void i(Context context, String tag, String message, Throwable throwable) {
        if (CorePreferences.getInstance(context).isPrintLog() == false && CorePreferences.getInstance(context).isSaveFileLog()==false)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.nullToBlankTrim(message));
        stringBuilder.append('\n');
        stringBuilder.append(LogUtil.getStackTraceString(throwable));
        
        if (CorePreferences.getInstance(context).isPrintLog())
            i(context, tag, stringBuilder.toString());
        else
            saveLog(context, tag, stringBuilder.toString());
    }

    public static void v(Context context, String tag, String message) {

        if (CorePreferences.getInstance(context).isPrintLog())
            Log.v(tag, StringUtil.nullToBlankTrim(message));

        if (CorePreferences.getInstance(context).isSaveFileLog())
            saveLog(context, tag, StringUtil.nullToBlankTrim(message));
    }

    public static void v(Context context, String tag, String message, Throwable throwable) {
        if (CorePreferences.getInstance(context).isPrintLog() == false && CorePreferences.getInstance(context).isSaveFileLog()==false)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.nullToBlankTrim(message));
        stringBuilder.append('\n');
        stringBuilder.append(LogUtil.getStackTraceString(throwable));

        if (CorePreferences.getInstance(context).isPrintLog())
            v(context, tag, stringBuilder.toString());
        else
            saveLog(context, tag, stringBuilder.toString());
    }

    public static void w(Context context, String tag, String message) {

        if (CorePreferences.getInstance(context).isPrintLog())
            Log.w(tag, StringUtil.nullToBlankTrim(message));

        if (CorePreferences.getInstance(context).isSaveFileLog())
            saveLog(context, tag, StringUtil.nullToBlankTrim(message));
    }

    public static void w(Context context, String tag, String message, Throwable throwable) {
        if (CorePreferences.getInstance(context).isPrintLog() == false && CorePreferences.getInstance(context).isSaveFileLog()==false)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.nullToBlankTrim(message));
        stringBuilder.append('\n');
        stringBuilder.append(LogUtil.getStackTraceString(throwable));

        if (CorePreferences.getInstance(context).isPrintLog())
            w(context, tag, stringBuilder.toString());
        else
            saveLog(context, tag, stringBuilder.toString());
    }

    /**
     * A null throwable gives an empty string, so a Throwable overload called with null logs the
     * message followed by a bare newline.
     */
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        StringWriter logWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(logWriter);
        throwable.printStackTrace(writer);
        return logWriter.toString();
    }

    private static void saveLog(Context context, String tag, String message) {

        final boolean isPartialSave = CorePreferences.getInstance(context).isPartialSaveFileLog();
        boolean isPartialSaveReady = false;

        if (isPartialSave) {
            // In partial mode, entries with any other tag are dropped even though file logging is
            // on.
            if (tag.equals("PARTIAL_SAVE_LOG_TAG") == false) {
                return;
            }

            long currentTimeMills = System.currentTimeMillis();

            // 1000*60*60*24*2 is 172,800,000 ms, two days, which fits in an int. Example: started
            // at T, a write at T plus three days restarts the file; a clock set back before T
            // gives a negative gap and restarts it too.
            if (currentTimeMills - startTimeMills > 1000 * 60 * 60 * 24 * 2 || currentTimeMills - startTimeMills < 0) {
                startTimeMills = currentTimeMills;
                isPartialSaveReady = true;
            }

        }
        else {
            // Outside partial mode the timer is cleared, so re-entering partial mode restarts the
            // file at its first tagged write.
            startTimeMills = 0;
        }

        BufferedWriter out = null;

        try {

            // A new formatter on each call, since SimpleDateFormat instances are not safe to share
            // across threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

            // Partial lines omit the tag, as all of them carry the same one; otherwise each line
            // reads timestamp, colon, bracketed tag, then the message, ended by CRLF.
            if (isPartialSave) {
                message = String.format("%s : %s\r\n", format.format(new Date(System.currentTimeMillis())), message);
            }
            else {
                message = String.format("%s : [%s] %s\r\n", format.format(new Date(System.currentTimeMillis())), tag, message);
            }

            File file = new File(StorageUtil.getLogDirectory(context).getPath(), LOG_FILE);

            // The old file is deleted before the append below, so the new period starts empty and
            // its first entry records whether deletion succeeded.
            if (isPartialSaveReady) {
                if (file.exists()) {
                    boolean isDeleteSuccess = file.delete();
                    // The note follows the CRLF of the formatted message, so it appears as its own
                    // line starting with " => ".
                    message += " => previous logFile deleted. : isDeleteSuccess = " + isDeleteSuccess + "\r\n";
                }
                else {
                    message += " => new logFile created.\r\n";
                }
            }

            // Opened in append mode for each entry; the 1024-char buffer is flushed by the close
            // in the finally block.
            out = new BufferedWriter(new FileWriter(file, true), 1024);

            out.write(message);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
