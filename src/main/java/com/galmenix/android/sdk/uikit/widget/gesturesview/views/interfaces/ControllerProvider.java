/*
 * Exposes the gesture controller that a gestures view holds.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.views.interfaces;

import com.alexvasilkov.gestures.GestureController;

/**
 * 提供手势控制器接口
 */
public interface ControllerProvider {
    GestureController getController();
}
