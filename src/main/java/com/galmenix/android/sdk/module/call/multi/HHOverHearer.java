package com.galmenix.android.sdk.module.call.multi;

import java.io.Serializable;

/**
 * A family member invited to listen in on a multi-party call.
 */
public class HHOverHearer implements Serializable {
    public String name;
    public long uuid;
    public String photourl;
    public String userToken;
    public String requestId;
    public String signallingChannelId;
}
