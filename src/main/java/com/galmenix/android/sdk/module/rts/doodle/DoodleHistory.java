/*
 * Holds the finished shapes plus the one in progress, which DoodleView paints in that order.
 */
package com.galmenix.android.sdk.module.rts.doodle;

import com.galmenix.android.sdk.module.rts.doodle.shape.Shape;

import java.util.ArrayList;
import java.util.List;

public class DoodleHistory {
    public List<Shape> shapes = new ArrayList<>();
    public Shape current;
}
