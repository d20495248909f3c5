package com.galmenix.android.sdk.base.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks images off the main thread. Files up to ignoreBy KB are handed back unchanged; larger
 * ones are scaled so the long side is at most MAX_SIDE px and re-encoded as JPEG in the cache dir.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static CompressBuilder with(Context context) {
        return new CompressBuilder(context);
    }

    public static class CompressBuilder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private CompressListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());

        CompressBuilder(Context context) {
            this.context = context;
        }

        public CompressBuilder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public CompressBuilder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public CompressBuilder setCompressListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener != null) listener.onStart();
            for (final String path : paths) {
                worker.execute(() -> {
                    try {
                        File out = compress(new File(path));
                        main.post(() -> {
                            if (listener != null) listener.onSuccess(out);
                        });
                    } catch (Throwable e) {
                        main.post(() -> {
                            if (listener != null) listener.onError(e);
                        });
                    }
                });
            }
        }

        private File compress(File src) throws IOException {
            if (!src.isFile()) throw new IOException("no such image: " + src);
            if (src.length() <= ignoreKb * 1024L) return src;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decode(src, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + src);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = decode(src, opts);
            if (bitmap == null) throw new IOException("cannot decode: " + src);
            File dir = new File(context.getCacheDir(), "hh_compress");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, "img_" + System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static Bitmap decode(File src, BitmapFactory.Options opts) throws IOException {
            try (InputStream in = new FileInputStream(src)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        }
    }
}
