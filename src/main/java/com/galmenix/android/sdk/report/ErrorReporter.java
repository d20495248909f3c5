/*
 * Writes call statistics to the log only: a queued call at info level, and a failure, by message
 * or by code, at error level.
 */
package com.galmenix.android.sdk.report;

import common.log.Logger;

/**
 * Call statistics: queued orders and failures are written to the log.
 */
public final class ErrorReporter {
    public static void reportCallQueued() {
        Logger.i("call queued");
    }

    public static void reportError(String message) {
        Logger.error("call failed: " + message);
    }

    public static void reportError(int code) {
        // The code is logged as a number, for example "call failed, code 404".
        Logger.error("call failed, code " + code);
    }
}
