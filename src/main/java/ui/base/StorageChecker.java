/*
 * Answers questions about shared storage. All the access checks share one test, which picks by
 * Android version between the all-files-access grant and the two runtime storage permissions. The
 * aliases below all return that same result.
 */
package ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import ui.indicator.refresh.SkinHelper;

/**
 * Shared storage: its root, its free space, and whether the app may use it (the storage
 * permissions below Android 11, all-files access from Android 11 on).
 */
public class StorageChecker {

    public static String getRootPath() {
        return "/storage/emulated/0";
    }

    /**
     * The free space of shared storage in megabytes.
     */
    public static double getFreeSpace() {
        // Bytes are divided by 1048576 (1024 × 1024); for example, 2147483648 free bytes gives
        // 2048.0.
        return new StatFs(getRootPath()).getAvailableBytes() / 1048576.0;
    }

    public static boolean hasStorageAccess() {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        // Both permissions must be granted; the check uses the activity returned by
        // SkinHelper.getActivity().
        return SkinHelper.getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && SkinHelper.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission() {
        return hasStorageAccess();
    }

    public static boolean isGranted() {
        return hasStorageAccess();
    }

    public static boolean isAvailable() {
        return hasStorageAccess();
    }

    /**
     * Whether shared storage works the old way, with direct paths into other apps' folders.
     */
    public static boolean isLegacyStorage() {
        // Below Android 10 storage is always legacy; from Android 10 on, the platform reports
        // whether the app still runs in legacy mode.
        return Build.VERSION.SDK_INT < 29 || Environment.isExternalStorageLegacy();
    }

    public static boolean isStorageReady() {
        return hasStorageAccess();
    }
}
