package com.galmenix.android.sdk.core.request.net;

import com.galmenix.android.sdk.request.RequestSpec;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * RequestSpec under the names its subclasses use: getType is the response type, getUrl the path.
 */
public abstract class BaseRequest<T> extends RequestSpec<T> {
    public BaseRequest(HashMap<String, Object> params, HashMap<String, Object> requestBody) {
        super(params, requestBody);
    }

    public abstract Type getType();

    public abstract String getUrl();

    @Override
    public Type getResponseType() {
        return getType();
    }

    @Override
    public String getPath() {
        return getUrl();
    }
}
