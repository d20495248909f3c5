/*
 * Static store of the user's uuid and token, read by RequestSpec for requests that need a session;
 * clear resets both.
 */
package com.galmenix.android.sdk.request;

import android.text.TextUtils;

public final class UserSession {
    private  static long uuid;
    private static String  userToken;

    public static void clear(){
        uuid = 0;
        userToken = null;
    }

    public static void setUuid(long value) {
        uuid = value;
    }

    public static void setUserToken(String value) {
        // Null or empty tokens are ignored, so only clear removes a stored token.
        if(!TextUtils.isEmpty(value))
            userToken = value;
    }

    public static String getUserToken(){
        return userToken;
    }

    public static long getUuid(){
        return uuid;
    }
}
