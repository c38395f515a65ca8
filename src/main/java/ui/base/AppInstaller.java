/*
 * Works on other apps by package name: one lookup through PackageUtil, and two activity starts
 * that each run in a new task.
 */
package ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Other apps: whether one is installed, starting it, and its page in the app store.
 */
public class AppInstaller {

    public static boolean isInstalled(Context context, String packageName) {
        return PackageUtil.getPackageInfo(context.getPackageManager(), packageName, 0) != null;
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // When the package declares no launcher entry, a bare MAIN intent limited to that package
        // is tried instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(packageName);
        }
        // Needed because the Context may be something other than an activity, which can't start
        // one outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
