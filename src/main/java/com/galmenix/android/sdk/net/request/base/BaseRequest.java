/*
 * RequestSpec subclass that lets a request say whether it needs a session by overriding needsAuth,
 * which isSessionRequired returns.
 */
package com.galmenix.android.sdk.net.request.base;

import com.galmenix.android.sdk.request.RequestSpec;

import java.util.HashMap;

/**
 * RequestSpec whose session flag is named needsAuth.
 */
public abstract class BaseRequest<T> extends RequestSpec<T> {
    public BaseRequest(HashMap<String, Object> params, HashMap<String, Object> requestBody) {
        super(params, requestBody);
    }

    /**
     * Defaults to true; a request that may be sent without a session overrides this to return
     * false.
     */
    public boolean needsAuth() {
        return true;
    }

    @Override
    public boolean isSessionRequired() {
        return needsAuth();
    }
}
