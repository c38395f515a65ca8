/*
 * Four names for the running device's SDK level, each fixed when the class loads.
 */
package ui.base;

import android.os.Build;

public class BuildInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final int sdkLevel = Build.VERSION.SDK_INT;
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
