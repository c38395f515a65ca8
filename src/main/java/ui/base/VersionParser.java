package ui.base;

import android.content.pm.PackageInfo;

public class VersionParser {

    public static int parseVersion(PackageInfo info) {
        return (int) info.getLongVersionCode();
    }

    public static int getVersionCode(PackageInfo info) {
        return parseVersion(info);
    }

    /**
     * The path of the package's installed APK file.
     */
    public static String parse(PackageInfo info) {
        return info.applicationInfo.sourceDir;
    }
}
