package com.galmenix.android.sdk.base.utils;

import android.net.Uri;

import java.util.Map;

public class QueryUtils {
    /**
     * Joins the map as k=v&k=v; with encode the keys and values are URL-encoded. Null values are
     * left out.
     */
    public static String toQueryString(Map<String, Object> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            String value = String.valueOf(e.getValue());
            sb.append(encode ? Uri.encode(e.getKey()) : e.getKey()).append('=')
                    .append(encode ? Uri.encode(value) : value);
        }
        return sb.toString();
    }
}
