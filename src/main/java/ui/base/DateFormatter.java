/*
 * Formats the current time, or a given time in milliseconds, with a pattern.
 */
package ui.base;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The current time in the pattern; characters other than pattern letters stay as they are.
     */
    public static String format(String pattern) {
        return format(now(), pattern);
    }

    public static String format(long time, String pattern) {
        // A new SimpleDateFormat is made per call, since its instances keep state; it uses the
        // default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
