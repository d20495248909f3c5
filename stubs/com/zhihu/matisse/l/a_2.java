// Stand-in for Matisse's image engine interface (com.zhihu.matisse, not served): how the picker
// loads its images.
package com.zhihu.matisse.l;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface a_2 {
    /** Loads an image at the given size. */
    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** Loads a square thumbnail with a placeholder. */
    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads an animated GIF at the given size. */
    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** Loads a GIF thumbnail with a placeholder. */
    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
