package com.galmenix.android.sdk.module.message;

public interface MessageListener {

    /**
     * content is the raw JSON the body was parsed from. The dispatcher ignores the returned boolean.
     */
    boolean onMessage(Body message, String content);
}
