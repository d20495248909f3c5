/*
 * BaseChatVm implements it, and its own code calls getControllerView to schedule and cancel hiding
 * the tools.
 */
package com.galmenix.android.sdk.module.video.core.chat;

import com.galmenix.android.sdk.module.video.widget.chat.ChatControllerView;

/**
 * Supplies the control overlay a ChatVideoView shows over the call.
 */
public interface ChatController {
    ChatControllerView getControllerView();
}
