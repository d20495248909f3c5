/*
 * Posts call events to "/log/event" without waiting for a reply. Each record or report overload
 * fills a parameter map with an action and its values. send then adds the order id and executes a
 * CommentRequest through RequestManager. Its success and error callbacks are empty, so the outcome
 * of a post never reaches the caller.
 */
package com.galmenix.android.sdk.module.video.data;

import android.content.Context;

import com.galmenix.android.sdk.core.request.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Call events for the server's event log; replies are ignored.
 */
public class Log {
    public static class NetInfo {
        public final int quality;

        public NetInfo(int quality) {
            this.quality = quality;
        }
    }

    public static void record(Context context, String orderId, NetInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "net_quality");
        params.put("quality", info.quality);
        send(context, orderId, params);
    }

    public static void record(Context context, String orderId, Map<String, Object> values) {
        // Copies the map, so the caller's map stays unchanged when send adds orderId.
        send(context, orderId, new HashMap<>(values));
    }

    public static void report(Context context, String orderId, String event, Map<String, Object> extra) {
        HashMap<String, Object> params = extra == null ? new HashMap<>() : new HashMap<>(extra);
        // The event name is put after the extras are copied, so an "action" key in extra is
        // replaced.
        params.put("action", event);
        send(context, orderId, params);
    }

    private static void send(Context context, String orderId, HashMap<String, Object> params) {
        // A null order id still produces an orderId parameter instead of leaving it out. Because
        // this put runs last, it also replaces any orderId already in the map.
        params.put("orderId", orderId == null ? "" : orderId);
        RequestManager.execute(context, new CommentDC.CommentRequest("/log/event", params), data -> {
        }, error -> {
        });
    }
}
