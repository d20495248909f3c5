package com.galmenix.android.sdk.http.client.call;

import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.http.client.callback.UploadCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One multipart POST of a file (part "file"). Progress, errors and the parsed reply reach the
 * callback on the main thread; any non-2xx reply is an error.
 */
public class UploadCall {
    private final OkHttpClient client;
    private final String url;
    private final Map<String, String> headers;
    private final File file;
    private long connectTimeout, readTimeout, writeTimeout;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadCall(OkHttpClient client, String url, Map<String, String> headers, File file) {
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.file = file;
    }

    public UploadCall setConnectTimeout(long ms) {
        connectTimeout = ms;
        return this;
    }

    public UploadCall setReadTimeout(long ms) {
        readTimeout = ms;
        return this;
    }

    public UploadCall setWriteTimeout(long ms) {
        writeTimeout = ms;
        return this;
    }

    public <T> void enqueue(final UploadCallback<T> callback) {
        OkHttpClient.Builder b = client.newBuilder();
        if (connectTimeout > 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        if (readTimeout > 0) b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if (writeTimeout > 0) b.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        Call call;
        try {
            RequestBody filePart = RequestBody.create(MediaType.parse(mimeOf(file.getName())), file);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), filePart).build();
            Request.Builder rb = new Request.Builder().url(url).post(new ProgressBody(body, callback));
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getKey() != null && h.getValue() != null) rb.header(h.getKey(), h.getValue());
                }
            }
            call = b.build().newCall(rb.build());
        } catch (Exception e) {
            main.post(() -> callback.onError(null, e, 0));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("upload failed: HTTP " + response.code());
                    }
                    T result = callback.parseResponse(response, 0);
                    main.post(() -> callback.onSuccess(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(c, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** Counts the bytes written and posts each new whole percent. */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadCallback<?> callback;

        ProgressBody(RequestBody delegate, UploadCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        float fraction = total > 0 ? (float) written / total : 0f;
                        main.post(() -> callback.onProgress(fraction, total, 0));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
