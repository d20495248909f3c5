package com.galmenix.android.sdk.module.call.data.entity;

import java.io.Serializable;

/**
 * The doctor taking a call.
 */
public class AlvoLinInfo implements Serializable {
    public HHLoginModel login;
    /** "quanke" general practice, "zhuanke" specialist. */
    public String serviceTypeStatus;
    /** The doctor's certificate image. */
    public String license;
}
