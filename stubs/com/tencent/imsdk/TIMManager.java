// Stand-in for Tencent IM (com.tencent.imsdk), whose AAR holds a native engine for Android devices and needs Tencent's cloud:
// an in-process IM client. Messages from the other side are played in through receive(); sent ones stay in their conversation.
package com.tencent.imsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Returns false when the app id is not set. */
    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null || config.getSdkAppId() <= 0) return false;
        sdkConfig = config;
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /** Needs init first and a user id with its signature; a success connects and tells the connection listener. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (sdkConfig == null) {
            callBack.onError(6013, "sdk not initialized");
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callBack.onError(70001, "identifier or userSig empty");
        } else {
            loginUser = identifier;
            if (userConfig != null && userConfig.getConnectionListener() != null) {
                userConfig.getConnectionListener().onConnected();
            }
            // The callback runs before login returns, unlike Tencent's SDK, which answers
            // asynchronously once its server responds.
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        synchronized (conversations) {
            conversations.clear();
        }
        if (callBack != null) callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            String key = type + "/" + peer;
            TIMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new TIMConversation();
                conversations.put(key, conversation);
            }
            return conversation;
        }
    }

    /** The other side's messages arriving: handed to every message listener in order, until one returns true. */
    public void receive(List<TIMMessage> messages) {
        // Tencent's TIMManager has no such method; here it stands in for messages the server would
        // push.
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(messages)) return;
        }
    }
}
