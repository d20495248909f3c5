package com.galmenix.android.sdk.module.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.stub.server.StubApiServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {
    private StubApiServer server;
    private Activity activity;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalmeNixSdk.home(activity, new CallManager.CallEventListener() {
            @Override
            public void onCall(Call call) {
                events.add(call);
            }

            @Override
            public void onOverHearCall(Call call, HHOverHearer hearer) {
                events.add(hearer);
            }

            @Override
            public void onOrderCreated(String orderId, long patientUuid) {
                events.add(orderId);
            }
        });
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private void setDoctors(String status) {
        for (JsonElement d : server.data().getAsJsonArray("doctors")) {
            d.getAsJsonObject().addProperty("status", status);
        }
    }

    @Test
    public void aFreeDoctorTakesTheMembersCall() {
        CallManager.newInstance(activity).callPatient(100002);
        TestServer.waitFor(() -> !events.isEmpty());
        Call call = (Call) events.get(0);
        assertEquals(100002, call.realPatientUuid);
        assertEquals(200001, call.doctor.login.uuid);
        assertFalse(CallingState.getInstance().isCalling());
    }

    @Test
    public void withNoDoctorOnDutyTheUserIsToldTheyAreBusy() {
        setDoctors("off");
        CallManager.newInstance(activity).setCallType(CallType.all.getCode());
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("医生繁忙，请稍后重新呼叫", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void anOverHearerCallLeftInTheQueueIsCancelled() {
        setDoctors("busy");
        HHOverHearer hearer = new HHOverHearer();
        hearer.uuid = 100002;
        CallManager.newInstance(activity).setCallTypeWithHearer(CallType.all.getCode(), hearer);
        JsonObject order = lastOrder();
        TestServer.waitFor(() -> lastOrder() != order && "cancel".equals(lastOrder().get("status").getAsString()));
        assertEquals("医生繁忙，请稍后重新呼叫", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aRefusedCallShowsTheServerMessageOnly() {
        CallManager.newInstance(activity).callPatient(999999);
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("就诊人不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    private JsonObject lastOrder() {
        int n = server.data().getAsJsonArray("orders").size();
        return server.data().getAsJsonArray("orders").get(n - 1).getAsJsonObject();
    }
}
