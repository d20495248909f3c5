/*
 * Request settings kept in one place: the API base URL for a debug or release build, an origin
 * override read from a system property, and the base headers and fixed values the request builders
 * add.
 */
package com.galmenix.android.sdk.request;

import java.util.HashMap;

public final class RequestConfig {
    /**
     * The one setting that points every request, uploads included, at another server, e.g.
     * -Dgalmenix.server=http://127.0.0.1:8080 for the stand-in API server.
     */
    public static final String SERVER_PROPERTY = "galmenix.server";

    /**
     * A debug build uses the test host; anything else uses the production host.
     */
    static String getBaseUrl(boolean debug) {
        return debug ? "https://test.clinic-api.example/orderapp" : "https://sec.clinic-api.example/orderapp";
    }

    /**
     * Origin (scheme://host:port) that replaces the URL's own, or null to keep it.
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset, so -Dgalmenix.server= keeps each URL's own origin.
        return server == null || server.isEmpty() ? null : server;
    }

    /**
     * A new map on each call, so callers may add to it.
     */
    static HashMap<String, String> getBaseHeaders() {
        // A new map is built on every call, so one caller's added headers never reach another
        // request.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        return headers;
    }

    static Object getActionSource() {
        return "sdk";
    }

    static Object getVideoType() {
        return "trtc";
    }
}
