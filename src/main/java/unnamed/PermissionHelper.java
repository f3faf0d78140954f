/*
 * Answers whether the app may record, by asking ContextCompat about both permissions for the given
 * context.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Recording needs both the storage and the microphone permission.
 */
public class PermissionHelper {
    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are both granted; once the
     * first check fails, the second is not made.
     */
    public static boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
