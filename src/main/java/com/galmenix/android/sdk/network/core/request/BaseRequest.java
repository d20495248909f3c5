/*
 * RequestSpec subclass whose subclasses give their path through getUrlPath; getPath returns that
 * value unchanged.
 */
package com.galmenix.android.sdk.network.core.request;

import com.galmenix.android.sdk.request.RequestSpec;

import java.util.HashMap;

/**
 * RequestSpec whose path is named getUrlPath.
 */
public abstract class BaseRequest<T> extends RequestSpec<T> {
    public BaseRequest(HashMap<String, Object> params, HashMap<String, Object> requestBody) {
        super(params, requestBody);
    }

    /**
     * Called every time getPath is read, so the value is not cached here.
     */
    public abstract String getUrlPath();

    @Override
    public String getPath() {
        return getUrlPath();
    }
}
