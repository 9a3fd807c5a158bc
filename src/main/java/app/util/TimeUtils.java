/*
 * Formats millisecond durations as mm:ss and today's date as yyyyMMdd.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String formatDuration(long duration) {
        long seconds = duration / 1000;

        // calculate the hour, minutes and seconds
        long hours = seconds / 3600;
        // Minutes are taken within the hour. 3,725,000 ms is 3725 s, giving 2 minutes and 5
        // seconds.
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        // concatenate to final string
        String result = "";

        // Only minutes and seconds are printed, so the 3,725,000 ms example yields "02:05".
        result += (minutes < 10) ? (("0" + minutes) + ":") : minutes + ":";
        result += (seconds < 10) ? ("0" + seconds) : seconds;

        return result;

    }

    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII on any device. A new formatter per call means no
        // formatter is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format(new Date(System.currentTimeMillis()), simpleDateFormat);
    }

    private static String format(Date date, DateFormat format) {
        return format.format(date);
    }

}
