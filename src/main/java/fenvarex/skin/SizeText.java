/*
 * Formats byte counts for display, with two decimals once the count reaches a kilobyte.
 */
package fenvarex.skin;

import java.util.Locale;

public class SizeText {

    /**
     * A byte count in the largest unit that keeps it at 1 or more: B, KB, MB or GB.
     */
    public static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Below 1024 the exact count prints with no decimals, so 1023 gives "1023B", while 1536
        // gives "1.50KB"; GB is the top unit, so 5 TB prints as "5120.00GB".
        return unit == 0 ? bytes + "B" : String.format(Locale.ROOT, "%.2f%s", size, units[unit]);
    }
}
