package text.string.tools;

public class StringMeasure {

    public static int length(String text) {
        return text.length();
    }
}
