/*
 * Singleton that uploads queued file paths to an HTTP endpoint one at a time and reports progress,
 * success and failure to registered listeners. addFile and addFiles append to pendingFiles and
 * call uploadNext, which starts the head of the queue unless an upload is already running. upload
 * builds the URL, sets the uploading flag and enqueues this object as the callback. onSuccess or
 * onError then clears the flag, and finishCurrent drops the file and starts the next, so the queue
 * drains through chained callbacks. Failed paths stay in failedFiles until a later success for the
 * same path.
 */
package com.galmenix.android.sdk.module.uploader;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.net.request.RequestHeaders;
import com.galmenix.android.sdk.http.client.HttpFactory;
import com.galmenix.android.sdk.http.client.callback.UploadCallback;
import com.galmenix.android.sdk.http.client.call.UploadCall;

import common.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FileUploader extends UploadCallback<HHUploadResponse> {

    private Gson gson = new Gson();
    private ArrayList<UploadListener> listeners = new ArrayList<>();
    /**
     * True while a file is in flight; uploadNext checks it so that only one upload runs at a time.
     */
    private boolean uploading;
    /**
     * The HTTP callbacks carry only an id, so this path is what tags each listener event with its
     * file.
     */
    private String currentFile;
    private ArrayList<String> pendingFiles = new ArrayList<>();
    private ArrayList<String> failedFiles = new ArrayList<>();
    private UrlResolver urlResolver;
    /**
     * 60 000 ms, applied alike to the connect, read and write timeouts.
     */
    private long timeoutMillis = 60 * 1000;
    /**
     * When set, it is sent as orderId with each URL built through FileUploadRequest; it has no
     * effect when a UrlResolver is set.
     */
    private String orderId;

    private static FileUploader instance;

    public static FileUploader getInstance() {
        synchronized (FileUploader.class) {
            if (instance == null) {
                instance = new FileUploader();
            }
            return instance;
        }
    }

    /**
     * lastIndex is read while the current file still heads pendingFiles. With the queue [a, b, c],
     * uploading a sends last=2, and uploading c alone sends last=0. An empty path gives empty
     * params.
     */
    private HashMap<String, Object> buildParams(String filePath) {
        if (TextUtils.isEmpty(filePath)) return new HashMap<>();
        File file = new File(filePath);
        if (TextUtils.isEmpty(orderId)) {
            return MapUtils.buildMap("file_name", file.getName(), "last", lastIndex());
        }
        return MapUtils.buildMap("file_name", file.getName(), "last", lastIndex(), "orderId", orderId);
    }

    // Files are uploaded one at a time, in the order they were queued.
    private void uploadNext() {
        if (pendingFiles.isEmpty()) return;
        if (uploading) return;
        synchronized (this) {
            // The head stays in the queue here; finishCurrent removes it by value once the
            // callback arrives.
            String current = pendingFiles.get(0);
            upload(current);
        }
    }

    private void upload(String filePath) {
        String url;
        // A resolver takes precedence, so the file_name, last and orderId params from buildParams
        // are not used on that path.
        if(urlResolver != null) {
            url = urlResolver.resolve(filePath);
        }else{
            FileUploadRequest request = new FileUploadRequest(buildParams(filePath));
            url = request.buildUrl();
        }
        currentFile = filePath;
        setUploading(true);
        if (SdkConfig.debug) Logger.print(url);
        UploadCall uploader = HttpFactory.createBuilder()
                .setUrl(url)
                .setHeaders(RequestHeaders.getHeaders())
                .setFile(new File(filePath))
                .build();
        uploader.setConnectTimeout(timeoutMillis);
        uploader.setReadTimeout(timeoutMillis);
        uploader.setWriteTimeout(timeoutMillis);
        uploader.enqueue(this);
    }

    private void setUploading(boolean uploading) {
        synchronized (this) {
            this.uploading = uploading;
        }
    }

    @Override
    public HHUploadResponse parseResponse(Response response, int id) throws IOException {
        // The whole body is read as one string and then mapped by Gson onto HHUploadResponse.
        String strBody = response.body().string();
        if (SdkConfig.debug) Logger.print(strBody);
        return gson.fromJson(strBody, HHUploadResponse.class);
    }

    public synchronized void clearOrderId() {
        this.orderId = null;
    }

    // Drops the finished file from the queue and starts the next one.
    private void finishCurrent() {
        synchronized (this) {
            if (currentFile != null) {
                // Removal is by value, so a path queued twice loses only its first copy per
                // finished upload.
                pendingFiles.remove(currentFile);
                currentFile = null;
            }
            uploadNext();
        }
    }

    @Override
    public void onProgress(float progress, long total, int id) {
        for (UploadListener listener : listeners) {
            listener.onProgress((int) (progress * 100), currentFile);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        for (UploadListener listener : listeners) {
            listener.onFailure(e.getMessage(), currentFile);
        }
        // The flag must be cleared before finishCurrent runs; otherwise uploadNext would return
        // early and the rest of the queue would never start.
        failedFiles.add(currentFile);
        setUploading(false);
        finishCurrent();
    }

    private int lastIndex() {
        return pendingFiles == null || pendingFiles.isEmpty() ? 0 : pendingFiles.size() - 1;
    }

    @Override
    public void onSuccess(HHUploadResponse response, int id) {
        response.filePath = currentFile;
        // A success removes any earlier failure recorded for the same path.
        failedFiles.remove(response.filePath);
        for (UploadListener listener : listeners) {
            listener.onSuccess(response);
        }
        setUploading(false);
        finishCurrent();
    }

    public void addListener(UploadListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(UploadListener listener) {
        this.listeners.remove(listener);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void addFile(String filePath) {
        synchronized (this) {
            pendingFiles.add(filePath);
            uploadNext();
        }
    }

    public void addFiles(List<String> files) {
        synchronized (this) {
            pendingFiles.addAll(files);
            uploadNext();
        }
    }

    /**
     * Returns the live list, so failures recorded later show up in it.
     */
    public List<String> getFailedFiles() {
        return failedFiles;
    }

}
