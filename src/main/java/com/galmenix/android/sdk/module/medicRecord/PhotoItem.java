/*
 * Holds one image URL shown by the photo browser; serialized to JSON by Gson.
 */
package com.galmenix.android.sdk.module.medicRecord;

public class PhotoItem {
    private String imageUrl;

    public PhotoItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
