/*
 * Base class for the in-call control overlays. Subclasses supply the ChatControllerView along with
 * the abstract tips and labels. This class holds the flags they read, the certificate url the view
 * asks for through UrlProvider, and a hide timer, and it turns user actions into Callback calls.
 * prepareChat must run before stopChat, because stopChat does nothing unless a chat was prepared.
 * stopChat then cancels the timer and the countdown and calls the subclass's release.
 */
package com.galmenix.android.sdk.module.video.room.vm;

import android.content.Context;

import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.core.chat.ChatController;
import com.galmenix.android.sdk.module.video.widget.chat.ChatControllerView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatTipView;

/**
 * In-call controls: the subclass builds the controller view for its device, this class keeps the
 * state and tells the call screen what the user asked for.
 */
public abstract class BaseChatVm implements ChatController, ChatControllerView.UrlProvider {
    /** The tools hide by themselves this long after they were last shown or used. */
    private static final long TOOLS_SHOW_TIME = 5000;

    protected Context context;
    protected Callback callback;
    protected boolean changeDoctor;
    protected boolean showCameraSwitch;
    protected boolean showPhoto;
    /**
     * Returned by getUrl. It is null until set, and VideoSession also sets it to null when it has
     * no doctor.
     */
    private String certificateUrl;
    /**
     * Guards stopChat, so release runs at most once for each prepareChat.
     */
    private boolean chatting;

    /**
     * Kept in a field so that refreshTools and stopChat can remove the same Runnable instance that
     * was posted. A new lambda on each call would not match the posted one.
     */
    private final Runnable hideTools = () -> {
        ChatControllerView view = getControllerView();
        if (view != null) view.hideMenu();
    };

    public interface Callback {
        void onUpload();

        void onSwitchCamera();

        /** Returns whether the flash now is in the asked state. */
        boolean onSwitchFlash(boolean open);

        void onTakePhoto();

        void onHangUp();

        void onChangeDoctor();
    }

    public BaseChatVm(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShowCameraSwitch(boolean show) {
        showCameraSwitch = show;
    }

    public void setShowPhoto(boolean show) {
        showPhoto = show;
    }

    public void setCertificateUrl(String url) {
        certificateUrl = url;
    }

    @Override
    public String getUrl() {
        return certificateUrl;
    }

    /**
     * Restarts the time after which the tools hide.
     */
    public void refreshTools() {
        // Does nothing while the subclass has no view yet.
        ChatControllerView view = getControllerView();
        if (view == null) return;
        // Removing the pending hide first keeps only one hide scheduled, 5 s after the latest
        // call. For example, calls at 0 s and 3 s hide the tools at 8 s.
        view.removeCallbacks(hideTools);
        view.postDelayed(hideTools, TOOLS_SHOW_TIME);
    }

    /**
     * Both this action and hangUp go through the callback and are dropped when no callback is set.
     */
    protected void confirmChangeDoctor() {
        if (callback != null) callback.onChangeDoctor();
    }

    protected void hangUp() {
        if (callback != null) callback.onHangUp();
    }

    protected void prepareChat() {
        chatting = true;
        // changeDoctor is reset for each new chat. The call to getControllerView is made only for
        // its effect, and its return value is discarded.
        changeDoctor = false;
        getControllerView();
    }

    protected void stopChat() {
        if (!chatting) return;
        chatting = false;
        ChatControllerView view = getControllerView();
        if (view != null) view.removeCallbacks(hideTools);
        // Any countdown is cancelled before the subclass releases its views.
        cancelTip();
        release();
    }

    public void onStart() {
    }

    public abstract void onStop();

    public abstract void setRecordInfo(MRecordInfo info);

    /** Counts down, then calls back to transfer the call. */
    public abstract void showCountdownTip(ChatTipView.TimeoutCallback callback);

    /** Shows or hides the connecting tip. */
    public abstract void setConnectingTip(boolean show);

    /** Shows the call time. */
    public abstract void setTimeLabel(String time);

    /** Shows or hides the poor-network tip. */
    public abstract void setNetPoorTip(boolean show);

    /** Stops the countdown. */
    public abstract void cancelTip();

    /** Enables or disables hang-up. */
    public abstract void setHangUpEnabled(boolean enabled);

    protected abstract void release();
}
