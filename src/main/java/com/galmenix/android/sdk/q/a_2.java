package com.galmenix.android.sdk.q;

import com.galmenix.android.sdk.model.HHCallInfo;

/**
 * Listener of a call started by AlvoLin.call.
 */
public interface a_2 {
    /** The call's order was created; the order id. */
    void a(String orderId);

    void b(String message);

    void onCancel();

    /** No doctor is free yet: the order waits in the line-up. */
    void b();

    void c();

    void e();

    void a(int code);

    /** The call ended, answered or not. */
    default void a() {
    }

    /** The doctor answered. */
    default void d() {
    }

    /** The doctor taking the call. */
    default void a(HHCallInfo info) {
    }
}
