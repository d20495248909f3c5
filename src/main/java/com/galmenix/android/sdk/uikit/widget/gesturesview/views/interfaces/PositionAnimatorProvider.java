/*
 * Exposes the view position animator of a view that supports animated position changes.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.views.interfaces;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;

/**
 * 提供位置动画的接口
 */
public interface PositionAnimatorProvider {
    ViewPositionAnimator getPositionAnimator();
}
