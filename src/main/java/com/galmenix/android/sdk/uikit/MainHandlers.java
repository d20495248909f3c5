/*
 * Hands out Handlers bound to the main looper. createMainHandler makes a new one per call, while
 * getMainHandler creates one lazily and returns that same instance from then on, whatever context
 * is passed later.
 */
package com.galmenix.android.sdk.uikit;

import android.content.Context;
import android.os.Handler;

public class MainHandlers {
    private static Handler sharedHandler;
    public static final Handler createMainHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    public static Handler getMainHandler(Context context) {
        if (sharedHandler == null) {
            sharedHandler = new Handler(context.getMainLooper());
        }
        return sharedHandler;
    }
}
