package com.galmenix.android.sdk.config;

/**
 * Kind of device the SDK runs on: phone/tablet, sound-only box, or TV.
 */
public enum DeviceType {
    NORMAL, SOUND, TV
}
