/*
 * Receives IM messages, decodes every custom element as UTF-8 JSON and routes it by command. A
 * doctor's call goes to IncomingCallHandler, and every other command goes to MessageDispatcher
 * with the raw text. Until start() is called, incoming lists are only stored. start() then flips
 * the flag and replays the stored messages once, in their arrival order.
 */
package com.galmenix.android.sdk.tim;

import android.content.Context;

import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.module.message.MessageDispatcher;
import com.galmenix.android.sdk.video.incoming.IncomingCallHandler;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON Body of each IM custom element: a doctor's call goes to IncomingCallHandler, every
 * other command (cards, "waitUserInfo") to MessageDispatcher. Messages before start() wait for it.
 */
public class ImMessageManager {
    public static final String COMMAND_CALL = "doctorCall";

    private static ImMessageManager instance;

    private final Context context;
    /**
     * Guarded by this, like started; it holds messages only until start() runs, and start()
     * empties it.
     */
    private final List<TIMMessage> waiting = new ArrayList<>();
    private boolean started;

    private ImMessageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImMessageManager getInstance(Context context) {
        if (instance == null) instance = new ImMessageManager(context);
        return instance;
    }

    public void start() {
        List<TIMMessage> list;
        synchronized (this) {
            started = true;
            // The stored messages are copied and cleared under the lock but handled after it, so
            // handlers never run while the lock is held.
            list = new ArrayList<>(waiting);
            waiting.clear();
        }
        // From this point started is true, so a list arriving now is handled at once and may run
        // before the replayed ones finish.
        onNewMessages(list);
    }

    public void onNewMessages(List<TIMMessage> list) {
        synchronized (this) {
            if (!started) {
                waiting.addAll(list);
                return;
            }
        }
        for (TIMMessage message : list) {
            // Only custom elements are read; text or other element types in the same message are
            // skipped.
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    onContent(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private void onContent(String content) {
        Body body = Body.get(content);
        // Content that Body.get cannot turn into a Body is dropped without dispatch.
        if (body == null) return;
        if (COMMAND_CALL.equals(body.command)) {
            IncomingCallHandler.handleIncoming(context, body);
        } else {
            MessageDispatcher.getInstance().dispatch(body, content);
        }
    }
}
