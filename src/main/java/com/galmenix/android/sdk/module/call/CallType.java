package com.galmenix.android.sdk.module.call;

/**
 * Kind of doctor a call asks for; the code is what the server and the video bundle carry.
 */
public enum CallType {
    all(1);

    private final int code;

    CallType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
