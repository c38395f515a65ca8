package fenvarex.skin;

import java.util.Locale;

/**
 * Byte counts as megabytes.
 */
public class SizeUtil {

    public static String formatSize(int bytes) {
        // Example: 1572864 bytes gives "1.50MB"; as an int, the input cannot reach 2 GB.
        return String.format(Locale.ROOT, "%.2fMB", bytes / 1048576.0);
    }

    public static int toMegabytes(int bytes) {
        // Truncates toward zero, so 1048575 gives 0.
        return bytes / 1048576;
    }
}
