/*
 * FileUploader events for each file; percent is the progress fraction times 100, truncated.
 */
package com.galmenix.android.sdk.module.uploader;

public interface UploadListener {
    void onProgress(int percent, String filePath);
    void onSuccess(HHUploadResponse response);
    void onFailure(String errorMsg, String filePath);
}
