package base.util;

public class TimeFormatUtils {
    /**
     * Takes a count of seconds and zero-pads each part to two digits. For example, 3725 gives 1
     * hour, a remainder of 125, so 2 minutes and 5 seconds, which prints as "01:02:05". Hours of
     * 100 or more print all their digits.
     */
    public static String formatDuration(long gameTime) {
        long h = gameTime / 3600;
        long hourRemainder = gameTime % 3600;
        long m = hourRemainder / 60;
        long s = hourRemainder % 60;

        String hour = (h < 10 ? "0" + h : h) + ":";
        String minute = (m < 10 ? "0" + m : m) + ":";
        String second = "" + (s < 10 ? "0" + s : s);

        return hour + minute + second;
    }
}
