/*
 * Base call activity; subclasses supply a presenter and an RTS config. onCreate reads the call
 * parameters from the intent, and initVideo starts the preview and the calling view.
 * onDoctorEnter, onDoctorLeave and onNetPoor take the room events. The chat controllers call back
 * for hang-up, photos and the camera. The flags connected and ended make the call answer at most
 * once and end once, whether by hang-up, doctor change or destruction.
 */
package com.galmenix.android.sdk.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.model.HHCallInfo;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.call.CallingState;
import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.medicRecord.RecordUploader;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.rts.RtsSession;
import com.galmenix.android.sdk.module.rts.callback.RtsConfig;
import com.galmenix.android.sdk.module.uploader.QrUploadDC;
import com.galmenix.android.sdk.module.video.comment.HHCommentDialog;
import com.galmenix.android.sdk.module.video.contract.CallSession;
import com.galmenix.android.sdk.module.video.contract.VideoPresenter;
import com.galmenix.android.sdk.module.video.core.chat.ChatController;
import com.galmenix.android.sdk.module.video.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.data.Log;
import com.galmenix.android.sdk.module.video.data.VideoRequests;
import com.galmenix.android.sdk.module.video.data.entity.CallResult;
import com.galmenix.android.sdk.module.video.room.vm.BaseChatVm;
import com.galmenix.android.sdk.module.video.room.vm.MobileChatVm;
import com.galmenix.android.sdk.module.video.widget.VideoViewHolder;
import com.galmenix.android.sdk.module.video.widget.calling.CallingView;
import com.galmenix.android.sdk.module.video.widget.calling.DoctorCallView;
import com.galmenix.android.sdk.module.video.widget.calling.ExpertCallView;
import com.galmenix.android.sdk.module.video.widget.calling.LineupView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatControllerView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatVideoView;
import com.galmenix.android.sdk.module.video.widget.chat.TabletControllerView;
import com.galmenix.android.sdk.module.video.widget.chat.TvControllerView;
import com.galmenix.android.sdk.q.HHCallListener;
import com.galmenix.android.sdk.uikit.utils.DeviceUtils;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.galmenix.android.sdk.video.VideoLauncher;

import java.util.Locale;

/**
 * The 1:1 call screen. It reads the call from "hh_video_data" ("hh_video_chat_id" names the rtc
 * room when the doctor calls), shows the calling phase until the doctor is in the room, then the
 * video with the controls for the device. Hanging up ends the call and, when the evaluation is
 * on, shows the survey. The AlvoLin.call listener hears onCallInfo and onAnswered when the doctor
 * answers and onCallEnded when the call ends.
 */
public abstract class VideoAct extends AppCompatActivity implements CallSession, BaseChatVm.Callback {
    /**
     * Static, so it outlives any one screen; notifyEnded clears it after a single onCallEnded.
     */
    private static HHCallListener callListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String orderId;
    private AlvoLinInfo doctor;
    /**
     * 1 marks a call the doctor placed; see isDoctorCall.
     */
    private int from;
    /**
     * Queue wait in milliseconds; a positive value picks the line-up view and its minute estimate.
     */
    private long waitTime;
    private int callType;
    private long patientUuid;
    /**
     * Room id, read from the intent or derived from the order id.
     */
    private long chatId;

    private CallingView callingView;
    private ChatVideoView chatVideoView;
    private FrameLayout localPreview;
    private View callContent;
    private ChatController chatController;
    private ChatControllerView controllerView;
    private RecordUploader recordUploader;
    private RtsSession rtsSession;
    private String doctorUserId;
    /**
     * Set once by onDoctorEnter; it decides between hangup and call_cancel and whether a survey
     * can show.
     */
    private boolean connected;
    /**
     * Set by whichever end path runs first; after that, later events and end requests are ignored.
     */
    private boolean ended;
    /**
     * Wall-clock start of the call, used as the base of the timer label.
     */
    private long connectedAt;

    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            // Elapsed time since connection: for example, 125 s gives 02:05. Minutes do not wrap
            // at 60, so 3725 s shows 62:05.
            long seconds = (System.currentTimeMillis() - connectedAt) / 1000;
            String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            // The timer goes to the view model on phones and to the overlay view on TV and tablet.
            if (chatController instanceof BaseChatVm) ((BaseChatVm) chatController).setTimeLabel(time);
            else if (controllerView != null) controllerView.setTimeLabel(time);
            // Reschedules itself every second until an end path or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The listener of the call AlvoLin.call placed; the next call screen reports to it.
     */
    public static void setCallListener(HHCallListener listener) {
        callListener = listener;
    }

    public abstract VideoPresenter getPresenter();

    public abstract RtsConfig getRtsConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and lets the call appear over a locked screen and wake it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_hh_video_chat_layout);
        HHStatusBarHelper.translucent(this);
        // Every end path calls stopCalling to match this.
        CallingState.getInstance().startCalling();
        callingView = findViewById(R.id.call);
        chatVideoView = findViewById(R.id.chat);
        localPreview = findViewById(R.id.hh_local_preview);
        // onDestroy clears the holder only while it still refers to this screen's view.
        VideoViewHolder.setView(chatVideoView);
        onInit(getIntent().getBundleExtra("hh_video_data"));
    }

    /**
     * Reads the call. A call the doctor placed names its room with "hh_video_chat_id"; otherwise
     * the room is the order id's number.
     */
    protected void onInit(Bundle bundle) {
        // A missing bundle is replaced so that every field falls back to its default, null or 0.
        if (bundle == null) bundle = new Bundle();
        orderId = bundle.getString(VideoBundleFactory.KEY_ORDER_ID);
        doctor = (AlvoLinInfo) bundle.getSerializable(VideoBundleFactory.KEY_DOCTOR);
        from = bundle.getInt(VideoBundleFactory.KEY_FROM);
        waitTime = bundle.getLong(VideoBundleFactory.KEY_WAIT_TIME);
        callType = bundle.getInt(VideoBundleFactory.KEY_CALL_TYPE);
        patientUuid = bundle.getLong(VideoBundleFactory.KEY_PATIENT_UUID);
        // The order-derived id is used only when the extra is absent, so a doctor's call with an
        // explicit id keeps its own room.
        chatId = bundle.getLong("hh_video_chat_id", VideoLauncher.parseRoomId(orderId));
        // The presenter gets the bundle first, then the room id, then this activity as its
        // session.
        getPresenter().onInit(bundle);
        getPresenter().setChatId(chatId);
        getPresenter().setCallSession(this);
    }

    /**
     * Sets up the preview and the calling phase. The user's own call enters the room at once; a
     * doctor's call waits for the user to accept.
     */
    protected void initVideo() {
        // Binds the local preview and the remote container before any view is shown.
        getPresenter().getRendererApi().setupViews(localPreview, chatVideoView.getRemoteParent());
        getPresenter().getRendererApi().showLocal();
        showCalling();
        // Stays in the connecting state until onDoctorEnter reports false.
        getPresenter().onConnectingChanged(true);
        // A doctor's call joins only when the user presses accept, which calls joinRoom.
        if (!isDoctorCall()) getPresenter().joinRoom();
    }

    /** Audio only hides the doctor's video. */
    protected void changeVideoMode(boolean isAudio) {
        // INVISIBLE rather than GONE keeps the remote area's space in the layout.
        chatVideoView.getRemoteParent().setVisibility(isAudio ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean isDoctorCall() {
        return from == 1;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getRoomId() {
        return String.valueOf(chatId);
    }

    private void showCalling() {
        // Three cases: a calling doctor with serviceTypeStatus "zhuanke" gets the expert view. The
        // user's own call with a wait time or no doctor gets the line-up. Every other case gets
        // the doctor view, as caller or callee.
        if (isDoctorCall() && doctor != null && "zhuanke".equals(doctor.serviceTypeStatus)) {
            ExpertCallView view = new ExpertCallView(this);
            bindDoctor(view.getExpertIcon(), view.getExpertName());
            view.setAcceptClickListener(v -> accept());
            view.setRefuseClickListener(v -> hangUp());
            view.startWait();
            callContent = view;
        } else if (!isDoctorCall() && (waitTime > 0 || doctor == null)) {
            // No doctor free yet: the order waits in the line-up.
            LineupView view = new LineupView(this);
            // Minutes are rounded down with a floor of 1: 90000 ms shows 1, 150000 ms shows 2 and
            // 30000 ms shows 1.
            if (waitTime > 0) view.setTips(getString(R.string.hh_line_up_tips, Math.max(1, waitTime / 60000)));
            view.updateAdImage();
            view.setCancelClickListener(v -> hangUp());
            view.startWait();
            callContent = view;
        } else {
            DoctorCallView view = new DoctorCallView(this);
            // True on the user's own call, false when the doctor is calling.
            view.setCaller(!isDoctorCall());
            bindDoctor(view.getDoctorIcon(), view.getDoctorName());
            view.setCancelClickListener(v -> hangUp());
            view.setAcceptClickListener(v -> accept());
            view.setRefuseClickListener(v -> hangUp());
            view.startWait();
            callContent = view;
        }
        callingView.showContent(() -> callContent);
    }

    private void bindDoctor(ImageView icon, TextView name) {
        // Missing doctor data leaves both views as laid out.
        if (doctor == null || doctor.login == null) return;
        if (name != null) name.setText(doctor.login.name);
        if (icon != null && !TextUtils.isEmpty(doctor.login.photourl)) {
            Glide.with(this).load(doctor.login.photourl).into(icon);
        }
    }

    private void stopWait() {
        // Only the view shown for the current phase is stopped; null content does nothing.
        if (callContent instanceof DoctorCallView) ((DoctorCallView) callContent).stopWait();
        else if (callContent instanceof ExpertCallView) ((ExpertCallView) callContent).stopWait();
        else if (callContent instanceof LineupView) ((LineupView) callContent).stopWait();
    }

    private void accept() {
        getPresenter().joinRoom();
    }

    /**
     * The doctor is in the room: the call is on.
     */
    public void onDoctorEnter(String userId) {
        // Repeated enter events and enters after the end are ignored, so the set-up below runs at
        // most once.
        if (connected || ended) return;
        connected = true;
        doctorUserId = userId;
        getPresenter().onConnectingChanged(false);
        stopWait();
        callingView.setVisibility(View.GONE);
        chatVideoView.setVisibility(View.VISIBLE);
        chatController = createChatController();
        chatVideoView.attachController(chatController);
        controllerView = chatController.getControllerView();
        // Only the phone view model gets the photo record and onStart; the overlays get neither.
        if (chatController instanceof BaseChatVm) {
            BaseChatVm vm = (BaseChatVm) chatController;
            // The uploader is created lazily here, so the record exists from the first connection.
            vm.setRecordInfo(getRecordUploader().getUploadResult());
            vm.onStart();
        }
        getPresenter().getRendererApi().showRemoteView(userId);
        connectedAt = System.currentTimeMillis();
        handler.post(clock);
        // The RTS session exists only once the call is connected and is released in onDestroy.
        rtsSession = new RtsSession(this, () -> { }).setConfig(getRtsConfig());
        rtsSession.setOrderId(orderId);
        rtsSession.setObserving(true);
        Log.report(this, orderId, "channel_connect", null);
        // A known doctor is reported at once; otherwise the details are fetched first.
        if (doctor != null) {
            notifyAnswered();
            return;
        }
        // A queued call learns its doctor only now.
        DoctorDetailDC detail = new DoctorDetailDC(this);
        // The user id must be numeric, because it is parsed as the doctor's id.
        detail.simpleDetail(Long.parseLong(userId), orderId, (success, msg) -> {
            // On failure doctor stays null, so the listener still hears onAnswered, but with an
            // empty HHCallInfo.
            if (success) doctor = detail.mData;
            if (chatController instanceof BaseChatVm) ((BaseChatVm) chatController).setCertificateUrl(getCertificateUrl());
            // If the call ended while the details loaded, nothing more is reported.
            if (!ended) notifyAnswered();
        });
    }

    private void notifyAnswered() {
        // With no listener nothing is sent; name and photo stay null when the doctor is unknown.
        if (callListener == null) return;
        // The doctor first: the listener sends it along when told the call is on.
        HHCallInfo info = new HHCallInfo();
        if (doctor != null && doctor.login != null) {
            info.doctorName = doctor.login.name;
            info.photoUrl = doctor.login.photourl;
        }
        callListener.onCallInfo(info);
        callListener.onAnswered();
    }

    /**
     * The doctor left: a normal leave ends the call, a dropped doctor is transferred after the
     * countdown.
     */
    public void onDoctorLeave(String userId, int reason) {
        // Leaves before connection, leaves after the end and leaves by any other user are ignored.
        if (!connected || ended || !userId.equals(doctorUserId)) return;
        // Reason 0 ends the call; any other reason shows a countdown that then changes doctor. TV
        // and tablet have no view model, so there every leave ends the call.
        if (reason != 0 && chatController instanceof BaseChatVm) {
            ((BaseChatVm) chatController).showCountdownTip(this::onChangeDoctor);
        } else {
            endCall();
        }
    }

    public void onNetPoor(boolean poor) {
        // Phones show the tip through the view model, and the overlays show it on their own view.
        if (chatController instanceof BaseChatVm) ((BaseChatVm) chatController).setNetPoorTip(poor);
        else if (controllerView != null) controllerView.setNetPoorTip(poor);
    }

    /** The TV and tablet overlays show the order's QR code. */
    private void loadQrCode(ChatControllerView overlay) {
        QrUploadDC qr = new QrUploadDC(this);
        // A reply that arrives after the call ended is dropped.
        qr.get(orderId, (success, msg) -> {
            if (!success || qr.mData == null || ended) return;
            // Any overlay that is not a TV view is treated as a tablet view; only these two types
            // are passed in.
            if (overlay instanceof TvControllerView) ((TvControllerView) overlay).showQrCode(qr.mData.url);
            else ((TabletControllerView) overlay).loadQrImage(qr.mData.url);
        });
    }

    private ChatController createChatController() {
        // TV is checked first, so a TV that also counts as a tablet gets the TV overlay.
        if (SdkConfig.isTvDevice()) {
            // The overlays get a method reference rather than a value, so the url reflects the
            // doctor as it is when they read it.
            TvControllerView view = new TvControllerView(this, this::getCertificateUrl);
            view.setHangupClickListener(v -> hangUp());
            loadQrCode(view);
            // An overlay is wrapped in a lambda to act as the controller; the view model is itself
            // the controller.
            return () -> view;
        }
        if (DeviceUtils.isTablet(this)) {
            TabletControllerView view = new TabletControllerView(this, this::getCertificateUrl);
            view.setHangupClickListener(v -> hangUp());
            view.setTakePhotoClickListener(v -> onTakePhoto());
            loadQrCode(view);
            return () -> view;
        }
        MobileChatVm vm = new MobileChatVm(this);
        vm.setCallback(this);
        // Phones get the url as a value, so onDoctorEnter sets it again once a queued call's
        // doctor has loaded.
        vm.setCertificateUrl(getCertificateUrl());
        vm.setShowCameraSwitch(true);
        vm.setShowPhoto(true);
        return vm;
    }

    private String getCertificateUrl() {
        return doctor != null ? doctor.license : null;
    }

    private RecordUploader getRecordUploader() {
        // Created once; the order id is applied again on every access.
        if (recordUploader == null) {
            recordUploader = new RecordUploader(this);
        }
        recordUploader.setOrderId(orderId);
        return recordUploader;
    }

    @Override
    public void hangUp() {
        endCall();
    }

    @Override
    public void onHangUp() {
        endCall();
    }

    /**
     * Ends the call once: leaves the room, tells the listener, then shows the survey when the
     * call was on and evaluation is enabled, or closes.
     */
    private void endCall() {
        // Every end after the first is ignored, so the listener and the server hear about the end
        // once.
        if (ended) return;
        ended = true;
        // Stops the timer first, so the label freezes at the end time.
        handler.removeCallbacks(clock);
        stopWait();
        getPresenter().onHangUp();
        if (chatController instanceof BaseChatVm) ((BaseChatVm) chatController).onStop();
        CallingState.getInstance().stopCalling();
        // A survey needs an answered call, evaluation enabled in SdkConfig and an order id; for
        // example, a cancelled line-up call never gets one.
        boolean survey = connected && SdkConfig.enableCallSession && !TextUtils.isEmpty(orderId);
        // hangup for an answered call, call_cancel for one that was never answered.
        sendAction(connected ? "hangup" : "call_cancel", survey);
        notifyEnded();
        // With a survey pending, the screen stays open until the survey dialog finishes or is
        // dismissed.
        if (!survey) finish();
    }

    /**
     * Tells the server how the call ended; a call never answered cancels its order. With survey
     * set, the survey the reply carries is shown (without its question if the reply fails).
     */
    private void sendAction(String action, boolean survey) {
        // No order id means no request, and endCall never asks for a survey without one.
        if (TextUtils.isEmpty(orderId)) return;
        VideoRequests.VideoRequestBuilder builder = new VideoRequests.VideoRequestBuilder(this);
        builder.setOrderId(orderId);
        builder.setAction(action);
        VideoRequests.send(builder.build(), result -> {
            // The survey shows on either outcome, so the screen always reaches finish.
            if (survey) showSurvey(result);
        }, error -> {
            if (survey) showSurvey(null);
        });
    }

    private void showSurvey(CallResult result) {
        // A failed request still shows a survey, built from an empty result tied to the order.
        if (result == null) result = new CallResult();
        result.orderId = orderId;
        HHCommentDialog.show(this, result, new HHCommentDialog.CommentCallback() {
            @Override
            public void onFinished() {
                finish();
            }

            @Override
            public void onDismissed() {
                finish();
            }
        });
    }

    /** The listener belongs to one call. */
    private void notifyEnded() {
        HHCallListener listener = callListener;
        // Cleared before the call, so the listener is told at most once.
        callListener = null;
        if (listener != null) listener.onCallEnded();
    }

    @Override
    public void onChangeDoctor() {
        // Ends without a survey and without onCallEnded, so the listener stays set. A known
        // patient is called again by uuid; otherwise only the call type is set on a new
        // CallManager.
        endCallQuietly();
        // a new doctor for the same patient
        if (patientUuid != 0) CallManager.newInstance(getApplicationContext()).callPatient(patientUuid);
        else CallManager.newInstance(getApplicationContext()).setCallType(callType);
    }

    private void endCallQuietly() {
        if (ended) return;
        ended = true;
        handler.removeCallbacks(clock);
        getPresenter().onHangUp();
        CallingState.getInstance().stopCalling();
        // change_doctor reports this call as replaced; no survey follows.
        sendAction("change_doctor", false);
        finish();
    }

    @Override
    public void onUpload() {
        Intent intent = new Intent(this, UploadListAct.class);
        // The current photos go to the upload list screen inside the intent.
        intent.putExtra("images", new UploadList(getRecordUploader().getUploadResult().getPhotos()));
        startActivity(intent);
    }

    @Override
    public void onTakePhoto() {
        // Without read access only the permission request is made, and the picker does not open on
        // this press.
        if (PermissionUtils.haveReadSdcard(this)) getRecordUploader().startUpload();
        else PermissionUtils.askReadForPermissions(this);
    }

    @Override
    public void onSwitchCamera() {
        getPresenter().switchCamera();
    }

    @Override
    public boolean onSwitchFlash(boolean open) {
        return getPresenter().switchFlash(open);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; RecordUploader ignores codes other than its pick request.
        getRecordUploader().onActivityResult(requestCode, resultCode, data);
    }

    /** The back key would leave a call running. */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(clock);
        // A screen destroyed without an end path still leaves the room and tells the listener, but
        // sends no server action.
        if (!ended) {
            ended = true;
            getPresenter().onHangUp();
            CallingState.getInstance().stopCalling();
            notifyEnded();
        }
        // These releases run whether or not the call ended, and after the hang-up above.
        getPresenter().release();
        if (rtsSession != null) rtsSession.release();
        if (recordUploader != null) recordUploader.release();
        // Clears the holder only if no other screen has replaced the view.
        if (VideoViewHolder.getView() == chatVideoView) VideoViewHolder.setView(null);
        super.onDestroy();
    }
}
