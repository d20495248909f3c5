package com.galmenix.android.sdk.base.utils;

import com.galmenix.android.sdk.uikit.utils.UiUtils;

public class ClickUtils {
    public static boolean isFastClick() {
        return UiUtils.isFastClick();
    }
}
