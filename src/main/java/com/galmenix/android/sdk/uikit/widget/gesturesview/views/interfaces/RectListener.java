/*
 * Callback that receives a rectangle each time one is updated.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.views.interfaces;

import android.graphics.RectF;

/**
 * 矩形更新监听
 */
public interface RectListener {
    void onRectUpdate(RectF rect);
}
