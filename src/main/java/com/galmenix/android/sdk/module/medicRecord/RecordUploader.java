/*
 * Adds case photos during a call. startUpload opens the image picker, and onActivityResult turns
 * the picked Uris into local files. It then hands the files to CaseImageUploader for compression,
 * records the resulting paths in the MRecordInfo and queues them on the shared FileUploader under
 * the current order id. The owning activity must forward its onActivityResult here and call
 * release when done.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.uploader.FileUploader;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Case photos during a call: picks images, compresses them and queues them on FileUploader under
 * the order. The progress is in getUploadResult().
 */
public class RecordUploader {
    /**
     * The picker result must carry this request code for onActivityResult to handle it.
     */
    public static final int REQUEST_PICK = 10005;

    public interface TargetProvider {
        /** The activity that opens the picker and gets its result. */
        Activity getTarget();
    }

    private final Activity activity;
    private final MRecordInfo uploadResult = new MRecordInfo();
    private SuccessCallback successCallback;
    private TargetProvider targetProvider;
    private String orderId;

    public RecordUploader(Activity activity) {
        this.activity = activity;
    }

    public void setSuccessCallback(SuccessCallback callback) {
        successCallback = callback;
    }

    public void setTargetProvider(TargetProvider provider) {
        targetProvider = provider;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public MRecordInfo getUploadResult() {
        return uploadResult;
    }

    public void startUpload() {
        // Falls back to the constructor's activity when no provider is set or the provider returns
        // null.
        Activity target = targetProvider != null ? targetProvider.getTarget() : null;
        SDKRoute.pickers(target != null ? target : activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, cancellations and empty intents are ignored, so every
        // activity result can be forwarded here.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) return;
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.isEmpty()) return;
        List<String> paths = new ArrayList<>();
        try {
            for (Uri uri : uris) paths.add(toFile(uri));
        } catch (IOException e) {
            Toast.makeText(activity, "图片异常，无法上传", Toast.LENGTH_SHORT).show();
            return;
        }
        new CaseImageUploader(activity).upload(paths, new CaseImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> filePaths) {
                // The compressor's paths are both recorded and queued, so MRecordInfo compares
                // against the same paths that are handed to FileUploader.
                uploadResult.addPhotos(filePaths);
                // The order id is set on the shared uploader just before queueing; it is whatever
                // setOrderId last stored and may be null.
                FileUploader.getInstance().setOrderId(orderId);
                FileUploader.getInstance().addFiles(filePaths);
                if (successCallback != null) successCallback.onSuccess();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Picked images come as content Uris; the compressor needs files. */
    private String toFile(Uri uri) throws IOException {
        // File Uris already name a readable path and are returned without copying.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File dir = new File(activity.getCacheDir(), "hh_record");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("no dir " + dir);
        // createTempFile gives each copy a unique name in the cache subdirectory, so several picks
        // never overwrite each other; the .jpg suffix is used whatever the source type.
        File file = File.createTempFile("record", ".jpg", dir);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + uri);
            // Copies in 8 KB chunks; try-with-resources closes both streams even when the copy
            // throws.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    public void release() {
        // Unregisters the record from FileUploader and drops its listeners.
        uploadResult.release();
    }
}
