/*
 * A FrameLayout that plays a video in a black container through a VideoTextureView and a
 * MediaPlayerWrapper, and listens to that wrapper itself. Callers set the URL, looping and
 * prepared listener, then call startPlayback. That creates the player and texture view and
 * attaches the view, but playback only starts when the texture becomes available. At that point
 * the data source and surface are set and prepareAsync runs. The wrapper's prepared callback
 * starts playback, and onPrepared passes readiness to the PreparedListener.
 */
package com.galmenix.android.sdk.module.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout implements PlayerBase.PlayerListener {
    private PreparedListener preparedListener;
    private VideoTextureView textureView;
    private MediaPlayerWrapper player;
    private FrameLayout container;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private boolean loop;
    private Context context;
    private String url;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    private void attachTextureView() {
        // Removing the view first stops startPlayback from adding it twice, and index 0 keeps it
        // underneath any other children of the container.
        container.removeView(textureView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        container.addView(textureView, 0, params);
    }

    private void initContainer() {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, params);
    }

    private void initPlayer() {
        if (player == null) {
            player = new MediaPlayerWrapper(context);
            player.setListener(this);
            player.createPlayer();
        }
    }

    private void initTextureView() {
        if (textureView == null) {
            textureView = new VideoTextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The first texture is kept and used to prepare the player. Later textures,
                    // when the view is attached again, are replaced by the kept one so the
                    // existing Surface keeps drawing.
                    if (null == surfaceTexture) {
                        surfaceTexture = surface;
                        prepareSurface();
                    } else {
                        textureView.setSurfaceTexture(surfaceTexture);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false while a texture is held tells TextureView not to release it;
                    // release() frees it instead.
                    return null == surfaceTexture;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    private void prepareSurface() {
        // url must already be set when the surface becomes available; it is passed with no
        // headers.
        player.setDataSource(url, null);
        // The Surface is created once and reused for the same texture.
        if (null == surface) surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        player.prepareAsync();
    }

    public VideoView setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
        return this;
    }

    public VideoView setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        textureView.setVideoSize(width, height);
    }

    public void pause() {
        if (player != null) player.pause();
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    /**
     * The player is released first, then the view is detached, then the Surface and texture are
     * released. Both are set to null so a repeat call skips them.
     */
    public void release() {
        if (player != null) player.release();
        container.removeView(textureView);
        if (null != surface) {
            surface.release();
            surface = null;
        }

        if (null != surfaceTexture) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void start() {
        if (player != null) player.start();
    }

    public VideoView setLoop() {
        this.loop = true;
        return this;
    }

    public void startPlayback() {
        initPlayer();
        initTextureView();
        attachTextureView();
    }

    @Override
    public void onCompletion() {
        // With looping on, start is called again after completion, which plays from the beginning.
        if (loop) start();
    }

    @Override
    public void onPrepared() {
        if (preparedListener != null) preparedListener.onReady();
    }

    public interface PreparedListener {
        void onReady();
    }
}
