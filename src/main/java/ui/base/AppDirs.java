/*
 * Maps many path names onto two real locations: most return the app's external files directory,
 * and the rest return the shared storage root from StorageChecker, with one adding the standard
 * Pictures folder. Callers pass a Context so the first group can ask the platform for the app's
 * folder. Nothing is cached, so each call asks again. The last two methods hand back the package
 * manager and package name of the same Context.
 */
package ui.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * Where the app keeps its files. Every name for the app's own data (the i and x files, the
 * file/... tree, the markers) is the app's external files directory, so a file written under one
 * name is read under another. The shared base is the root of shared storage, where the
 * 皮肤安装 download folder lives; pictures go to the shared Pictures folder.
 */
public class AppDirs {

    public static String externalDir(Context context) {
        // getExternalFilesDir(null) names the app-specific folder on external storage. Every alias
        // in the first group returns this same path, so callers that pick different names still
        // meet in one folder.
        return context.getExternalFilesDir(null).getPath();
    }

    public static String rootDir(Context context) {
        return externalDir(context);
    }

    public static String getSkinRoot(Context context) {
        return externalDir(context);
    }

    public static String getAppDir(Context context) {
        return externalDir(context);
    }

    public static String getStorageDir(Context context) {
        return externalDir(context);
    }

    public static String getRootDir(Context context) {
        return externalDir(context);
    }

    public static String tempDir(Context context) {
        return externalDir(context);
    }

    public static String getDataDir(Context context) {
        return externalDir(context);
    }

    public static String getBaseDir(Context context) {
        return externalDir(context);
    }

    public static String getHomeDir(Context context) {
        return externalDir(context);
    }

    public static String getInternalDir(Context context) {
        return externalDir(context);
    }

    public static String dataDir(Context context) {
        return externalDir(context);
    }

    public static String getSkinDataDir(Context context) {
        return externalDir(context);
    }

    public static String getSkinDir(Context context) {
        return externalDir(context);
    }

    public static String getIconDir(Context context) {
        return externalDir(context);
    }

    public static String getCacheDir(Context context) {
        return externalDir(context);
    }

    public static String internalDir(Context context) {
        return externalDir(context);
    }

    public static String filesDir(Context context) {
        return externalDir(context);
    }

    public static String getInfoDir(Context context) {
        return externalDir(context);
    }

    public static String getFileDir(Context context) {
        return externalDir(context);
    }

    public static String baseDir(Context context) {
        // The root comes from StorageChecker and is the same for every Context passed in; the
        // argument is not used.
        return StorageChecker.getRootPath();
    }

    public static String skinRoot(Context context) {
        return baseDir(context);
    }

    public static String getExternalDir(Context context) {
        return baseDir(context);
    }

    public static String getInstallDir(Context context) {
        return baseDir(context);
    }

    public static String getFontDir(Context context) {
        return baseDir(context);
    }

    public static String getImageDir(Context context) {
        // The standard Pictures folder name is joined to the shared root with a slash, giving root
        // + "/Pictures".
        return baseDir(context) + "/" + Environment.DIRECTORY_PICTURES;
    }

    public static PackageManager packageManager(Context context) {
        return context.getPackageManager();
    }

    public static String packageName(Context context) {
        return context.getPackageName();
    }
}
