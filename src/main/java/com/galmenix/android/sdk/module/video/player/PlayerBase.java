package com.galmenix.android.sdk.module.video.player;

/**
 * Subclasses call the listener without a null check, so it must be set before any player call.
 */
public abstract class PlayerBase {
    protected PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public interface PlayerListener {

        /**
         * Called when the player is prepared.
         */
        void onPrepared();

        /**
         * Called when playback of a video is done, playing reaches the end.
         */
        void onCompletion();

        /**
         * Reports the video's width and height.
         */
        void onVideoSizeChanged(int width, int height);

        /**
         * Forwards player info codes; the wrapper sends rendering start once per prepare.
         */
        void onInfo(int what, int extra);

        void onError();
    }
}
