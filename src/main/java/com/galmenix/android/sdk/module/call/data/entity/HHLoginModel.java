package com.galmenix.android.sdk.module.call.data.entity;

import java.io.Serializable;

/**
 * A doctor's account.
 */
public class HHLoginModel implements Serializable {
    public long uuid;
    public String name;
    public String photourl;
}
