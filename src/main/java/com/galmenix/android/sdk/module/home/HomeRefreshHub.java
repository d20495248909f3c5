package com.galmenix.android.sdk.module.home;

/**
 * Static bridge from outside callers to the open home screen. Only one listener is held.
 */
public class HomeRefreshHub {
    private static RefreshListener listener;
    private static String pendingText;

    static void clearListener() {
        listener = null;
    }

    static void setListener(RefreshListener listener) {
        HomeRefreshHub.listener = listener;
    }

    /**
     * 设置传递的文本
     */
    public static void setPendingText(String text) {
        pendingText = text;
    }

    /**
     * 通知监听者刷新
     */
    public static void notifyListener() {
        // A local copy means a clear between the check and the call cannot cause a null call.
        RefreshListener current = listener;
        if (current != null) {
            // pendingText is never reset here, so each notify resends the last value.
            current.onRefresh(pendingText);
        }
    }

    public interface RefreshListener {
        void onRefresh(String buy);
    }
}
