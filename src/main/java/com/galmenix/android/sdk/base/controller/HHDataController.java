/*
 * Wraps RequestManager for one reply type: request stores a success in mData and the status in
 * netCode, then tells the optional NetListener.
 */
package com.galmenix.android.sdk.base.controller;

import android.content.Context;

import com.galmenix.android.sdk.core.request.net.RequestManager;
import com.galmenix.android.sdk.request.ErrorMessages;
import com.galmenix.android.sdk.request.RequestSpec;

/**
 * Runs a request and keeps its reply in mData; the listener may be null.
 */
public class HHDataController<T> {
    public T mData;
    private final Context context;
    private int netCode;

    public HHDataController(Context context) {
        this.context = context;
    }

    public boolean haveData() {
        return mData != null;
    }

    /**
     * 200 after a success, otherwise the failed request's code (ErrorMessages.getErrorCode).
     */
    public int getNetCode() {
        return netCode;
    }

    protected void request(RequestSpec<T> request, NetListener listener) {
        RequestManager.execute(context, request, data -> {
            // A later failure leaves this value in place, so haveData stays true after any earlier
            // success.
            mData = data;
            netCode = 200;
            if (listener != null) listener.onAction(true, null);
        }, error -> {
            // netCode is overwritten on every outcome, so it always describes the latest request.
            netCode = ErrorMessages.getErrorCode(error);
            if (listener != null) listener.onAction(false, ErrorMessages.getErrorMessage(error));
        });
    }
}
