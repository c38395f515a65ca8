/*
 * Reads values from a PackageInfo that the PackageUtil lookup returns.
 */
package ui.base;

import android.content.pm.PackageInfo;

public class VersionParser {

    public static int getVersionCode(PackageInfo info) {
        // The cast keeps only the low 32 bits of the long version code.
        return (int) info.getLongVersionCode();
    }

    /**
     * The path of the package's installed APK file.
     */
    public static String getApkPath(PackageInfo info) {
        return info.applicationInfo.sourceDir;
    }
}
