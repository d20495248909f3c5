package com.galmenix.android.sdk.config;

/**
 * Sender shown on the SDK's local notifications.
 */
public class SenderConfig{
    public String senderName;

    public String getSenderName(){
        return senderName;
    }
}
