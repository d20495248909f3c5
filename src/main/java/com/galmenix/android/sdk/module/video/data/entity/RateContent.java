/*
 * Plain serializable data holding a tag's text and whether it counts as good, which is read
 * through isGood.
 */
package com.galmenix.android.sdk.module.video.data.entity;

import java.io.Serializable;

/**
 * A tag to pick with a rating; good tags go with five stars, the others with fewer.
 */
public class RateContent implements Serializable {
    public String content;
    public boolean good;

    public boolean isGood() {
        return good;
    }
}
