/*
 * Base type for anything the doodle view can paint onto a canvas.
 */
package com.galmenix.android.sdk.module.rts.doodle.shape;

import android.graphics.Canvas;

public abstract class Shape {
    public abstract void draw(Canvas canvas);
}
