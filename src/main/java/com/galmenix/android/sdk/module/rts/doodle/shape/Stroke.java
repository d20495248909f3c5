package com.galmenix.android.sdk.module.rts.doodle.shape;

import android.graphics.Canvas;

/**
 * The throw null in draw raises NullPointerException, which DoodleView's catch blocks log.
 */
public class Stroke extends Shape {
    @Override
    public void draw(Canvas canvas) {
        // Always fails; callers catch the exception
        throw null;
    }
}
