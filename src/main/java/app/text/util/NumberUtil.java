/*
 * Turns a long into its decimal digits, with a minus sign first when it is negative.
 */
package app.text.util;

public class NumberUtil {

    public static String toText(long value) {
        return String.valueOf(value);
    }
}
