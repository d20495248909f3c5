/*
 * Holds the call's video area. It inflates a layout, exposes the large preview container that
 * hosts the remote stream, and adds the controller overlay from a ChatController on top of that
 * area.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.video.core.chat.ChatController;

public class ChatVideoView extends FrameLayout {
    private ChatControllerView controllerView;
    private FrameLayout remoteParent;

    public ChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_chat_video_layout, this);
        initRemoteParent();
    }

    private void initRemoteParent() {
        remoteParent = findViewById(ViewIds.large_size_preview);
    }

    /**
     * Only the first valid controller view is added, and later calls return early. A null
     * controller, or one without a view, leaves nothing attached, so a later call can still
     * succeed.
     */
    public void attachController(ChatController controller) {
        if (controllerView != null) return;
        if (controller == null || controller.getControllerView() == null) return;
        controllerView = controller.getControllerView();
        addView(controllerView);
    }


    public void setNotificationHidden(boolean hidden) {
        findViewById(ViewIds.notificationLayout).setVisibility(hidden ? GONE : VISIBLE);
    }

    public FrameLayout getRemoteParent() {
        return remoteParent;
    }
}
