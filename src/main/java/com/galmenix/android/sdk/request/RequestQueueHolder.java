/*
 * Lazily creates one shared Volley queue under a class lock, preferring the application context so
 * the queue outlives any activity. That context is also kept in appContext, which SecurityCrypto
 * falls back to, and later calls ignore their context argument.
 */
package com.galmenix.android.sdk.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {
    public static Context appContext;
    private static RequestQueue queue;

    public static RequestQueue getRequestQueue(Context context) {
        synchronized (RequestQueueHolder.class) {
            if (queue == null) {
                Context appCtx = context.getApplicationContext();
                if (appCtx != null) {
                    context = appCtx;
                    appContext = appCtx;
                }
                queue = Volley.newRequestQueue(context);
            }
            return queue;
        }
    }
}
