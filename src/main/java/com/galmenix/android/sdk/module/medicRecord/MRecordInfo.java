/*
 * Keeps the case photos picked for one order and tracks their upload by listening to the shared
 * FileUploader from construction until release. Photos enter as local paths through addPhotos.
 * Uploader callbacks are matched to these photos by path and then update the progress, the error
 * flag and each photo's remote url. Every change is posted to the main thread, where the
 * registered listeners are called. release must be called to unregister from FileUploader and drop
 * the listeners.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.uploader.FileUploader;
import com.galmenix.android.sdk.module.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.uploader.UploadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The case photos of one order and how their upload goes. Listeners are told on the main thread.
 */
public class MRecordInfo implements UploadListener {
    public interface Listener {
        void onChanged();
    }

    private final ArrayList<HHCaseImageModel> photos = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int uploadProgress;
    private boolean error;

    public MRecordInfo() {
        // Registers at once, so the FileUploader singleton can reach this instance until release
        // is called.
        FileUploader.getInstance().addListener(this);
    }

    /** Always an ArrayList: UploadList keeps it as one. */
    public List<HHCaseImageModel> getPhotos() {
        return photos;
    }

    public HHCaseImageModel getLastPhoto() {
        return photos.isEmpty() ? null : photos.get(photos.size() - 1);
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public boolean isError() {
        return error;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    void addPhotos(List<String> paths) {
        for (String path : paths) {
            HHCaseImageModel model = new HHCaseImageModel();
            model.imageurl = path;
            photos.add(model);
        }
        // A new batch resets the shared progress and error state, so these values describe the
        // latest batch and not all photos together.
        uploadProgress = 0;
        error = false;
        notifyChanged();
    }

    public void release() {
        FileUploader.getInstance().removeListener(this);
        listeners.clear();
    }

    private boolean isMine(String path) {
        for (HHCaseImageModel photo : photos) {
            // Compares against the local path stored in imageurl, so photos with no path never
            // match.
            if (photo.imageurl != null && photo.imageurl.equals(path)) return true;
        }
        return false;
    }

    private void notifyChanged() {
        main.post(() -> {
            // Iterates over a copy so that a listener can register further listeners during its
            // callback.
            for (Listener l : new ArrayList<>(listeners)) l.onChanged();
        });
    }

    @Override
    public void onProgress(int percent, String filePath) {
        // Events for a path that none of these photos has are ignored.
        if (!isMine(filePath)) return;
        uploadProgress = percent;
        notifyChanged();
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        if (!isMine(response.filePath)) return;
        // Every photo with this local path gets the remote url, so a path added twice is filled in
        // for both entries.
        for (HHCaseImageModel photo : photos) {
            if (response.filePath.equals(photo.imageurl)) photo.url = response.url;
        }
        uploadProgress = 100;
        error = false;
        notifyChanged();
    }

    @Override
    public void onFailure(String errorMsg, String filePath) {
        if (!isMine(filePath)) return;
        // Progress keeps its last value; only the flag changes, until the next addPhotos or
        // success clears it.
        error = true;
        notifyChanged();
    }
}
