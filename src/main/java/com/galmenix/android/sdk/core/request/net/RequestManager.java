package com.galmenix.android.sdk.core.request.net;

import android.content.Context;

import com.android.volley.Response;
import com.galmenix.android.sdk.request.ApiRequest;
import com.galmenix.android.sdk.request.RequestQueueHolder;
import com.galmenix.android.sdk.request.RequestSpec;

/**
 * The one place requests are sent: replies arrive on the main thread.
 */
public class RequestManager {
    public static <T> void execute(Context context, RequestSpec<T> request, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        RequestQueueHolder.getRequestQueue(context).add(new ApiRequest<>(request, listener, errorListener));
    }
}
