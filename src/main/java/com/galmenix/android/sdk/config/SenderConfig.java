package com.galmenix.android.sdk.config;

public class SenderConfig{
    public String getSenderName(){
        throw null;
    }
}
