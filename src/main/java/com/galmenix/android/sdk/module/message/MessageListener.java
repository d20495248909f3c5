package com.galmenix.android.sdk.module.message;

public interface MessageListener {

    /**
     * The dispatcher passes its parent argument here, and it ignores the returned boolean.
     */
    boolean onMessage(Body message, String orderId);
}
