/*
 * Shows plug-in messages as short toasts and ignores calls that arrive without a context.
 */
package app.rtc.plugin.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the plug-ins' messages.
 */
public final class ToastHelper {

    /**
     * Static use only; no instances.
     */
    private ToastHelper() {
    }

    /**
     * Does nothing without a context (a disposed view has none).
     */
    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
