/*
 * MRecordInfo matches filePath against its photos' local paths and copies url onto the photos that
 * match.
 */
package com.galmenix.android.sdk.module.uploader;

/**
 * Reply of /file/file_upload_family. filePath is the local file, set by FileUploader.
 */
public class HHUploadResponse {
    public int status;
    public String url;
    public String file_name;
    public String filePath;
}
