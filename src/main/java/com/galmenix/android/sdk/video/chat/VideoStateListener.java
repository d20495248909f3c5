/*
 * Callback carrying whether the call is now in audio mode.
 */
package com.galmenix.android.sdk.video.chat;

interface VideoStateListener {

    void onVideoChanged(boolean isAudio);
}
