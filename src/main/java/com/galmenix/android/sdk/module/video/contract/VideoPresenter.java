/*
 * Contract between VideoSession and an rtc implementation. VideoSession calls onInit first, then
 * onRestore after a recreate. When the call starts it calls onStart and joinRoom, and it passes
 * the room credentials through onRtcParam. It calls dismissLoading once the doctor joins, and
 * onStop and release when the screen goes away. switchCamera and switchFlash by default do nothing
 * and report false.
 */
package com.galmenix.android.sdk.module.video.contract;

import android.os.Bundle;

import com.galmenix.android.sdk.module.video.data.entity.CallRtcParam;

/**
 * The rtc side of a call screen: the session hands it the call, its state changes and the rtc
 * parameters, and it renders through its VideoRendererApi.
 */
public interface VideoPresenter {
    void onInit(Bundle params);

    void onStart();

    void onStop();

    void setChatId(long id);

    long getChatId();

    void setCallSession(CallSession session);

    void onRestore(Bundle savedInstanceState);

    void onConnectingChanged(boolean isConnecting);

    void onNetworkChanged(boolean isConn);

    void joinRoom();

    /**
     * True when the call should end by itself on this connection change.
     */
    boolean isAutoDisconnect(boolean isConnect);

    void dismissLoading();

    boolean isTransferring();

    VideoRendererApi getRendererApi();

    void onReset();

    void onHangUp();

    void onLeaveRoom();

    void onRtcParam(CallRtcParam param);

    void release();

    default void switchCamera() {
    }

    /** Returns whether the flash now is in the asked state. */
    default boolean switchFlash(boolean open) {
        return false;
    }
}
