/*
 * Serializable and stored as Gson JSON by UserHelper; uuid and userToken form the session that
 * requests carry.
 */
package com.galmenix.android.sdk.base.user;

import java.io.Serializable;

/**
 * The logged-in account: its session (uuid, userToken) and its video signature.
 */
public class HHUser implements Serializable {
    public long uuid;
    public String userToken;
    public String name;
    public String photourl;
    public String tencentUserSign;
}
