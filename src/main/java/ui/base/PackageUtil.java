/*
 * Looks up a package's info without making the caller handle the checked exception.
 */
package ui.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(PackageManager manager, String packageName, int flags) {
        try {
            return manager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported as null rather than thrown, so callers must check for
            // null.
            return null;
        }
    }
}
