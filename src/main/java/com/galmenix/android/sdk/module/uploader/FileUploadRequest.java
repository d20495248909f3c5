/*
 * Describes the upload endpoint that FileUploader turns into a URL through buildUrl, and only when
 * no UrlResolver is set.
 */
package com.galmenix.android.sdk.module.uploader;

import com.galmenix.android.sdk.net.request.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

class FileUploadRequest extends BaseRequest {

    FileUploadRequest(HashMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public Type getResponseType() {
        // Returns no type because FileUploader parses the response itself in parseResponse.
        return null;
    }

    @Override
    public String getPath() {
        return "/file/file_upload_family";
    }

    @Override
    public boolean needsAuth() {
        return false;
    }

    @Override
    public String getBaseUrl() {
        return "https://sec.clinic-api.example/orderapp";
    }
}
