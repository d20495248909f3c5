/*
 * Wraps the photo list so it travels as one Gson JSON intent extra.
 */
package com.galmenix.android.sdk.module.medicRecord;

import java.util.ArrayList;

public class PhotoPayload {
    public ArrayList<PhotoItem> photos;

    public PhotoPayload(ArrayList<PhotoItem> photos) {
        this.photos = photos;
    }
}
