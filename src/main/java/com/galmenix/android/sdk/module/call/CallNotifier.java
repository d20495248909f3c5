/*
 * Keeps a single static CallEventListener and forwards call outcomes from CallManager to it. Each
 * dispatch method does nothing when no listener is set, and only the setter is public.
 */
package com.galmenix.android.sdk.module.call;

import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;

public final class CallNotifier {

    /**
     * Null until setCallListener is called; a later call replaces it.
     */
    private static CallManager.CallEventListener listener;

    static void dispatchCall(Call call) {
        if (listener != null) {
            listener.onCall(call);
        }
    }

    static void dispatchOverHearCall(Call call, HHOverHearer overHearer) {
        if (listener != null) {
            listener.onOverHearCall(call, overHearer);
        }
    }

    public static void setCallListener(CallManager.CallEventListener l) {
        listener = l;
    }

    static void dispatchOrder(String orderId, long patientUuid) {
        if (listener != null) {
            listener.onOrderCreated(orderId, patientUuid);
        }
    }
}
