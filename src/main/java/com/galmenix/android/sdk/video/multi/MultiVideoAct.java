/*
 * Runs the multi-party video call screen. It binds the calling, chat and hearer views and lazily
 * builds a MultiVideoViewModel with a MultiVideoPresenter, then acts as that view model's listener
 * and hearer-view provider. onCreate marks the call active and binds the views. It then sets up
 * the view model from the launch bundle or saved state and creates the RtsSession, which needs the
 * order id. The first onStart shows the local preview and, once permissions are held, starts a new
 * call or resumes a cached one; onClose tears down the session, uploader and audio views and
 * finishes.
 */
package com.galmenix.android.sdk.video.multi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import common.log.Logger;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.android.sdk.module.call.CallingState;
import com.galmenix.android.sdk.module.medicRecord.RecordUploader;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.rts.RtsSession;
import com.galmenix.android.sdk.module.rts.callback.RtsReleaseListener;
import com.galmenix.android.sdk.module.video.session.VideoSession;
import com.galmenix.android.sdk.module.video.widget.calling.CallingView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatVideoView;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.galmenix.android.sdk.uikit.widget.gesturesview.utils.GestureDensityUtils;
import com.galmenix.android.sdk.video.multi.viewModel.MultiVideoPresenter;
import com.galmenix.android.sdk.video.multi.viewModel.MultiVideoViewModel;
import com.galmenix.android.sdk.video.multi.widget.OverHearerView;

public class MultiVideoAct extends AppCompatActivity
        implements VideoSession.Listener, MultiVideoViewModel.OverHearerProvider, RtsReleaseListener {
    private MultiVideoViewModel viewModel;

    private CallingView callingView;
    private ChatVideoView chatVideoView;
    private OverHearerView overHearerView;
    private OverHearerView selfAudioView;

    private RtsSession rtsSession;
    private RecordUploader recordUploader;
    /**
     * Set after the first onStart, so the preview setup and permission check run once per activity
     * instance and not on every return to the foreground.
     */
    private boolean started;
    /**
     * Makes sure rtsSession.setObserving(true) is called only once, even if onCallConnected fires
     * again.
     */
    private boolean connectedNotified = false;

    /**
     * A call session the view model already holds, for example after recreation, is resumed from
     * cache instead of placing a second call.
     */
    private void startOrResumeCall() {
        if (getViewModel().hasCallSession()) {
            getViewModel().resumeFromCache();
        } else {
            getViewModel().startNewCall();
        }
    }

    private void initRtsSession() {
        // The activity is passed twice: as the context and as the RtsReleaseListener whose
        // onRelease starts the call.
        rtsSession = new RtsSession(this, this);
        rtsSession.setOrderId(viewModel.getOrderId());
    }

    /**
     * Keeps the screen from sleeping, turns it on and lets the call screen show over the lock
     * screen.
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Portrait gives a box 96 dp wide by 135 dp tall, and landscape swaps it to 135 by 96. Because
     * of the cast, the view must sit in a LinearLayout or a ClassCastException is thrown.
     */
    private void adjustPreviewSize(View view, Configuration configuration) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = (int) GestureDensityUtils.dpToPx(this, 96.0F);
            params.height = (int) GestureDensityUtils.dpToPx(this, 135.0F);
        } else {
            params.width = (int) GestureDensityUtils.dpToPx(this, 135.0F);
            params.height = (int) GestureDensityUtils.dpToPx(this, 96.0F);
        }
        view.setLayoutParams(params);
    }

    private void setupLocalPreview() {
        // Local video goes into hh_local_preview and remote video into the chat view's remote
        // parent; callingView and chatVideoView must already be bound by initViews.
        callingView.showContent(getViewModel().getCallWidget());
        FrameLayout localContainer = findViewById(R.id.hh_local_preview);
        getViewModel().setupLocalViews(localContainer, chatVideoView.getRemoteParent());
    }

    /**
     * Built once and then reused. The success callback copies the upload result into the view
     * model, and the upload target is asked of the view model on each upload. The order id is set
     * again on every call, so it follows the view model's current order.
     */
    private RecordUploader getRecordUploader() {
        if (recordUploader == null) {
            recordUploader = new RecordUploader(this);
            recordUploader.setSuccessCallback(() -> {
                Logger.log("RecordUploadCallback onSuccess");
                if (recordUploader != null) {
                    getViewModel().setUploadResult(recordUploader.getUploadResult());
                }
            });
            recordUploader.setTargetProvider(() -> getViewModel().getRecordTarget());
        }
        recordUploader.setOrderId(getViewModel().getOrderId());
        return recordUploader;
    }

    /**
     * The dialog cannot be cancelled and has only the settings button, so the user must go through
     * the permission request, whose answer comes back in onRequestPermissionsResult.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringRes.hh_permission_tips);
        builder.setPositiveButton(getString(StringRes.hh_permission_alert_setting), (d, which) -> {
            d.dismiss();
            PermissionUtils.askForPermissions(this);
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void checkPermissionAndStart() {
        if (PermissionUtils.havePermission(this)) {
            startOrResumeCall();
        } else showPermissionDialog();
    }

    /**
     * Called once RtsSession has released; the view model then starts the call, and any failure is
     * logged rather than thrown.
     */
    @Override
    public void onRelease() {
        try {
            getViewModel().startCall();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * On recreation, the saved state is restored and the old session is stopped. Otherwise the
     * launch bundle under "hh_video_data" sets up the call. The view model must be initialised
     * before initRtsSession, which reads its order id.
     */
    protected void initFromBundle(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            getViewModel().onRestore(savedInstanceState);
            getViewModel().stopSession();
        } else {
            getViewModel().onInit(getIntent().getBundleExtra("hh_video_data"));
        }
        getViewModel().setActive(true);

        initRtsSession();
    }

    @Override
    public void onNotificationVisibilityChanged(boolean visible) {
        // The chat view is told whether the notification is hidden, the inverse of visible.
        if (null != chatVideoView) {
            chatVideoView.setNotificationHidden(!visible);
        }
    }

    @Override
    public void openUploadList() {
        // recordUploader must already exist here, because it is read directly and not through
        // getRecordUploader.
        Intent intent = new Intent(this, UploadListAct.class);
        UploadList list = new UploadList(recordUploader.getUploadResult().getPhotos());
        intent.putExtra("images", list);
        startActivity(intent);
    }

    @Override
    public void onRecordUploadRequested() {
        // Without storage read permission, only the permission request is made and no upload
        // starts here.
        if (PermissionUtils.haveReadSdcard(this)) {
            getRecordUploader().startUpload();
        } else {
            PermissionUtils.askReadForPermissions(this);
        }
    }

    /**
     * Stops the global calling state, detaches the view model and releases the RTS session and
     * uploader before finishing. The two audio views are released after finish().
     */
    @Override
    public void onClose() {
        CallingState.getInstance().stopCalling();
        getViewModel().detach();
        if (null != rtsSession) rtsSession.release();
        if (null != recordUploader) recordUploader.release();
        finish();
        if (null != overHearerView) overHearerView.release();
        if (null != selfAudioView) selfAudioView.release();
    }

    @Override
    public void onUpdateCallUi() {
        Logger.log("onUpdateCallUI");
        if (null != callingView) {
            callingView.setVisibility(View.VISIBLE);
            chatVideoView.setVisibility(View.GONE);
            callingView.showContent(getViewModel().getCallWidget());
        }
    }

    @Override
    public OverHearerView getOverHearerView() {
        return overHearerView;
    }

    @Override
    public void onCallConnected() {
        // Swaps to the chat view and attaches the view model's video UI. It hands that UI the
        // uploader's result, which also creates the uploader if needed.
        if (null != callingView && null != chatVideoView) {
            callingView.setVisibility(View.GONE);
            chatVideoView.setVisibility(View.VISIBLE);
            chatVideoView.attachController(getViewModel().getVideoUi());
            getViewModel().getVideoUi().setUploadResult(getRecordUploader().getUploadResult());
        }

        if (null != rtsSession && !connectedNotified) {
            connectedNotified = true;
            rtsSession.setObserving(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10006 tells the view model that feedback finished. Every result, this one
        // included, is then passed on to the uploader.
        if (requestCode == 10006) {
            getViewModel().onFeedback();
        }
        getRecordUploader().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty override with no super call, so the back key does nothing and the screen is left
     * through onClose.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_multi_avchat_layout);
        // Marks the global calling state first; onClose and onDestroy both clear it.
        CallingState.getInstance().startCalling();
        // initViews must run before initFromBundle, because it binds the views and creates the
        // view model that initFromBundle then fills.
        initViews();
        initFromBundle(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base destroy, the session stops, the view model goes inactive and the calling
        // state is cleared, even if onClose already cleared it.
        getViewModel().stopSession();
        getViewModel().setActive(false);
        CallingState.getInstance().stopCalling();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request code 10001 are ignored. For any other code the permissions are
        // checked again, and the call is either started or resumed, or the view model is told they
        // were denied.
        if (requestCode == 10001) return;
        if (PermissionUtils.havePermission(this)) {
            startOrResumeCall();
        } else {
            getViewModel().onPermissionDenied();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view model writes its state here, and onRestore reads it back through
        // initFromBundle.
        getViewModel().onSave(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            setupLocalPreview();
            checkPermissionAndStart();
        }
        started = true;
    }

    /**
     * First created during initViews in onCreate. It registers this activity as the listener and
     * hearer-view provider, so view model events reach these views.
     */
    public MultiVideoViewModel getViewModel() {
        if (null == viewModel) {
            viewModel = new MultiVideoViewModel(this, new MultiVideoPresenter(this));
            viewModel.setListener(this);
            viewModel.setOverHearerProvider(this);
        }
        return viewModel;
    }

    /**
     * selfAudioView gets the current user and is shared with the view model, and the three preview
     * boxes are sized for the current orientation. In the test network environment a developer tip
     * view is also shown.
     */
    protected void initViews() {
        keepScreenOn();
        HHStatusBarHelper.translucent(this);
        callingView = findViewById(R.id.call);
        chatVideoView = findViewById(R.id.chat);
        overHearerView = findViewById(R.id.hh_over_hearer);
        selfAudioView = findViewById(R.id.hh_self_audio_view);
        selfAudioView.setUser(UserHelper.getCurrentUser(this));
        getViewModel().setSelfAudioView(selfAudioView);
        adjustPreviewSize(overHearerView, getResources().getConfiguration());
        adjustPreviewSize(findViewById(R.id.hh_local_preview), getResources().getConfiguration());
        adjustPreviewSize(selfAudioView, getResources().getConfiguration());
        if (NetEnvironmental.isTest()) findViewById(R.id.dev_tips_incoming).setVisibility(View.VISIBLE);
    }
}
