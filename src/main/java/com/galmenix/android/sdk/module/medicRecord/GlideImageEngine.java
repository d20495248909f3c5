package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Implements ImageEngine with Glide.
 */
public class GlideImageEngine implements ImageEngine {

    private RequestOptions resizedOptions(int resizeW, int resizeH) {
        return new RequestOptions()
                .override(resizeW, resizeH)
                .priority(Priority.HIGH);
    }

    /**
     * size is the side length of the square. Passing 120 gives a 120x120 center-cropped image.
     */
    private RequestOptions thumbnailOptions(int size, Drawable placeHolder) {
        return new RequestOptions()
                .centerCrop()
                .override(size, size)
                .placeholder(placeHolder);
    }

    private RequestOptions resizedPriorityOptions(int resizeW, int resizeH) {
        return new RequestOptions()
                .override(resizeW, resizeH)
                .priority(Priority.HIGH);
    }

    // Loads a full image at the given size.
    @Override
    public void loadImage(Context context, int resizeW, int resizeH, ImageView imageView, Uri uri) {
        // The override sizes are in pixels, and the request runs at high priority.
        Glide.with(context).load(uri).apply(resizedPriorityOptions(resizeW, resizeH)).into(imageView);
    }

    // Loads a square bitmap thumbnail with a placeholder.
    @Override
    public void loadThumbnail(Context context, int resize, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .apply(thumbnailOptions(resize, drawable))
                .load(uri)
                .into(imageView);
    }

    // Loads an animated GIF at the given size.
    @Override
    public void loadGifImage(Context context, int resizeW, int resizeH, ImageView imageView, Uri uri) {
        // asGif decodes only GIF data, so other formats fail to load here.
        Glide.with(context).asGif().apply(resizedOptions(resizeW, resizeH)).load(uri).into(imageView);
    }

    // Loads a GIF thumbnail as a still bitmap with a placeholder.
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap()
                .apply(thumbnailOptions(resize, drawable))
                .load(uri)
                .into(imageView);
    }
}
