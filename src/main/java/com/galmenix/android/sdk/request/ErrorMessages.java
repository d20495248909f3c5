/*
 * Maps a Volley failure object to a message for display and to a numeric code. getErrorMessage
 * checks types in a fixed order and the first match wins: parse errors, timeouts, server or auth
 * failures (with the HTTP status when a response exists), network or no-connection failures, then
 * any other VolleyError's own message.
 */
package com.galmenix.android.sdk.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorMessages {
    public static String getErrorMessage(Object error) {
        if (error instanceof ParseError) {
            return "数据解析异常";
        } else if (error instanceof TimeoutError) {
            return "网络不给力，请求超时";
        } else if (isServerError(error)) {
            return getNetworkErrorMessage(error);
        } else if (isNetworkError(error)) {
            return "网络连接失败";
        } else if (error instanceof VolleyError) {
            return ((VolleyError) error).getMessage();
        }
        // Anything that is not a VolleyError, null included, gets the unknown-error text.
        return "请求异常:未知";
    }

    /**
     * -3 marks an error that carries no server status.
     */
    public static int getErrorCode(Object e) {
        // Only the SDK's VolleyError subtype, which ApiRequest builds with the server status, has
        // a code; every other object, null included, gets -3.
        if (e instanceof com.galmenix.android.sdk.base.net.volley.VolleyError) {
            return ((com.galmenix.android.sdk.base.net.volley.VolleyError) e).getCode();
        }
        return -3;
    }

    private static boolean isNetworkError(Object error) {
        return error instanceof NetworkError || error instanceof NoConnectionError;
    }

    private static boolean isServerError(Object error) {
        // AuthFailureError is grouped with ServerError so both show the HTTP status when a
        // response is attached.
        return error instanceof ServerError || error instanceof AuthFailureError;
    }

    private static String getNetworkErrorMessage(Object error) {
        if (error instanceof VolleyError) {
            NetworkResponse response = ((VolleyError) error).networkResponse;
            // The status code is appended to the generic text, so a 503 reply shows that text
            // followed by 503; without a response only the generic text remains.
            if (response != null) {
                return "请求异常：" + response.statusCode;
            }
        }
        return "请求异常";
    }
}
