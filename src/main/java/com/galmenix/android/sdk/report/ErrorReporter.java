package com.galmenix.android.sdk.report;

import android.util.Log;

/**
 * Call statistics: queued orders and failures are written to the log.
 */
public final class ErrorReporter {
    private static final String TAG = "HH.report";

    public static void reportCallQueued() {
        Log.i(TAG, "call queued");
    }

    public static void reportError(String message) {
        Log.w(TAG, "call failed: " + message);
    }

    public static void reportError(int code) {
        Log.w(TAG, "call failed, code " + code);
    }
}
