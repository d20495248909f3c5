/*
 * Three notification switches; SdkConfig.applyOptions keeps this same object, not a copy.
 */
package com.galmenix.android.sdk.config;

public class MessageOptions {
    public boolean enableSound;
    public boolean enableVibrate;
    public boolean enableNotification;
}
