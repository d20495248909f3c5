package com.galmenix.android.sdk.config;

/**
 * Push settings handed in with HHSDKOptions.pushConfig.
 */
public class HHPushConfig {
}
