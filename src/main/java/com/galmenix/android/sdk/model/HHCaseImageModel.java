package com.galmenix.android.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A case photo: imageurl is the local file (also the upload task id), url the address the server
 * gave it once uploaded.
 */
public class HHCaseImageModel implements Serializable {
    public String imageurl;
    public String url;

    public String getSmallUrl() {
        return imageurl;
    }

    public boolean haveUpload() {
        return !TextUtils.isEmpty(url);
    }
}
