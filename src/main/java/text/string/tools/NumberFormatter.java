/*
 * Turns an int into its decimal digits.
 */
package text.string.tools;

public class NumberFormatter {

    public static String format(int value) {
        return String.valueOf(value);
    }
}
