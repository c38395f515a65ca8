/*
 * Thin wrappers over String, most of which forward unchanged; equal and same are aliases of
 * equals, and slice of substring. Only equals and its aliases accept null; the others throw
 * NullPointerException on a null text.
 */
package text.string.tools;

/**
 * String helpers. substring takes an inclusive end index; substringTo is the first n characters
 * and substringFrom the rest from an index. Indexes out of range give the nearest valid result
 * rather than an exception.
 */
public class StringUtil {

    public static boolean equals(String a, String b) {
        // Two nulls are equal, but null and "" are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(String a, String b) {
        return equals(a, b);
    }

    public static boolean same(String a, String b) {
        return equals(a, b);
    }

    public static boolean notEquals(String a, String b) {
        return !equals(a, b);
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    /**
     * A negative from counts as 0, and a from past the end gives -1, as in String.indexOf.
     */
    public static int indexOf(String text, String part, int from) {
        return text.indexOf(part, from);
    }

    public static int lastIndexOf(String text, String part, int from) {
        return text.lastIndexOf(part, from);
    }

    /**
     * The characters from start to end, both included.
     */
    public static String substring(String text, int start, int end) {
        int from = Math.max(start, 0);
        // Example: "hello" from 1 to 3 gives "ell"; an end past the text is cut to its length, and
        // a start after the end gives "".
        int to = Math.min(end + 1, text.length());
        return from >= to ? "" : text.substring(from, to);
    }

    public static String slice(String text, int start, int end) {
        return substring(text, start, end);
    }

    /**
     * The first count characters.
     */
    public static String substringTo(String text, int count) {
        // Example: "hello" with 3 gives "hel"; a negative count gives "" and a count past the
        // length gives the whole text.
        return text.substring(0, Math.max(0, Math.min(count, text.length())));
    }

    /**
     * The characters from index to the end.
     */
    public static String substringFrom(String text, int index) {
        // Example: "hello" from 3 gives "lo"; an index past the end gives "" and a negative one
        // the whole text.
        return text.substring(Math.max(0, Math.min(index, text.length())));
    }

    /**
     * The text between the first from marker and the next to marker after it, with the markers
     * when withMarkers is set; empty when either is missing.
     */
    public static String between(String text, String from, String to, boolean withMarkers) {
        int start = text.indexOf(from);
        if (start < 0) {
            return "";
        }
        // The search for the end marker starts after the whole start marker, so the two markers
        // cannot overlap. Example: "a[b]c" with "[" and "]" gives "b", or "[b]" with markers.
        int end = text.indexOf(to, start + from.length());
        if (end < 0) {
            return "";
        }
        return withMarkers ? text.substring(start, end + to.length()) : text.substring(start + from.length(), end);
    }

    /**
     * 0 when the text is not a number in that radix.
     */
    public static int parseInt(String text, int radix) {
        try {
            // Spaces around the number are trimmed first and a leading + or - is accepted; values
            // out of int range and a radix outside 2 to 36 also give 0, but a null text throws
            // NullPointerException from trim.
            return Integer.parseInt(text.trim(), radix);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toLowerCase(String text) {
        // Uses the default locale, so under a Turkish locale "I" becomes a dotless ı.
        return text.toLowerCase();
    }
}
