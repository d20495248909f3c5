/*
 * VideoSession implements it and uses the order id as the room id.
 */
package com.galmenix.android.sdk.module.video.contract;

/**
 * The call being placed: its room and the way to end it.
 */
public interface CallSession {
    String getRoomId();

    void hangUp();
}
