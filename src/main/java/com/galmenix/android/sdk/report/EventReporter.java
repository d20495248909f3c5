/*
 * Passes IM events to the server's event log through Log.record; the values map is passed on as
 * given.
 */
package com.galmenix.android.sdk.report;

import android.content.Context;

import com.galmenix.android.sdk.module.video.data.Log;

import java.util.HashMap;

/**
 * IM events (forced offline, expired signature, disconnect) for the server's event log, with no order.
 */
public class EventReporter {
    public static void report(Context context, HashMap<String, Object> values) {
        // The null stands where an order would go, because these events belong to no order.
        Log.record(context, null, values);
    }
}
