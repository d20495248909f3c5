/*
 * Accepts the tag the SDK's log lines would be written under; the method body is empty, so the
 * value is never stored.
 */
package com.galmenix.android.sdk.setting.request;

/**
 * Takes the tag the SDK's log lines would be written under; nothing reads it.
 */
public class LogSettings {
    public static void setTag(String value) {
    }
}
