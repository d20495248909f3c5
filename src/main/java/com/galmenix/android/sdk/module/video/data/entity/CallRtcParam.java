/*
 * VideoSession.startCall fills it from the TRTC enter-room parameters and stores the numeric room
 * id as a string.
 */
package com.galmenix.android.sdk.module.video.data.entity;

import java.io.Serializable;

/**
 * What an rtc engine needs to enter the call's room.
 */
public class CallRtcParam implements Serializable {
    public int sdkAppId;
    public String userId;
    public String userSig;
    public String roomId;
}
