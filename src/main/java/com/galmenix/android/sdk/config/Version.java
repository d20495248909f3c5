/*
 * App version string, seeded from the SDK version; setCommonV may replace it for three product
 * ids.
 */
package com.galmenix.android.sdk.config;

import android.text.TextUtils;

import java.io.Serializable;

public final class Version implements Serializable {
    private static String version = SdkConfig.getSdkVersion();

    public static String getVersion() {
        if (TextUtils.isEmpty(version))
            version = SdkConfig.getSdkVersion();
        return version;
    }

    public static void setCommonV(String commonV) {
        if (TextUtils.isEmpty(commonV)) return;
        // The id is read at call time, so before init the default "3001" already matches. With id
        // "4000", for example, the value stays unchanged.
        if (TextUtils.equals("3001", SdkConfig.getProductId())
                || TextUtils.equals("3010", SdkConfig.getProductId())
                || TextUtils.equals("3011", SdkConfig.getProductId()))
            version = commonV;
    }
}
