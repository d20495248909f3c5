/*
 * Runs the video call flows of RtcVideoAct against TestServer and the TRTCCloud class: a call
 * placed through AlvoLin.call, a doctor call started by VideoLauncher, a cancel, the tablet QR
 * overlay and a change of doctor. placeCall logs in, gives a product, places the call and builds
 * the screen from the intent it fires. doctorEnters then puts a second TRTCCloud into the room
 * derived from the order id, and that entry is what makes the screen answer. Only three listener
 * callbacks write to events, and the tests check their order. server.data() is read afterwards to
 * see what reached the orders.
 */
package com.galmenix.android.sdk.video.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenix.android.sdk.AlvoLin;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.model.HHCallInfo;
import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.data.entity.HHLoginModel;
import com.galmenix.android.sdk.module.video.VideoBundleFactory;
import com.galmenix.android.sdk.module.video.comment.HHScaleRatingBar;
import com.galmenix.android.sdk.q.HHCallListener;
import com.galmenix.android.sdk.video.VideoLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RtcVideoCallTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Collects callback names in arrival order. Each test gets a new instance, so the list starts
     * empty.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Kept as a field so tearDown can take it out of the room even when a test stops midway.
     */
    private TRTCCloud doctorSide;

    /**
     * Only the end, answer and doctor info callbacks record anything; the rest are left empty.
     */
    private final HHCallListener listener = new HHCallListener() {
        public void onOrderCreated(String orderId) { }
        public void b(String message) { }
        public void onCancel() { }
        public void onQueued() { }
        public void c() { }
        public void e() { }
        public void a(int code) { }
        public void onCallEnded() { events.add("ended"); }
        public void onAnswered() { events.add("answered"); }
        public void onCallInfo(HHCallInfo info) { events.add("doctor " + info.doctorName); }
    };

    @After
    public void tearDown() {
        // The doctor's instance leaves its room and the shared instance is destroyed, so the next
        // test starts with no room joined.
        if (doctorSide != null) doctorSide.exitRoom();
        TRTCCloud.destroySharedInstance();
    }

    /** AlvoLin.call up to the call screen it opens. */
    private RtcVideoAct placeCall() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TestServer.login();
        // The user is logged in and given a product before AlvoLin.call, so every call placed here
        // runs with that state.
        server.giveProduct();
        AlvoLin.call(host, listener);
        // The screen is started only after the server replies, so the host's started activities
        // are polled. peek leaves the intent for getNextStartedActivity.
        TestServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RtcVideoAct.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RtcVideoAct.class, intent).setup().get();
    }

    /** The doctor's side enters the call's room. */
    private void doctorEnters(Activity act, String orderId, String doctorUuid) {
        doctorSide = new TRTCCloud(act);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // The room id comes from VideoLauncher.parseRoomId on the order id, so the doctor's side
        // lands in the same room as the screen.
        params.roomId = VideoLauncher.parseRoomId(orderId);
        params.userId = doctorUuid;
        doctorSide.enterRoom(params, 0);
        // Idling delivers the room events posted on the main looper to the call screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the server's orders by orderid one by one. A missing order fails the test instead
     * of returning null.
     */
    private JsonObject order(String orderId) {
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("orderid").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + orderId);
    }

    @Test
    public void doctorAnswersThenHangUpAndRating() {
        // The flag is static and set in each test that depends on it; the queued-call test sets it
        // false.
        SdkConfig.enableCallSession = true;
        RtcVideoAct act = placeCall();
        Bundle data = act.getIntent().getBundleExtra("hh_video_data");
        String orderId = data.getString(VideoBundleFactory.KEY_ORDER_ID);
        AlvoLinInfo doctor = (AlvoLinInfo) data.getSerializable(VideoBundleFactory.KEY_DOCTOR);
        // Nothing is reported until a doctor enters the room.
        assertTrue(events.isEmpty());

        String doctorId = String.valueOf(doctor.login.uuid);
        doctorEnters(act, orderId, doctorId);

        // Entering yields the doctor info first and then the answer.
        assertEquals(List.of("doctor " + doctor.login.name, "answered"), events);
        assertEquals(View.VISIBLE, act.findViewById(R.id.chat).getVisibility());
        // The chat view becomes visible and is the same view GalmeNixSdk returns for the video.
        assertEquals(act.findViewById(R.id.chat), GalmeNixSdk.getVideoView());
        // The shared TRTCCloud holds a remote view for the doctor's user id.
        assertEquals(doctorId, TRTCCloud.sharedInstance(act).getRemoteView(doctorId).getUserId());

        act.findViewById(R.id.hand_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the third entry, after the doctor info and the answer.
        assertEquals("ended", events.get(2));

        // The survey comes with the hang-up reply; its answer and rating reach the order.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.question) != null);
        // The latest dialog counts as the survey only once it holds a question view, which is what
        // the wait above checks.
        Dialog survey = ShadowDialog.getLatestDialog();
        assertEquals("医生是否解决了您的问题？", ((TextView) survey.findViewById(R.id.content)).getText().toString());
        survey.findViewById(R.id.answer_one).performClick();
        // Two seconds of main-looper time pass before checking that the rating part is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The chosen answer is saved on the server as the order's first comment.
        TestServer.waitFor(() -> order(orderId).has("comments"));
        assertEquals(View.VISIBLE, survey.findViewById(R.id.rating).getVisibility());
        ((HHScaleRatingBar) survey.findViewById(R.id.ratingbar)).setRating(5);
        survey.findViewById(R.id.commit_btn).performClick();
        // The rating adds a second comment, so the wait is for two.
        TestServer.waitFor(() -> order(orderId).has("comments") && order(orderId).getAsJsonArray("comments").size() == 2);
        JsonObject answer = order(orderId).getAsJsonArray("comments").get(0).getAsJsonObject();
        // The first answer is stored as its text, and the rating of 5 is stored as the string "5"
        // in a comment of type rate.
        assertEquals("已解决", answer.get("answer").getAsString());
        JsonObject rate = order(orderId).getAsJsonArray("comments").get(1).getAsJsonObject();
        assertEquals("rate", rate.get("type").getAsString());
        assertEquals("5", rate.get("rating").getAsString());
    }

    /** A queued call learns its doctor from the server when one enters; the doctor hangs up. */
    @Test
    public void queuedCallLoadsDoctorAndDoctorHangsUp() {
        SdkConfig.enableCallSession = false;
        // Every doctor is marked busy on the server so that the call is queued rather than given a
        // doctor.
        for (JsonElement d : server.data().getAsJsonArray("doctors")) d.getAsJsonObject().addProperty("status", "busy");
        RtcVideoAct act = placeCall();
        // A queued call shows the lineup tips view.
        assertNotNull(act.findViewById(R.id.lineup_tips));
        String orderId = act.getIntent().getBundleExtra("hh_video_data").getString(VideoBundleFactory.KEY_ORDER_ID);
        // The first server doctor is the one sent into the room, and its name must arrive through
        // the doctor info callback.
        JsonObject doctor = server.data().getAsJsonArray("doctors").get(0).getAsJsonObject();

        doctorEnters(act, orderId, doctor.get("uuid").getAsString());
        // Here the doctor info comes from a server lookup after the doctor enters, so the answer
        // is waited for instead of being expected right after idling.
        TestServer.waitFor(() -> events.contains("answered"));
        assertEquals("doctor " + doctor.get("name").getAsString(), events.get(0));

        // The doctor leaving the room ends the call from the other side and finishes the screen.
        doctorSide.exitRoom();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ended", events.get(2));
        assertTrue(act.isFinishing());
    }

    /** The doctor calls: the user accepts and joins the doctor already in the room. */
    @Test
    public void doctorCallAccepted() {
        // No product is given. The doctor call is built from a hand-made AlvoLinInfo that carries
        // only a uuid and a name.
        TestServer.login();
        AlvoLinInfo doctor = new AlvoLinInfo();
        doctor.login = new HHLoginModel();
        doctor.login.uuid = 900001;
        doctor.login.name = "赵医生";
        Application app = RuntimeEnvironment.getApplication();
        // startDoctorChat starts the screen from the application, so its intent is read from the
        // application shadow.
        VideoLauncher.startDoctorChat(app, "O123456", doctor);
        RtcVideoAct act = Robolectric.buildActivity(RtcVideoAct.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        TextView name = act.findViewById(R.id.name);
        assertEquals("赵医生", name.getText().toString());

        doctorEnters(act, "O123456", "900001");
        // With the doctor already in the room, the chat view stays hidden until the user accepts.
        assertEquals(View.GONE, act.findViewById(R.id.chat).getVisibility());

        act.findViewById(R.id.accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting joins that doctor, and the chat view shows after the looper idles.
        assertEquals(View.VISIBLE, act.findViewById(R.id.chat).getVisibility());
    }

    @Test
    public void cancelBeforeAnswerCancelsOrderWithoutSurvey() {
        RtcVideoAct act = placeCall();
        String orderId = act.getIntent().getBundleExtra("hh_video_data").getString(VideoBundleFactory.KEY_ORDER_ID);

        // Cancelling before any doctor enters reports only the end, finishes the screen and, with
        // no survey, sets the order's status to cancel on the server.
        act.findViewById(R.id.cancel).performClick();

        assertEquals(List.of("ended"), events);
        assertTrue(act.isFinishing());
        // The status change is polled because the cancel request completes asynchronously.
        TestServer.waitFor(() -> "cancel".equals(order(orderId).get("status").getAsString()));
    }

    /** A tablet's in-call overlay shows the order's QR code, loaded from the url the server gives. */
    @Test
    @Config(qualifiers = "large")
    public void aTabletCallShowsTheOrdersQrCode() {
        // The large qualifier selects the tablet resources that carry the QR overlay.
        RtcVideoAct act = placeCall();
        Bundle data = act.getIntent().getBundleExtra("hh_video_data");
        AlvoLinInfo doctor = (AlvoLinInfo) data.getSerializable(VideoBundleFactory.KEY_DOCTOR);
        doctorEnters(act, data.getString(VideoBundleFactory.KEY_ORDER_ID), String.valueOf(doctor.login.uuid));

        ImageView qr = act.findViewById(R.id.iv_qr);
        // The QR image loads from a url the server gives, so its drawable is polled before the
        // overlay's visibility is checked.
        TestServer.waitFor(() -> qr.getDrawable() != null);
        assertEquals(View.VISIBLE, act.findViewById(R.id.qr_layout).getVisibility());
    }

    /** Change doctor on a family member's call calls again for that member. */
    @Test
    public void changeDoctorOnAMembersCallCallsForTheSameMember() {
        TestServer.login();
        server.giveProduct();
        Call call = new Call();
        call.order = new Call.Order();
        call.order.orderid = "O202512010001";
        // realPatientUuid names the family member the call was for, and the new order must carry
        // the same id.
        call.realPatientUuid = 100002;
        Application app = RuntimeEnvironment.getApplication();
        // The screen is started directly from a prepared Call with an existing order id, without
        // going through placeCall.
        VideoLauncher.startCall(app, call, 0);
        RtcVideoAct act = Robolectric.buildActivity(RtcVideoAct.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        JsonArray orders = server.data().getAsJsonArray("orders");
        // The order count taken before the change marks the index of the entry onChangeDoctor
        // adds.
        int before = orders.size();

        act.onChangeDoctor();
        TestServer.waitFor(() -> orders.size() > before);
        // The new order, the first one past that count, must carry the same patient uuid.
        assertEquals(100002, orders.get(before).getAsJsonObject().get("patientUuid").getAsLong());
    }
}
