/*
 * Exercises CallManager against TestServer's logged-in fake backend and records every callback
 * from the CallEventListener registered through GalmeNixSdk.home in one events list. Each test
 * first shapes the server data (giveProduct, doctor status, removed fields), then starts a call
 * path. Because calls answer asynchronously, it then polls with TestServer.waitFor until a
 * callback, toast or started activity appears. An empty events list shows that no call, overheard
 * call or order reached the app. Without giveProduct the account stays unpaid and a call ends in
 * the limit video.
 */
package com.galmenix.android.sdk.module.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.call.widget.CallDialog;
import com.galmenix.android.sdk.module.member.MemberInfoAct;
import com.galmenix.android.sdk.module.video.player.HHVideoAct;
import com.galmenix.android.sdk.video.VideoLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {
    @Rule
    public final TestServer server = TestServer.loggedIn();
    private Activity activity;
    /**
     * Holds Call objects from onCall, HHOverHearer objects from onOverHearCall and order ids from
     * onOrderCreated, so each test casts by position to the type it expects.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is registered again before every test, with a bare Activity hosting the
        // calls.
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

    private void setDoctors(String status) {
        // Rewrites every doctor in the fake server's data in place, so the next doctor lookup sees
        // the new status; the tests use "off" for no doctor on duty.
        for (JsonElement d : server.data().getAsJsonArray("doctors")) {
            d.getAsJsonObject().addProperty("status", status);
        }
    }

    @Test
    public void aFreeDoctorTakesTheMembersCall() {
        server.giveProduct();
        // 100002 is a member of the logged-in user; the server pairs the call with doctor 200001
        // and creates a new order.
        CallManager.newInstance(activity).callPatient(100002);
        TestServer.waitFor(() -> !events.isEmpty());
        Call call = (Call) events.get(0);
        assertEquals(100002, call.realPatientUuid);
        assertEquals(200001, call.doctor.login.uuid);
        // each order has a video room of its own
        assertEquals(server.data().get("nextId").getAsInt() - 1, VideoLauncher.parseRoomId(call.order.orderid));
        // Once the call has been delivered, the global CallingState is no longer calling.
        assertFalse(CallingState.getInstance().isCalling());
    }

    @Test
    public void withNoDoctorOnDutyTheUserIsToldTheyAreBusy() {
        server.giveProduct();
        setDoctors("off");
        // With every doctor off, setCallType ends in the busy toast and fires no callback.
        CallManager.newInstance(activity).setCallType(CallType.all.getCode());
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("医生繁忙，请稍后重新呼叫", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void anOverHearerCallWithNoDoctorOnDutyIsCancelled() {
        server.giveProduct();
        setDoctors("off");
        HHOverHearer hearer = new HHOverHearer();
        hearer.uuid = 100002;
        CallManager.newInstance(activity).setCallTypeWithHearer(CallType.all.getCode(), hearer);
        // The current last order is captured before the call so the wait below can tell a new
        // order from an old one. The wait ends only when a newer order exists and its status is
        // cancel.
        JsonObject order = lastOrder();
        TestServer.waitFor(() -> lastOrder() != order && "cancel".equals(lastOrder().get("status").getAsString()));
        assertEquals("医生繁忙，请稍后重新呼叫", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aRefusedCallShowsTheServerMessageOnly() {
        // 999999 is not a member. The server's refusal text is shown as the toast unchanged, and
        // the HHSDK log records code 404.
        CallManager.newInstance(activity).callPatient(999999);
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("就诊人不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("HHSDK").stream().anyMatch(log -> log.msg.equals("call failed, code 404")));
    }

    @Test
    public void theShippedAccountIsUnpaidSoTheLimitStreamPlays() {
        shadowOf(activity).clearNextStartedActivities();
        // Without giveProduct, setCallType opens HHVideoAct with the server's limitVideoUrl
        // instead of placing a call.
        CallManager.newInstance(activity).setCallType(CallType.all.getCode());
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(HHVideoAct.class.getName(), played.getComponent().getClassName());
        assertEquals(server.data().get("limitVideoUrl").getAsString(), played.getStringExtra("url"));
        assertTrue(events.isEmpty());
    }

    /** The members sheet: a member lacking a birthday is edited first, then saved and called. */
    @Test
    public void aMemberMissingInfoIsEditedThenCalledFromTheSheet() {
        // The third user (index 2) loses their birthday, so picking that row forces the edit
        // screen before any call.
        server.giveProduct();
        JsonObject wang = server.data().getAsJsonArray("users").get(2).getAsJsonObject();
        wang.remove("birthday");
        SdkConfig.enableAddMemberInDoc = false;
        shadowOf(activity).clearNextStartedActivities();
        CallManager.newInstance(activity).loadMembers();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallDialog);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(ViewIds.members);
        // Measures and lays out the sheet's rows by hand so that findViewHolderForAdapterPosition
        // can return the third row's holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm button, which starts
        // MemberInfoAct.
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberInfoAct.class.getName(), edit.getComponent().getClassName());

        MemberInfoAct act = Robolectric.buildActivity(MemberInfoAct.class, edit).setup().get();
        act.findViewById(ViewIds.call_btn).performClick();
        // A call without a birthday is refused with the choose-birthday toast, and the screen
        // stays open.
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        act.findViewById(ViewIds.birthday_layout).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The birthday asserted below, 1985-01-01, is the date the picker's confirm button accepts
        // unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(ViewIds.call_btn).performClick();
        TestServer.waitFor(() -> !events.isEmpty());
        // 100003 is that member's uuid; the call goes out only after the server has stored the
        // birthday.
        assertEquals(100003, ((Call) events.get(0)).realPatientUuid);
        assertEquals("1985-01-01", wang.get("birthday").getAsString());
        assertTrue(act.isFinishing());
    }

    private JsonObject lastOrder() {
        // Reads the size on every call, so it returns whichever order was added most recently; it
        // throws if the orders array is empty.
        int n = server.data().getAsJsonArray("orders").size();
        return server.data().getAsJsonArray("orders").get(n - 1).getAsJsonObject();
    }
}
