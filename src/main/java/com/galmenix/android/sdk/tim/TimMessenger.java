/*
 * Sends one IM message to a calling doctor saying the user is busy with another video. setOrderId
 * and setUuid must be called before send, which reads both. The Body with command "busy" is
 * serialized to JSON and sent as UTF-8 bytes in a custom element, the form ImMessageManager
 * decodes. The C2C peer id is the uuid in decimal, the same form ImSessionManager logs in with.
 * The result is only logged.
 */
package com.galmenix.android.sdk.tim;

import android.content.Context;

import com.galmenix.android.sdk.module.message.Body;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.StandardCharsets;

import common.log.Logger;

/**
 * Tells a calling doctor (uuid) over IM that the user is busy with another video: a Body with the
 * command "busy" and the call's order id.
 */
public class TimMessenger {
    public static final String COMMAND_BUSY = "busy";

    private String orderId;
    /**
     * Zero until setUuid is called, in which case send addresses peer "0".
     */
    private long uuid;

    public TimMessenger(Context context) {
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void send() {
        Body body = new Body();
        body.command = COMMAND_BUSY;
        body.orderId = orderId;
        body.uuid = uuid;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // A uuid of 12345 is addressed as peer "12345".
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(uuid))
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.d("TIM busy reply failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage value) {
                        Logger.d("TIM busy reply sent: " + orderId);
                    }
                });
    }
}
