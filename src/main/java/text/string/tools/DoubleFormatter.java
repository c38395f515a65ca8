/*
 * Prints doubles in plain notation, never with an exponent.
 */
package text.string.tools;

import java.math.BigDecimal;

public class DoubleFormatter {

    /**
     * The number without trailing zeros: 2.50 gives "2.5", 3.0 gives "3".
     */
    public static String format(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1", while NaN and
        // infinity throw NumberFormatException.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
