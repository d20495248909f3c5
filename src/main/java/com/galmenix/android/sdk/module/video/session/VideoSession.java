/*
 * Drives one video call for its screen. The screen sets a presenter and a listener and calls
 * onInit with the launch bundle, plus onRestore after a recreate. startNewCall then shows the
 * calling widget and enters the TRTC room, and onDoctorEnter moves to the video UI through connect
 * and rejoin. started records whether a doctor ever connected, inCall marks a room that was
 * entered and not left, and ended turns hangUp and connect into no-ops after the first hang-up.
 * The presenter must be set before any method that uses it.
 */
package com.galmenix.android.sdk.module.video.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.VideoBundleFactory;
import com.galmenix.android.sdk.module.video.contract.CallSession;
import com.galmenix.android.sdk.module.video.contract.VideoPresenter;
import com.galmenix.android.sdk.module.video.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.data.Log;
import com.galmenix.android.sdk.module.video.data.VideoRequests;
import com.galmenix.android.sdk.module.video.data.entity.CallRtcParam;
import com.galmenix.android.sdk.module.video.room.vm.BaseChatVm;
import com.galmenix.android.sdk.module.video.session.calling.CallActionWidget;
import com.galmenix.android.sdk.module.video.session.calling.CallWidget;
import com.galmenix.android.sdk.module.video.session.chat.VideoUi;
import com.galmenix.android.sdk.ring.Ring;
import com.galmenix.android.sdk.video.VideoLauncher;
import com.galmenix.android.sdk.video.multi.widget.OverHearerView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * One video call as its screen sees it: the call widget while calling, the video UI once the
 * doctor is in, the TRTC room of the order, and the state kept across a recreated activity.
 */
public class VideoSession implements CallSession {
    /**
     * Keys used by onSave and onRestore. The order id and the doctor reuse the launch bundle's
     * keys instead.
     */
    private static final String KEY_STARTED = "hh.video.session.started";
    private static final String KEY_IN_CALL = "hh.video.session.call";

    public interface Listener {
        void onNotificationVisibilityChanged(boolean visible);

        void openUploadList();

        void onRecordUploadRequested();

        void onClose();

        void onUpdateCallUi();

        void onCallConnected();
    }

    /**
     * Set by rejoin once a doctor connects and cleared by startNewCall. In hangUp it chooses
     * "hang_up" and "hangup" over "call_cancel", and it lets resumeFromCache return to the video
     * screen.
     */
    protected boolean started;
    protected Context context;
    protected OverHearerView selfAudioView;
    private VideoPresenter presenter;
    private Listener listener;
    private CallActionWidget callWidget;
    private VideoUi videoUi;
    private AlvoLinInfo doctor;
    private String orderId;
    /**
     * Set by the screen. startCall does nothing while it is false, so an inactive screen never
     * enters the room.
     */
    private boolean active;
    // the room was entered and not yet left
    private boolean inCall;
    /**
     * Set once by hangUp and never cleared, so this session cannot start or connect a call again;
     * a new call needs a new VideoSession.
     */
    private boolean ended;

    /**
     * Routes the overlay's buttons. Upload and photo go to the listener, while camera, flash and
     * hang-up go to the presenter.
     */
    private final BaseChatVm.Callback chatCallback = new BaseChatVm.Callback() {
        @Override
        public void onUpload() {
            if (listener != null) listener.openUploadList();
        }

        @Override
        public void onSwitchCamera() {
            presenter.switchCamera();
        }

        @Override
        public boolean onSwitchFlash(boolean open) {
            return presenter.switchFlash(open);
        }

        @Override
        public void onTakePhoto() {
            if (listener != null) listener.onRecordUploadRequested();
        }

        @Override
        public void onHangUp() {
            presenter.onHangUp();
        }

        // A multi-party call is not moved to another doctor: it ends.
        @Override
        public void onChangeDoctor() {
            presenter.onHangUp();
        }
    };

    public VideoSession(Context context) {
        this.context = context;
    }

    public void setPresenter(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelfAudioView(OverHearerView view) {
        selfAudioView = view;
    }

    /** Reads the call from the launch bundle, or from the saved state written by onSave. */
    public void onInit(Bundle bundle) {
        orderId = bundle.getString(VideoBundleFactory.KEY_ORDER_ID);
        doctor = (AlvoLinInfo) bundle.getSerializable(VideoBundleFactory.KEY_DOCTOR);
        presenter.onInit(bundle);
        // VideoLauncher.parseRoomId derives the room id from the order id. It is kept as the
        // presenter's chat id, which startCall later casts to the int TRTC room id.
        presenter.setChatId(VideoLauncher.parseRoomId(orderId));
    }

    public void onSave(Bundle outState) {
        // Writes the order id and doctor under the launch keys, so a recreated screen can pass
        // this same bundle to onInit.
        outState.putString(VideoBundleFactory.KEY_ORDER_ID, orderId);
        outState.putSerializable(VideoBundleFactory.KEY_DOCTOR, doctor);
        outState.putBoolean(KEY_STARTED, started);
        outState.putBoolean(KEY_IN_CALL, inCall);
    }

    public void onRestore(Bundle savedInstanceState) {
        started = savedInstanceState.getBoolean(KEY_STARTED);
        inCall = savedInstanceState.getBoolean(KEY_IN_CALL);
        presenter.onRestore(savedInstanceState);
        // A call is handed back to the presenter as its session only if it was still in its room.
        if (inCall) presenter.setCallSession(this);
    }

    /** True when a recreated screen finds its call still in the room. */
    public boolean hasCallSession() {
        return inCall;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The order id doubles as the room id for CallSession callers. The numeric TRTC room comes
     * from getChatId instead.
     */
    @Override
    public String getRoomId() {
        return orderId;
    }

    public AlvoLinInfo getDoctorInfo() {
        return doctor;
    }

    public void setDoctor(AlvoLinInfo doctor) {
        this.doctor = doctor;
        // Keeps the video UI's certificate link in step with the doctor when the UI already
        // exists. getVideoUi reads the current doctor whenever it creates the UI later.
        if (videoUi != null) videoUi.setCertificateUrl(doctor != null ? doctor.license : null);
    }

    public CallWidget getCallWidget() {
        // Created once and then reused. Its hang-up button always calls presenter.onHangUp, so the
        // presenter must be set before the button is clicked.
        if (callWidget == null) {
            callWidget = new CallActionWidget(context);
            callWidget.setOnHangUpListener(v -> presenter.onHangUp());
        }
        return callWidget;
    }

    public VideoUi getVideoUi() {
        // Created once and then reused. It takes the doctor's license as its certificate url at
        // creation, and setDoctor updates it afterwards.
        if (videoUi == null) {
            videoUi = new VideoUi(context);
            videoUi.setCallback(chatCallback);
            videoUi.setShowPhoto(true);
            videoUi.setCertificateUrl(doctor != null ? doctor.license : null);
        }
        return videoUi;
    }

    public void setupLocalViews(FrameLayout local, FrameLayout remoteParent) {
        presenter.getRendererApi().setupViews(local, remoteParent);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Calling phase: the call widget, the ring, then the room. */
    public void startNewCall() {
        // Cleared here so that a hang-up before any doctor connects is reported as "call_cancel".
        started = false;
        getCallWidget().showDoctor(doctor);
        if (listener != null) listener.onUpdateCallUi();
        presenter.onStart();
        // The presenter is told it is connecting before the room is entered. connect later ends
        // the loading through dismissLoading.
        presenter.onConnectingChanged(true);
        startCall();
    }

    /** Enters the order's TRTC room with the signed-in user's identity. */
    public void startCall() {
        // When the screen is inactive or the call has already been hung up, no room is entered and
        // inCall keeps its value.
        if (!active || ended) return;
        TRTCCloudDef.TRTCParams params = VideoLauncher.buildTrtcParams(context);
        // The long chat id set in onInit is narrowed with an int cast to form the TRTC room id.
        params.roomId = (int) presenter.getChatId();
        // inCall is marked before enterRoom, so any state saved from this point on restores the
        // presenter's session.
        inCall = true;
        presenter.setCallSession(this);
        TRTCCloud.sharedInstance(context).enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Copies the TRTC credentials into a CallRtcParam for the presenter. roomId becomes a
        // decimal string, so 1234 becomes "1234".
        CallRtcParam param = new CallRtcParam();
        param.sdkAppId = params.sdkAppId;
        param.userId = params.userId;
        param.userSig = params.userSig;
        param.roomId = String.valueOf(params.roomId);
        presenter.onRtcParam(param);
        // joinRoom runs last, after the presenter already has both the session and the rtc
        // parameters.
        resumeRoom();
    }

    public void resumeRoom() {
        presenter.joinRoom();
    }

    public void pause() {
        // Only dismisses loading. The room and the call stay as they are.
        presenter.dismissLoading();
    }

    public void stopRingSound() {
        Ring.getInstance(context).stop();
    }

    /** Back to the calling screen for the doctor now called. */
    public void resetCallState() {
        getCallWidget().showDoctor(doctor);
        if (listener != null) listener.onUpdateCallUi();
    }

    public void onDoctorJoined(AlvoLinInfo doctorInfo, String channelId) {
        // Stores the doctor, which also updates the certificate link, and shows that doctor's name
        // on the call widget.
        setDoctor(doctorInfo);
        resetCallState();
    }

    /**
     * A user other than the over-hearer entered the room: the doctor. The order's doctor is known;
     * another one is looked up first.
     */
    public void onDoctorEnter(String userId) {
        // Compares the TRTC user id with the order doctor's login uuid as decimal text, so uuid 42
        // matches userId "42". A doctor without a login always takes the lookup path.
        if (doctor != null && doctor.login != null && userId.equals(String.valueOf(doctor.login.uuid))) {
            connect(doctor, userId);
            return;
        }
        DoctorDetailDC detail = new DoctorDetailDC(context);
        // Any other user id is parsed as a long doctor uuid, and a non-numeric id makes
        // Long.parseLong throw NumberFormatException. If the lookup fails or returns no data, the
        // listener does nothing and the call stays in the calling phase.
        detail.simpleDetail(Long.parseLong(userId), orderId, (ok, msg) -> {
            if (ok && detail.mData != null) connect(detail.mData, userId);
        });
    }

    /** The doctor left the room: the call is over. */
    public void onDoctorLeave(String userId) {
        // Only the stored doctor leaving ends the call. connect stores a doctor found through the
        // lookup with setDoctor, so after connecting, the stored doctor is that one.
        if (doctor != null && doctor.login != null && userId.equals(String.valueOf(doctor.login.uuid))) {
            hangUp();
        }
    }

    private void connect(AlvoLinInfo info, String userId) {
        // A doctor lookup reply that arrives after hangUp is ignored.
        if (ended) return;
        // The order of steps: the doctor is stored and shown, the ring stops, and loading ends.
        // The remote video is then bound to that user id, and rejoin moves to the video screen and
        // sets started.
        onDoctorJoined(info, getRoomId());
        stopRingSound();
        presenter.dismissLoading();
        presenter.getRendererApi().showRemoteView(userId);
        onChannelConnect();
        rejoin();
    }

    /** Into the video screen of a call that is on. */
    public void rejoin() {
        // From this point on, hangUp logs "hang_up" and sends "hangup".
        started = true;
        if (listener != null) listener.onCallConnected();
        refreshView();
    }

    public void refreshView() {
        getVideoUi().showInCall();
    }

    /**
     * An empty hook that connect calls just before rejoin. Subclasses can override it.
     */
    public void onChannelConnect() {
    }

    public void resumeFromCache() {
        // Only a call whose doctor had connected returns to the video screen. A call that is still
        // ringing stays on the calling widget.
        if (started) rejoin();
    }

    /** Stops what runs for this screen; the call itself stays in its room. */
    public void stopSession() {
        stopRingSound();
        presenter.onStop();
    }

    public void detach() {
        // The listener is cleared first so later session events no longer reach the closed screen.
        // The presenter is released after its loading is dismissed.
        listener = null;
        presenter.dismissLoading();
        presenter.release();
    }

    /** Leaves the room once and closes the screen. */
    @Override
    public void hangUp() {
        // The ended guard makes a second hang-up do nothing, whether it comes from the button, a
        // doctor leaving, feedback or a denied permission.
        if (ended) return;
        ended = true;
        inCall = false;
        stopRingSound();
        // The local preview is stopped and the room is left through the shared TRTCCloud instance,
        // the same one startCall entered.
        TRTCCloud.sharedInstance(context).stopLocalPreview();
        TRTCCloud.sharedInstance(context).exitRoom();
        // started chooses the names. A call hung up before any doctor connected is logged and sent
        // as "call_cancel". After a doctor connected, "hang_up" is logged and "hangup" is sent.
        Log.report(context, orderId, started ? "hang_up" : "call_cancel", null);
        // the order ends as a 1:1 call's does
        VideoRequests.VideoRequestBuilder builder = new VideoRequests.VideoRequestBuilder(context);
        builder.setOrderId(orderId);
        builder.setAction(started ? "hangup" : "call_cancel");
        // The reply and any error are ignored, and the screen closes through onClose without
        // waiting for either.
        VideoRequests.send(builder.build(), result -> {
        }, error -> {
        });
        if (listener != null) listener.onClose();
    }

    /** Feedback given on the call ends it. */
    public void onFeedback() {
        hangUp();
    }

    public void onPermissionDenied() {
        hangUp();
    }

    /** New case photos: the video UI shows them and the doctor is said to be looking. */
    public void setUploadResult(MRecordInfo info) {
        getVideoUi().setUploadResult(info);
        // The notification shows while the record has at least one photo. info and its photo list
        // must not be null.
        if (listener != null) listener.onNotificationVisibilityChanged(!info.getPhotos().isEmpty());
    }

    public Activity getRecordTarget() {
        // Null when the session was built with a context that is not an Activity.
        return context instanceof Activity ? (Activity) context : null;
    }
}
