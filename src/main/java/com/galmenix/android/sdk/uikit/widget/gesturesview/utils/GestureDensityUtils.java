/*
 * Converts dp to pixels by delegating to GestureViews' own helper, so sizes match the library's
 * gesture math; dpToPx is an alias.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.utils;

import android.content.Context;

import com.alexvasilkov.gestures.internal.UnitsUtils;

/**
 * dp to pixels, as GestureViews computes it.
 */
public class GestureDensityUtils {
    public static float toPixels(Context context, float dp) {
        return UnitsUtils.toPixels(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return toPixels(context, dp);
    }
}
