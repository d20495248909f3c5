package com.galmenix.android.sdk.setting.request;

/**
 * Tag the SDK's log lines are written under.
 */
public class LogSettings {
    private static String tag = "HH";

    public static void setTag(String value) {
        if (value != null && !value.isEmpty()) tag = value;
    }
}
