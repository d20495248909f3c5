/*
 * Plain RequestSpec subclass that adds nothing; its constructor passes the query params and body
 * to the parent unchanged.
 */
package com.galmenix.android.sdk.request.http.base;

import com.galmenix.android.sdk.request.RequestSpec;

import java.util.HashMap;

/**
 * RequestSpec under the name the card requests use.
 */
public abstract class BaseRequest<T> extends RequestSpec<T> {
    public BaseRequest(HashMap<String, Object> params, HashMap<String, Object> requestBody) {
        super(params, requestBody);
    }
}
