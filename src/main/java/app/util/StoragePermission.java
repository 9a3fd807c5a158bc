/*
 * Reports whether external storage read or write permission is missing for an activity. A null or
 * finishing activity, or an API level below M, counts as nothing missing.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class StoragePermission {
    /**
     * check if storage permission missing
     */
    private static boolean hasStoragePermissionMissing(Activity activity) {
        // now check if write external permission
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Below M, storage permissions are granted at install time, so none is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Either permission alone being denied is enough to report a missing permission.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * check if storage permission missing
     */
    public static boolean needsStoragePermission(Activity activity) {
        // Public entry point that delegates to the private check.
        return hasStoragePermissionMissing(activity);
    }
}
