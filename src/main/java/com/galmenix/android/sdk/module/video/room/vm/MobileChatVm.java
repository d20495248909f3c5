/*
 * View model for the mobile video-chat screen. getControllerView builds one MobileControllerView
 * the first time it is called and connects its buttons and touches to private handlers. Most
 * handlers call the inherited refreshTools and then pass the action on to the inherited callback.
 * The tip, label and enable setters pass through only once the controller exists, so calls made
 * before getControllerView do nothing. onStart prepares the chat and starts the controller, and
 * onStop stops the chat.
 */
package com.galmenix.android.sdk.module.video.room.vm;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.room.VideoRoomUtils;
import com.galmenix.android.sdk.module.video.widget.chat.ChatControllerView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatTipView;
import com.galmenix.android.sdk.module.video.widget.chat.MobileControllerView;

public class MobileChatVm extends BaseChatVm {
    private MobileControllerView controllerView;
    /**
     * The flash state as last accepted by the callback; it also drives the state shown on the
     * controller's flash button.
     */
    private boolean flashOn;

    public MobileChatVm(Context context) {
        super(context);
    }

    private void upload() {
        refreshTools();
        if (callback != null) callback.onUpload();
    }

    private void showChangeDoctorDialog() {
        refreshTools();
        AlertDialog.Builder builder;
        // If the doctor cannot be changed, the dialog only explains this. Otherwise it asks for
        // confirmation, and changeDoctor is set before confirmChangeDoctor runs.
        if (VideoRoomUtils.cannotChangeDoctor(context)) {
            builder = new AlertDialog.Builder(context);
            builder.setMessage(StringRes.hh_alert_change_doctor_fail_tips);
            builder.setNegativeButton(StringRes.hh_alert_i_known, (d, w) -> d.dismiss());
        } else {
            builder = new AlertDialog.Builder(context);
            builder.setMessage(StringRes.hh_alert_change_doctor_tips);
            builder.setPositiveButton(StringRes.hh_change_doctor_ok, (dialog, which) -> {
                changeDoctor = true;
                confirmChangeDoctor();
            });
            builder.setNegativeButton(StringRes.hh_cancel, (d, w) -> d.dismiss());
        }
        builder.setCancelable(true);
        builder.show();
    }

    private void switchCamera() {
        refreshTools();
        if (callback != null) callback.onSwitchCamera();
    }

    private void toggleFlash() {
        // Example: with flashOn false, a callback that returns true makes it true. A false result
        // or a null callback leaves it false, and the button is still set back to that state.
        if (callback != null && callback.onSwitchFlash(!flashOn)) {
            flashOn = !flashOn;
        }
        if (controllerView != null) controllerView.setFlashState(flashOn);
    }

    private void takePhoto() {
        refreshTools();
        if (callback != null) callback.onTakePhoto();
    }

    // Shows or hides the tools on touch; the touch event is never consumed.
    private boolean toggleToolbar() {
        // The controller is brought to the front first so the tools are drawn above the video
        // views.
        controllerView.bringToFront();
        if (controllerView.isToolsShowing()) {
            controllerView.hideTools();
            return false;
        }
        // Only showing the tools calls refreshTools; hiding them does not.
        controllerView.showTools();
        refreshTools();
        return false;
    }

    @Override
    public void setRecordInfo(MRecordInfo info) {
        if (controllerView != null) controllerView.setRecordInfo(info);
    }

    @Override
    public void showCountdownTip(ChatTipView.TimeoutCallback callback) {
        if (controllerView != null) controllerView.showCountdownTip(callback);
    }

    @Override
    public void setConnectingTip(boolean show) {
        if (controllerView != null) controllerView.setConnectingTip(show);
    }

    @Override
    public void setTimeLabel(String time) {
        if (controllerView != null) controllerView.setTimeLabel(time);
    }

    @Override
    public void setNetPoorTip(boolean show) {
        if (controllerView != null) controllerView.setNetPoorTip(show);
    }

    @Override
    public void cancelTip() {
        if (controllerView != null) controllerView.cancelTip();
    }

    @Override
    public void setHangUpEnabled(boolean enabled) {
        if (controllerView != null) controllerView.setHangUpEnabled(enabled);
    }

    @Override
    public void onStop() {
        super.stopChat();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public ChatControllerView getControllerView() {
        // The controller and its listeners are created only once; later calls return the same
        // instance.
        if (controllerView != null) return controllerView;
        controllerView = new MobileControllerView(context, this);
        controllerView.setHangupClickListener(v -> hangUp());
        controllerView.setCameraSwitchClickListener((v) -> switchCamera());
        controllerView.setTakePhotoClickListener((v) -> takePhoto());
        controllerView.setFlashSwitchClickListener((v) -> toggleFlash());
        controllerView.setOnTouchListener((v, e) -> toggleToolbar());
        controllerView.setShowToolsCallback(this::refreshTools);
        controllerView.setUploadClickListener(v -> upload());
        controllerView.setChangeDoctorClickListener(v -> showChangeDoctorDialog());
        // The camera-switch and photo buttons depend on the inherited flags at the moment the
        // controller is first built; later changes to the flags are not applied.
        if (showCameraSwitch) controllerView.showCameraSwitchButton();
        if (showPhoto) controllerView.showTakePhotoButton();
        return controllerView;
    }

    @Override
    protected void release() {
        // Only the controller's menu is hidden here; the controller itself is kept.
        if (controllerView != null) controllerView.hideMenu();
    }

    @Override
    public void onStart() {
        // super.onStart runs outside the try, so only failures from prepareChat and startChat are
        // logged and swallowed.
        super.onStart();
        try {
            prepareChat();
            if (controllerView != null) {
                controllerView.startChat();
            }
        } catch (Exception e) {
            Logger.d("on MobileChatVm error:" + e.getLocalizedMessage());
        }
    }
}
