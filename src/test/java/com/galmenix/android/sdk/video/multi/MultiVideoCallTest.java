/*
 * Robolectric tests that drive the multi-party video call screen against the logged-in test
 * server. Each test opens MultiVideoAct, either through CallManager with an over-hearer or by
 * launching it directly. Other parties are played by extra TRTCCloud instances that join the room
 * derived from the screen's order id. The main looper is then idled so room callbacks arrive, and
 * the tests check the views and the server's orders and events. enter() only works after the
 * screen holds an order id. The sides list exists so tearDown can take every extra party out of
 * its room.
 */
package com.galmenix.android.sdk.video.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.call.CallType;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.video.VideoLauncher;
import com.galmenix.android.sdk.video.multi.widget.OverHearerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiVideoCallTest {
    /**
     * The screen's own room id: the doctor side expects to see it enter first and leave last.
     */
    private static final long USER = 100001;
    private static final long HEARER = 100002;
    @Rule
    public final TestServer server = TestServer.loggedIn();
    /**
     * Every TRTCCloud made by enter(), kept so tearDown can exit its room and no party stays in a
     * room after its test.
     */
    private final List<TRTCCloud> sides = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted up front, so the call screen finds them already held
        // when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Extra parties leave first; the shared instance used by the screen itself is destroyed
        // after them.
        for (TRTCCloud side : sides) side.exitRoom();
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Tests and the hearer view both expect HEARER's id, so every launch uses this hearer.
     */
    private static HHOverHearer hearer() {
        HHOverHearer hearer = new HHOverHearer();
        hearer.uuid = HEARER;
        hearer.name = "李四";
        return hearer;
    }

    /** A multi call through CallManager with 李四 listening in, up to the screen it opens. */
    private ActivityController<MultiVideoAct> placeCall() {
        Activity host = Robolectric.setupActivity(Activity.class);
        server.giveProduct();
        CallManager.newInstance(host).setCallListener(new CallManager.CallEventListener() {
            public void onCall(Call call) {
            }

            public void onOverHearCall(Call call, HHOverHearer overHearer) {
                // Only the over-hear callback opens a screen, so placeCall depends on
                // setCallTypeWithHearer ending up here.
                MultiVideoLauncher.launch(host, call, overHearer);
            }

            public void onOrderCreated(String orderId, long patientUuid) {
            }
        }).setCallTypeWithHearer(CallType.all.getCode(), hearer());
        // The launch follows a server round trip, so this polls; peek leaves the intent queued for
        // getNextStartedActivity below.
        TestServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MultiVideoAct.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the controller is returned so tests can pause,
        // destroy or recreate it.
        return Robolectric.buildActivity(MultiVideoAct.class, intent).setup();
    }

    /** Another party's TRTCCloud entering the call's room; it notes "+id" / "-id" of the others. */
    private TRTCCloud enter(MultiVideoAct act, long uuid, List<String> seen) {
        // A separate client from the shared instance the screen uses, so it acts as a second
        // device in the room.
        TRTCCloud side = new TRTCCloud(act);
        sides.add(side);
        side.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                seen.add("+" + userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                seen.add("-" + userId);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // The room comes from the screen's order id, so this side joins the same room as the
        // screen.
        params.roomId = VideoLauncher.parseRoomId(act.getViewModel().getOrderId());
        params.userId = String.valueOf(uuid);
        side.enterRoom(params, 0);
        // Room callbacks are posted to the main looper; without idling, neither the screen nor
        // seen would have them when the caller asserts.
        idle();
        return side;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownUser(OverHearerView view) {
        // Child 0 is the video view: a null user id means no one is shown. Child 1 holds the
        // status text.
        return ((TXCloudVideoView) view.getChildAt(0)).getUserId();
    }

    /**
     * Gives null while no order matches, so a waitFor on it keeps polling until the server has the
     * order in the expected state.
     */
    private String orderStatus(MultiVideoAct act) {
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderid").getAsString().equals(act.getViewModel().getOrderId())) return o.get("status").getAsString();
        }
        return null;
    }

    private boolean eventLogged(String action) {
        for (JsonElement e : server.data().getAsJsonArray("events")) {
            if (action.equals(e.getAsJsonObject().get("action").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void hearerAndDoctorJoinThenHearerLeavesAndUserHangsUp() {
        MultiVideoAct act = placeCall().get();
        OverHearerView hearerView = act.findViewById(R.id.hh_over_hearer);
        // Before the doctor joins, the call control is showing.
        assertEquals(View.VISIBLE, act.findViewById(R.id.call).getVisibility());

        TRTCCloud hearer = enter(act, HEARER, new ArrayList<>());
        assertEquals(String.valueOf(HEARER), shownUser(hearerView));

        // The doctor is the one the server assigned when the call was created, read back from the
        // screen's view model.
        long doctorUuid = act.getViewModel().getDoctorInfo().login.uuid;
        String doctor = String.valueOf(doctorUuid);
        List<String> seen = new ArrayList<>();
        enter(act, doctorUuid, seen);
        assertEquals(View.VISIBLE, act.findViewById(R.id.chat).getVisibility());
        // The doctor's video is drawn by the screen's shared client, not by the doctor's own side.
        assertEquals(doctor, TRTCCloud.sharedInstance(act).getRemoteView(doctor).getUserId());

        // The hearer leaving clears its video and shows the left message in its place.
        hearer.exitRoom();
        idle();
        assertNull(shownUser(hearerView));
        assertEquals("李四已离开", ((TextView) hearerView.getChildAt(1)).getText().toString());

        act.findViewById(R.id.hand_up).performClick();
        idle();
        assertTrue(act.isFinishing());
        // The doctor side saw the screen and the hearer already in the room, then the hearer
        // leave, then the screen leave on hang-up.
        assertEquals(List.of("+" + USER, "+" + HEARER, "-" + HEARER, "-" + USER), seen);
        // Both the event and the status change go through the server after the screen finishes, so
        // they are polled.
        TestServer.waitFor(() -> eventLogged("hang_up"));
        TestServer.waitFor(() -> "finish".equals(orderStatus(act)));
    }

    @Test
    public void hangingUpBeforeTheDoctorJoinsCancelsTheOrder() {
        MultiVideoAct act = placeCall().get();
        // No doctor has entered the room, so the cancel control ends the call and the order turns
        // to cancel.
        act.findViewById(R.id.cancel_multi).performClick();
        idle();
        assertTrue(act.isFinishing());
        TestServer.waitFor(() -> "cancel".equals(orderStatus(act)));
    }

    @Test
    public void closingTheScreenStopsTheLocalPreview() {
        ActivityController<MultiVideoAct> controller = placeCall();
        FrameLayout preview = controller.get().findViewById(R.id.hh_local_preview);
        TXCloudVideoView local = (TXCloudVideoView) preview.getChildAt(0);
        // While the screen is open, the preview view is bound to a user; a null id after destroy
        // shows the preview was stopped.
        assertNotNull(local.getUserId());
        controller.pause().stop().destroy();
        assertNull(local.getUserId());
    }

    @Test
    public void recreatedScreenResumesTheCallFromSavedState() {
        ActivityController<MultiVideoAct> controller = placeCall();
        // The hearer and the doctor are in the room before the screen is rebuilt, so there is
        // state to restore.
        enter(controller.get(), HEARER, new ArrayList<>());
        long doctor = controller.get().getViewModel().getDoctorInfo().login.uuid;
        List<String> seen = new ArrayList<>();
        TRTCCloud doctorSide = enter(controller.get(), doctor, seen);

        // The new instance must show the chat and the hearer again; seen stays unchanged only if
        // the screen's client never left or re-joined.
        controller.recreate();
        MultiVideoAct act = controller.get();
        idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.chat).getVisibility());
        assertEquals(String.valueOf(HEARER), shownUser(act.findViewById(R.id.hh_over_hearer)));
        // still in the room, not entered a second time
        assertEquals(List.of("+" + USER, "+" + HEARER), seen);

        // The new screen gets the room's events: the doctor leaving ends the call.
        doctorSide.exitRoom();
        idle();
        // The new screen ends the call when the doctor leaves, so it receives the room's
        // callbacks.
        assertTrue(act.isFinishing());
    }

    @Test
    public void doctorNotInTheCallIsLookedUpWhenJoining() {
        // The Call holds only an order id and no doctor; it is launched on the application context
        // without CallManager.
        Call call = new Call();
        call.order = new Call.Order();
        call.order.orderid = "MT000321";
        Application app = RuntimeEnvironment.getApplication();
        MultiVideoLauncher.launch(app, call, hearer());
        Intent intent = shadowOf(app).getNextStartedActivity();
        MultiVideoAct act = Robolectric.buildActivity(MultiVideoAct.class, intent).setup().get();

        // A user who is neither this account nor the hearer enters the room; the screen has to
        // fetch that user's details from the server, so the test waits until the doctor info is
        // set.
        enter(act, 200001, new ArrayList<>());
        TestServer.waitFor(() -> act.getViewModel().getDoctorInfo() != null);
        assertEquals("刘医生", act.getViewModel().getDoctorInfo().login.name);
        assertEquals(View.VISIBLE, act.findViewById(R.id.chat).getVisibility());
    }
}
