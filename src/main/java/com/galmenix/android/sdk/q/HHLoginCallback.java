/*
 * Gets exactly one of two outcomes of a login: onSuccess, or onError with a message.
 */
package com.galmenix.android.sdk.q;

/**
 * Result of AlvoLin.login.
 */
public interface HHLoginCallback {
    void onSuccess();

    void onError(String errorMessage);
}
