package com.galmenix.android.sdk.module.home;

/**
 * Static bridge from outside callers to the open home screen. Only one listener is held.
 */
public class HomeRefreshHub {
    private static RefreshListener listener;
    private static String pendingOrderId;

    static void clearListener() {
        listener = null;
    }

    static void setListener(RefreshListener listener) {
        HomeRefreshHub.listener = listener;
    }

    /**
     * The drug order being paid, handed to the listener on notify.
     */
    public static void setPendingOrderId(String orderId) {
        pendingOrderId = orderId;
    }

    /**
     * 通知监听者刷新
     */
    public static void notifyListener() {
        // A local copy means a clear between the check and the call cannot cause a null call.
        RefreshListener current = listener;
        if (current != null) {
            // pendingOrderId is never reset here, so each notify resends the last value.
            current.onRefresh(pendingOrderId);
        }
    }

    public interface RefreshListener {
        void onRefresh(String orderId);
    }
}
