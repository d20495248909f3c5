/*
 * Converts dp to pixels and reads the screen size from the default display, looked up through the
 * application context.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {

    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75
        // + 0.5 = 14.25, truncated to 14 rather than 13.
        return (int) (dp * getDensity(context) + 0.5);
    }

    /**
     * 获取屏幕分辨率和Dpi
     * @param context android Context
     * @return getMetrics.widthPixels返回current device's width
     * getMetrics.heightPixels返回current device's height
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics=new DisplayMetrics();
        // The application context is used, so the metrics belong to the default display rather
        // than to the calling activity's window.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
