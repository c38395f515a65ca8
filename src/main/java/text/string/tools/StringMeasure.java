/*
 * Counts UTF-16 chars, so one emoji outside the basic plane counts as 2.
 */
package text.string.tools;

public class StringMeasure {

    /**
     * 0 for a missing text, such as an absent intent extra.
     */
    public static int length(String text) {
        return text == null ? 0 : text.length();
    }
}
