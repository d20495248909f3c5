package com.galmenix.android.sdk.video.multi.callback;

/**
 * Users entering and leaving the call's room, implemented by RoomCallbackAdapter.
 */
public interface RoomCallback {
    void onUserEnter(String userId);

    void onUserLeave(String userId);
}
