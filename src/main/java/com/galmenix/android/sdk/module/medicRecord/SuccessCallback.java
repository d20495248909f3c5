/*
 * Declares a no-argument callback for reporting that an operation succeeded.
 */
package com.galmenix.android.sdk.module.medicRecord;

public interface SuccessCallback {
    void onSuccess();
}
