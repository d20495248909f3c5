package com.galmenix.android.sdk.http.client.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of an UploadCall. parseResponse runs on the network thread; the other methods on the main
 * thread. id is the call's id (0 unless set).
 */
public abstract class UploadCallback<T> {
    public abstract T parseResponse(Response response, int id) throws IOException;

    /** progress is the fraction sent so far (0..1) of total bytes. */
    public void onProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onSuccess(T response, int id);
}
