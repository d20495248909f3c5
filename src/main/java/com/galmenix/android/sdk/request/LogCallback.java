/*
 * Receiver for codes and messages that ErrorLogger forwards, registered through
 * ErrorLogger.setLogCallback.
 */
package com.galmenix.android.sdk.request;

public interface LogCallback {
    void onLog(int code,String message);
}
