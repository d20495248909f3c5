package com.galmenix.android.sdk.http.client;

import com.galmenix.android.sdk.http.client.call.UploadCall;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Builds file uploads on one shared OkHttp client.
 */
public class HttpFactory {
    private static final OkHttpClient client = new OkHttpClient();

    public static UploadBuilder createBuilder() {
        return new UploadBuilder();
    }

    public static class UploadBuilder {
        private String url;
        private Map<String, String> headers;
        private File file;

        public UploadBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UploadBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public UploadBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public UploadCall build() {
            return new UploadCall(client, url, headers, file);
        }
    }
}
