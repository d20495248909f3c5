/*
 * Callbacks for one call's progress: order creation, cancel, queueing, the answer, the doctor's
 * info and the end. The three default methods are empty, so an implementer only needs to override
 * the ones it uses.
 */
package com.galmenix.android.sdk.q;

import com.galmenix.android.sdk.model.HHCallInfo;

/**
 * Listener of a call started by AlvoLin.call.
 */
public interface HHCallListener {
    /** The call's order was created; the order id. */
    void onOrderCreated(String orderId);

    void b(String message);

    void onCancel();

    /** No doctor is free yet: the order waits in the line-up. */
    void onQueued();

    void c();

    void e();

    void a(int code);

    /** The call ended, answered or not. */
    default void onCallEnded() {
    }

    /** The doctor answered. */
    default void onAnswered() {
    }

    /** The doctor taking the call. */
    default void onCallInfo(HHCallInfo info) {
    }
}
