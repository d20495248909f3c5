package com.galmenix.android.sdk.model;

/**
 * The doctor taking a call started by AlvoLin.call.
 */
public class HHCallInfo {
    public String doctorName;
    public String photoUrl;
}
