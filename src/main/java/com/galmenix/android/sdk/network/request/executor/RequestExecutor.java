/*
 * Forwards execute unchanged to the core RequestManager, so the request, context and both
 * listeners are handled exactly as by a direct call.
 */
package com.galmenix.android.sdk.network.request.executor;

import android.content.Context;

import com.android.volley.Response;
import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.request.RequestSpec;

public class RequestExecutor {
    public static <T> void execute(Context context, RequestSpec<T> request, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        RequestManager.execute(context, request, listener, errorListener);
    }
}
