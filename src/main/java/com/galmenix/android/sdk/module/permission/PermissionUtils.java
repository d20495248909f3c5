/*
 * Checks and requests the runtime permissions for calls and photo access, choosing the photo
 * permission by Android version. The have methods only check. The ask methods start the system
 * request under fixed request codes, and the activity must match those codes when it receives the
 * result.
 */
package com.galmenix.android.sdk.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks. Request codes: 10000 call (camera + microphone), 10001 reading
 * photos, 10002 camera + photos for a file chooser.
 */
public class PermissionUtils {
    /**
     * Used by both the check and the request, so the two always cover the same pair.
     */
    private static final String[] CALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** Photo read access: READ_MEDIA_IMAGES from Android 13 on, READ_EXTERNAL_STORAGE before. */
    private static String readPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private static boolean granted(Context context, String... permissions) {
        for (String p : permissions) {
            // Returns false on the first missing permission, so every listed one must be granted;
            // an empty list counts as granted.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** What a video call needs: camera and microphone. */
    public static boolean havePermission(Context context) {
        return granted(context, CALL);
    }

    public static boolean haveCamera(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean haveReadSdcard(Context context) {
        return granted(context, readPermission());
    }

    public static void askForPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, CALL, 10000);
    }

    public static void askReadForPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{readPermission()}, 10001);
    }

    public static void askMediaPermissions(Activity activity) {
        // Asks for both permissions in one request, so a single result arrives under code 10002.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA, readPermission()}, 10002);
    }
}
