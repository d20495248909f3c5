/*
 * Returns the headers that RequestParams.buildHeaders(true) builds, for a request that is sent
 * outside Volley, such as the file upload.
 */
package com.galmenix.android.sdk.net.request;

import com.galmenix.android.sdk.request.RequestParams;

import java.util.Map;

/**
 * Headers of a request sent outside Volley (the file upload): the base headers plus encryptString.
 */
public class RequestHeaders {
    public static Map<String, String> getHeaders() {
        return RequestParams.buildHeaders(true);
    }
}
