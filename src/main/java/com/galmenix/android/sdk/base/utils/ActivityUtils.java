package com.galmenix.android.sdk.base.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Checks whether a context is an Activity that can no longer show anything.
 */
public final class ActivityUtils {
    public static boolean isDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    public static boolean isFinishing(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || isDestroyed(context));
    }
}
