/*
 * Holds a push message's command, order id and uuid, parsed from JSON by get; a parse exception is
 * logged and replaced by an empty Body whose uuid is 0.
 */
package com.galmenix.android.sdk.module.message;

import com.orhanobut.logger.Logger;

import com.google.gson.Gson;

import java.io.Serializable;

public class Body implements Serializable {
    public String command;

    public String orderId;

    /** The doctor's uuid in an incoming call. */
    public long uuid;

    public static Body get(String str) {
        try {
            return new Gson().fromJson(str, Body.class);
        } catch (Exception e) {
            Logger.d("HH:Parser body json error:" + e.getLocalizedMessage());
            return new Body();
        }
    }
}
