// Stand-in for NetEase NIM's AVChatStateObserverLite: the room events AVChatManager reports.
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserverLite {
    default void onJoinedChannel(int code, String audioFile, String videoFile, int event) {
    }

    default void onLeaveChannel() {
    }

    default void onUserJoined(String account) {
    }

    default void onUserLeave(String account, int event) {
    }
}
