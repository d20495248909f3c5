/*
 * Process-wide singleton that sends each parsed message to two listener slots. The secondary
 * listener sees every message first, then the primary listener sees it. While no primary listener
 * is set, only a waitUserInfo command is kept for replay when one is set, and every other message
 * is lost to the primary slot.
 */
package com.galmenix.android.sdk.module.message;

import android.text.TextUtils;

public class MessageDispatcher {

    private static MessageDispatcher inst;

    private MessageListener primaryListener;
    private MessageListener secondaryListener;
    /**
     * 待处理的用户信息（"waitUserInfo" 消息），当 primaryListener 还未注册时缓存在此。
     * 注册 primaryListener 时立即回放。
     */
    private PendingUserInfo pendingUserInfo;

    private MessageDispatcher() {}

    /**
     * 缓存 "waitUserInfo" 消息到 pendingUserInfo。
     */
    private void savePendingUserInfo(Body body, String content) {
        if( body == null ) return;
        // Only the latest such message is kept; a newer one replaces an earlier one that was never
        // replayed.
        if( TextUtils.equals(body.command, "waitUserInfo") ) {
            pendingUserInfo = new PendingUserInfo(body, content);
        }
    }

    public static MessageDispatcher getInstance() {
        // Locks on the class so that concurrent first calls share one instance.
        synchronized (MessageDispatcher.class) {
            if( inst == null )
                inst = new MessageDispatcher();
            return inst;
        }
    }

    public void clearPrimaryListener() {
        this.primaryListener = null;
    }

    /**
     * 分发消息给 secondaryListener 和 primaryListener。
     */
    public void dispatch(Body body, String content) {
        if (secondaryListener != null)
            secondaryListener.onMessage(body, content);
        if( primaryListener != null )
            primaryListener.onMessage(body, content);
        else
            savePendingUserInfo(body, content);
    }

    public void setSecondaryListener(MessageListener listener) {
        secondaryListener = listener;
    }

    public void clearSecondaryListener() {
        secondaryListener = null;
    }

    /**
     * 设置主消息监听器，并立即回放 pending 的 userInfo 消息。
     */
    public void setPrimaryListener(MessageListener listener) {
        this.primaryListener = listener;
        // Passing null keeps any pending message for the next real listener.
        if (pendingUserInfo != null && listener != null) {
            listener.onMessage(pendingUserInfo.body, pendingUserInfo.content);
            pendingUserInfo = null;
        }
    }

    /**
     * 缓存的用户信息消息。
     */
    private static class PendingUserInfo {
        Body body;
        String content;
        PendingUserInfo(Body body, String content) {
            this.body = body;
            this.content = content;
        }
    }
}
