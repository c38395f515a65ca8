/*
 * Rounds doubles to a fixed number of decimal places.
 */
package core.view.base;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    /**
     * The value rounded half up to that many decimal places.
     */
    public static double roundTo(double value, int places) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored just
        // below itself, rounds to 2.67 at two places.
        return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
