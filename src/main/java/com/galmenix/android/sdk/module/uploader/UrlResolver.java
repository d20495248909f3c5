/*
 * Lets callers supply the full upload URL for each file path, in place of FileUploadRequest.
 */
package com.galmenix.android.sdk.module.uploader;

public interface UrlResolver {
    String resolve(String filePath);
}
