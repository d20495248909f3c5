// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// a one-to-one conversation keeping what was sent through it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final List<TIMMessage> sent = new ArrayList<>();

    /** Fails when nobody is logged in or the message is empty. */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callBack.onError(6014, "not logged in");
        } else if (message == null || message.getElementCount() == 0) {
            callBack.onError(6008, "empty message");
        } else {
            synchronized (sent) {
                sent.add(message);
            }
            callBack.onSuccess(message);
        }
    }

    /**
     * Not in Tencent's TIMConversation; returns a copy of the sent messages, oldest first.
     */
    public List<TIMMessage> getSentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
