/*
 * Extends Volley's error with an integer server status code.
 */
package com.galmenix.android.sdk.base.net.volley;

/**
 * Volley error that also carries the server's status code (-1 when there is none).
 */
public class VolleyError extends com.android.volley.VolleyError {
    private int code = -1;

    public VolleyError(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * A wrapped cause leaves code at -1, which tells it apart from a server status.
     */
    public VolleyError(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }
}
