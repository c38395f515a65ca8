/*
 * Regex helpers over plain strings: find and findGroups give the same whole-match list as findAll,
 * and split goes straight to String.split.
 */
package app.io;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression search: every whole match of the pattern in the text, in order.
 */
public class TextSearch {

    /**
     * A null text gives an empty array instead of an exception, and the pattern is compiled again
     * on every call. Example: text "a1b22" with regex "\\d+" gives ["1", "22"].
     */
    public static String[] findAll(String text, String regex) {
        ArrayList<String> matches = new ArrayList<>();
        if (text != null) {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        }
        return matches.toArray(new String[0]);
    }

    public static String[] find(String text, String regex) {
        return findAll(text, regex);
    }

    public static String[] findGroups(String text, String regex) {
        return findAll(text, regex);
    }

    /**
     * Unlike the others, this throws on a null text, and String.split drops trailing empty
     * strings.
     */
    public static String[] split(String text, String regex) {
        return text.split(regex);
    }
}
