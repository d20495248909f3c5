/*
 * Reads the screen size class from the current configuration to tell tablets from phones; isPad
 * returns the same answer as isTablet.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {
    /**
     * A large or extra-large screen, the way the system tells tablets apart.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits: NORMAL (2) gives false, while LARGE (3) and XLARGE
        // (4) give true.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }
}
