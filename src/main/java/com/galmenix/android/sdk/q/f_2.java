package com.galmenix.android.sdk.q;

/**
 * Result of AlvoLin.login.
 */
public interface f_2 {
    void onSuccess();

    void onError(String errorMessage);
}
