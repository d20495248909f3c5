/*
 * Adds no code of its own: it subclasses the library's image view and declares the project's
 * ControllerProvider and PositionAnimatorProvider interfaces, which the inherited library methods
 * satisfy, so callers can take it through either interface.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galmenix.android.sdk.uikit.widget.gesturesview.views.interfaces.ControllerProvider;
import com.galmenix.android.sdk.uikit.widget.gesturesview.views.interfaces.PositionAnimatorProvider;

/**
 * The project's name for GestureViews' zoomable image view (layouts and subclasses use it);
 * getController() gives the library's GestureControllerForPager.
 */
public class GestureImageView extends com.alexvasilkov.gestures.views.GestureImageView
        implements ControllerProvider, PositionAnimatorProvider {
    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
