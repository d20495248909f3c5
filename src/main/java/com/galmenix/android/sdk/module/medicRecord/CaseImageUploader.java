/*
 * Compresses a batch of local image files through ImageCompressor while a loading dialog is shown,
 * then hands the absolute paths of the compressed files to an UploadCallback. upload resets the
 * per-batch state and starts compression. This object is the compression listener, so onSuccess
 * counts results against the batch size and fires the callback once all have arrived, while
 * onError closes the dialog and reports a fixed message.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.base.utils.compress.CompressListener;
import com.galmenix.android.sdk.base.utils.compress.ImageCompressor;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaseImageUploader implements CompressListener {
    private Context context;
    private Context appContext;
    private List<String> sourceFiles;
    private UploadCallback callback;
    private int uploadedCount;
    private int total;
    private HintDialog loadingDialog = new HintDialog();
    private List<String> uploadedPaths;

    /**
     * The compressor is given the application context when one exists; the dialog calls keep using
     * the context passed in here.
     */
    public CaseImageUploader(Context context) {
        if (context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
        this.context = context;
    }

    private void startCompress() {
        ImageCompressor.CompressBuilder builder = ImageCompressor.with(appContext);
        builder.load(sourceFiles);
        builder.ignoreBy(1000);
        builder.setCompressListener(this);
        builder.launch();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        // With a batch of 3, the paths collect in the order compression finishes and the callback
        // fires on the third success.
        uploadedCount++;
        uploadedPaths.add(file.getAbsolutePath());
        if (SdkConfig.debug) Logger.d("success path", file.getAbsolutePath());
        if (uploadedCount == total) {
            loadingDialog.dismiss(context);
            callback.onSuccess(uploadedPaths);
        }
    }

    @Override
    public void onError(Throwable e) {
        loadingDialog.dismiss(context);
        if (SdkConfig.debug)
            Log.e("HH", e.getMessage());
        callback.onError("图片异常，无法上传");
    }

    public interface UploadCallback {
        void onSuccess(List<String> filePaths);
        void onError(String error);
    }

    /**
     * Resets the count, result list and callback for the new batch; sourceFiles must be set before
     * startCompress, which reads it.
     */
    public void upload(List<String> sourceFiles, UploadCallback callback) {
        this.total = sourceFiles.size();
        this.uploadedCount = 0;
        this.callback = callback;
        this.uploadedPaths = new ArrayList<>();
        loadingDialog.show(context);
        this.sourceFiles = sourceFiles;
        startCompress();
    }
}
