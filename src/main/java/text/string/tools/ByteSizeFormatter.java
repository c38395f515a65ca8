/*
 * Turns a byte count into decimal digits, with a minus sign first when it is negative.
 */
package text.string.tools;

public class ByteSizeFormatter {

    /**
     * The byte count as plain digits, which callers parse back as a number.
     */
    public static String format(long bytes) {
        return String.valueOf(bytes);
    }
}
