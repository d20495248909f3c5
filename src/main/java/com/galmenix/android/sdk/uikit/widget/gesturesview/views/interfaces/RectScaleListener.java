/*
 * Callback that receives an updated rectangle together with its scale factor.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.views.interfaces;

import android.graphics.RectF;

/**
 * 矩形比例更新
 */
public interface RectScaleListener {
    void onRectScale(RectF rect, float scale);
}
