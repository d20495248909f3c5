/*
 * The envelope the server's replies are parsed into, with the payload typed by T.
 */
package com.galmenix.android.sdk.base.model;

import android.text.TextUtils;

/**
 * The server's reply envelope: status 200 means success and data holds the payload.
 */
public class HHModel<T> {
    public int status;
    public T data;
    public String error_msg;

    /**
     * Gives a failed reply without a message a generic one naming the status.
     */
    public String error() {
        // The generated text is stored back in error_msg, so later calls return it unchanged;
        // status 500 gives the fixed prefix followed by 500.
        if (TextUtils.isEmpty(error_msg)) error_msg = "请求异常：" + status;
        return error_msg;
    }
}
