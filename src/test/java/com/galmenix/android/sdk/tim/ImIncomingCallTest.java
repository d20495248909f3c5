package com.galmenix.android.sdk.tim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.module.call.CallingState;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.module.message.MessageDispatcher;
import com.galmenix.android.sdk.task.TaskQueue;
import com.galmenix.stub.server.StubApiServer;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImIncomingCallTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // SDK init starts IM, and the login logs the user into it.
        TestServer.login();
    }

    @After
    public void tearDown() {
        CallingState.getInstance().stopCalling();
        MessageDispatcher.getInstance().clearSecondaryListener();
        TestServer.stop(server);
    }

    /** The doctor's side: a message arriving through the IM stand-in. */
    private static void receive(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().receive(Collections.singletonList(message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void doctorCallDuringAnotherCallIsAnsweredBusy() {
        CallingState.getInstance().startCalling();
        receive("{\"command\":\"doctorCall\",\"orderId\":\"O202512150001\",\"uuid\":200001}");
        TIMConversation doctor = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200001");
        TestServer.waitFor(() -> !doctor.getSentMessages().isEmpty());
        List<TIMMessage> sent = doctor.getSentMessages();
        Body reply = Body.get(new String(((TIMCustomElem) sent.get(sent.size() - 1).getElement(0)).getData(),
                StandardCharsets.UTF_8));
        assertEquals("busy", reply.command);
        assertEquals("O202512150001", reply.orderId);
        TestServer.waitFor(() -> server.data().getAsJsonArray("events").toString().contains("有其他视频正在处理,放弃"));
    }

    @Test
    public void doctorCallWhenFreeAsksForTheCallScreen() {
        // The screen's intent goes to the Application the IM singletons kept (the first test's), so
        // the work held until a call screen is asked for tells it here.
        boolean[] asked = new boolean[1];
        TaskQueue.getInstance().add(() -> asked[0] = true);
        receive("{\"command\":\"doctorCall\",\"orderId\":\"O202512150002\",\"uuid\":200001}");
        TestServer.waitFor(() -> asked[0]);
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
        assertEquals(card, got[1]);
    }
}
