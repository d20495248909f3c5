/*
 * Wraps an Android MediaPlayer and turns its callbacks into calls on the PlayerBase listener.
 * createPlayer must run first, because every other method uses mediaPlayer directly. setListener
 * must also come before any event or failure, because listener is used without a null check.
 * Callers set the data source and surface and then call prepareAsync; when preparation finishes,
 * the wrapper notifies the listener and starts playback itself. Exceptions from the player calls
 * are caught and reported through listener.onError instead of being thrown.
 */
package com.galmenix.android.sdk.module.video.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

public class MediaPlayerWrapper extends PlayerBase {
    protected MediaPlayer mediaPlayer;
    private Context context;
    /**
     * The latest buffering percentage from the player, from 0 to 100.
     */
    private int bufferPercent;
    /**
     * True from prepareAsync until the first rendering-start info, so only the first render start
     * after each prepare is passed on.
     */
    private boolean preparing;

    public MediaPlayerWrapper(Context context) {
        // Only the application context is kept, so the wrapper does not hold on to the Activity
        // that was passed in.
        this.context = context.getApplicationContext();
    }

    public void createPlayer() {
        mediaPlayer = new MediaPlayer();

        // configure runs on the new player before the stream type and listeners are set, so a
        // subclass can adjust it first.
        configure();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
    }


    public void configure() {
    }


    public void setSurface(Surface surface) {
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            listener.onError();
        }
    }

    /**
     * headers may be null; VideoView passes null.
     */
    public void setDataSource(String url, Map<String, String> headers) {
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
        } catch (Exception e) {
            listener.onError();
        }
    }


    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    public void prepareAsync() {
        try {
            // The flag is set before the call, so it stays true even if prepareAsync throws.
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    /**
     * Detaches all listeners and releases the player on a background thread.
     */
    public void release() {
        // The callbacks are detached first so that no event reaches the listener while the player
        // is being released. mediaPlayer is not cleared afterwards, so it must not be used again.
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);

        // release() runs on its own thread, so the caller does not wait for it.
        new Thread(){
            public void run() {
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            listener.onError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            listener.onCompletion();
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // For example, rendering start after prepareAsync is passed on once and clears
            // preparing; a repeat rendering start with preparing false is dropped, while any other
            // info code is always passed on.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (preparing) {
                    listener.onInfo(what, extra);
                    preparing = false;
                }
            } else {
                listener.onInfo(what, extra);
            }
            return true;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            listener.onPrepared();
            // Playback starts automatically after the listener hears onPrepared, so callers never
            // call start to begin.
            start();
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The size is read again from the player, and a zero width or height (size not known
            // yet) is dropped before it reaches the listener.
            width = mp.getVideoWidth();
            height = mp.getVideoHeight();
            if(width == 0 || height == 0) return;
            listener.onVideoSizeChanged(width, height);
        }
    };
}
