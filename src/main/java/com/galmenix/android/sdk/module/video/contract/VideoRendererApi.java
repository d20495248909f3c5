/*
 * VideoSession first calls setupViews with the two containers. Once a doctor has entered the room,
 * it calls showRemoteView with that doctor's user id.
 */
package com.galmenix.android.sdk.module.video.contract;

import android.widget.FrameLayout;

/**
 * Draws the local preview and the remote user's video into the screen's containers.
 */
public interface VideoRendererApi {
    void setupViews(FrameLayout localParent, FrameLayout remoteParent);

    void showLocal();

    void showRemoteView(String id);

    void playRemoteView(String id);
}
