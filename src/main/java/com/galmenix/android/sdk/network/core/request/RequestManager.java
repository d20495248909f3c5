/*
 * Forwards send unchanged to the core RequestManager.execute, so requests sent through this class
 * take the same path and reach the same listener or error listener as those sent there.
 */
package com.galmenix.android.sdk.network.core.request;

import android.content.Context;

import com.android.volley.Response;
import com.galmenix.android.sdk.request.RequestSpec;

public class RequestManager {
    public static <T> void send(Context context, RequestSpec<T> request, Response.Listener<T> listener,
                                Response.ErrorListener errorListener) {
        com.galmenix.android.sdk.core.request.net.RequestManager.execute(context, request, listener, errorListener);
    }
}
