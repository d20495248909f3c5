/*
 * GestureImageView subclass with only the attribute-set constructor, so it is built from layouts,
 * not from a bare context.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galmenix.android.sdk.uikit.widget.gesturesview.views.GestureImageView;

public class CanvasImageView extends GestureImageView {
    public CanvasImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
