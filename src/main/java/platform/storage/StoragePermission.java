/*
 * Reports whether the app holds all-files storage access, via
 * Environment.isExternalStorageManager.
 */
package platform.storage;

import android.os.Environment;

public class StoragePermission {
    public static final boolean hasAllFilesAccess() {
        return Environment.isExternalStorageManager();
    }
}
