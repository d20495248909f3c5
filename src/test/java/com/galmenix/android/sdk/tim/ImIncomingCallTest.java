/*
 * Feeds custom IM messages into TIMManager and checks how the SDK routes a doctor call and other
 * commands. receive wraps JSON in a TIMCustomElem, delivers it and advances the main looper. A
 * doctor call that arrives while CallingState marks a call in progress must get a busy reply in
 * the doctor's conversation and be logged on the server. A doctor call that arrives when free must
 * start RtcVideoAct. Any other command goes to MessageDispatcher's secondary listener. Both
 * singletons are reset in tearDown after every test.
 */
package com.galmenix.android.sdk.tim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.module.call.CallingState;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.module.message.MessageDispatcher;
import com.galmenix.android.sdk.video.chat.RtcVideoAct;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImIncomingCallTest {
    // SDK init starts IM, and the login logs the user into it.
    @Rule
    public final TestServer server = TestServer.loggedIn();

    @After
    public void tearDown() {
        CallingState.getInstance().stopCalling();
        MessageDispatcher.getInstance().clearSecondaryListener();
    }

    /** The doctor's side: a message arriving through the IM stand-in. */
    private static void receive(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON is sent as UTF-8 bytes, the same charset the reply is decoded with below.
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().receive(Collections.singletonList(message));
        // 200 ms of main-looper time lets the handlers posted by the delivery run before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void doctorCallDuringAnotherCallIsAnsweredBusy() {
        // Marking a call in progress first is what makes the incoming doctor call get the busy
        // reply.
        CallingState.getInstance().startCalling();
        receive("{\"command\":\"doctorCall\",\"orderId\":\"O202512150001\",\"uuid\":200001}");
        // The conversation is looked up by the uuid in the message, which is where the reply must
        // be sent.
        TIMConversation doctor = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200001");
        TestServer.waitFor(() -> !doctor.getSentMessages().isEmpty());
        List<TIMMessage> sent = doctor.getSentMessages();
        // The last sent message is taken, and its first element is decoded as the reply body.
        Body reply = Body.get(new String(((TIMCustomElem) sent.get(sent.size() - 1).getElement(0)).getData(),
                StandardCharsets.UTF_8));
        assertEquals("busy", reply.command);
        // The reply carries the incoming orderId.
        assertEquals("O202512150001", reply.orderId);
        // The server's events array must record the give-up text. It is polled because the report
        // is sent asynchronously.
        TestServer.waitFor(() -> server.data().getAsJsonArray("events").toString().contains("有其他视频正在处理,放弃"));
    }

    // A sandbox of its own: the IM singletons then keep this test's Application, which the screen starts from.
    @Config(instrumentedPackages = "com.galmenix.android.sdk.tim")
    @Test
    public void doctorCallWhenFreeStartsTheCallScreen() {
        receive("{\"command\":\"doctorCall\",\"orderId\":\"O202512150002\",\"uuid\":200001}");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent in place for getNextStartedActivity to read on the next line.
        TestServer.waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(RtcVideoAct.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherCommandsGoToTheDispatcher() {
        String[] got = new String[2];
        MessageDispatcher.getInstance().setSecondaryListener((body, content) -> {
            got[0] = body.command;
            got[1] = content;
            return true;
        });
        String card = "{\"command\":\"videoAdv\",\"orderId\":\"O202512150003\",\"id\":3100}";
        receive(card);
        assertEquals("videoAdv", got[0]);
        // The listener receives the parsed body and the raw JSON text unchanged.
        assertEquals(card, got[1]);
    }
}
