package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import alvolin.flutter.HHCallListenerAdapter;

import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.module.member.data.HHMembersDC;
import com.galmenix.android.sdk.q.f_2;
import com.galmenix.android.sdk.request.UserSession;
import com.galmenix.android.sdk.video.chat.RtcVideoAct;
import com.galmenix.stub.server.StubApiServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AlvoLinTest {
    private StubApiServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    @Test
    public void loginStartsTheSessionLaterRequestsCarry() {
        TestServer.login();
        assertTrue(UserHelper.isLoggedIn(activity));
        assertEquals("100001", UserHelper.getUuid(activity));
        assertEquals("tok-100001", UserSession.getUserToken());

        HHMembersDC members = new HHMembersDC(activity);
        AtomicReference<Boolean> ok = new AtomicReference<>();
        members.getMembers((success, msg) -> ok.set(success));
        TestServer.waitFor(() -> ok.get() != null);
        assertTrue(ok.get());
        assertEquals("张三", members.mData.user.name);
        assertEquals(2, members.mData.memberList.size());
    }

    @Test
    public void callPlacesAnOrderAndOpensTheCallScreen() {
        TestServer.login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> orderId = new AtomicReference<>();
        AlvoLin.call(caller, new HHCallListenerAdapter() {
            @Override
            public void a(String id) {
                orderId.set(id);
            }
        });
        assertTrue(AlvoLin.isMainTaskLaunching());
        TestServer.waitFor(() -> orderId.get() != null);
        assertFalse(AlvoLin.isMainTaskLaunching());

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(RtcVideoAct.class.getName(), started.getComponent().getClassName());
        JsonObject order = server.data().getAsJsonArray("orders").asList().stream()
                .map(JsonElement::getAsJsonObject)
                .filter(o -> o.get("orderid").getAsString().equals(orderId.get())).findFirst().get();
        assertEquals("calling", order.get("status").getAsString());
        assertEquals(100001, order.get("patientUuid").getAsLong());
    }

    @Test
    public void unknownAccountReportsTheServerMessage() {
        AtomicReference<String> error = new AtomicReference<>();
        AlvoLin.login(activity, "nobody", new f_2() {
            @Override
            public void onSuccess() {
                error.set("success");
            }

            @Override
            public void onError(String errorMessage) {
                error.set(errorMessage);
            }
        });
        TestServer.waitFor(() -> error.get() != null);
        assertEquals("用户不存在", error.get());
        assertFalse(UserHelper.isLoggedIn(activity));
    }
}
