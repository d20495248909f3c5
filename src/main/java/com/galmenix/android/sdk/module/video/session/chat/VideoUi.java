/*
 * Call-screen controls for one session, built on MobileChatVm: each method here only forwards to
 * an inherited member (onStart, getControllerView, setRecordInfo), so how a call starts, lays out
 * and shows uploads is decided there.
 */
package com.galmenix.android.sdk.module.video.session.chat;

import android.content.Context;

import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.room.vm.MobileChatVm;

/**
 * The in-call controls of a session's video screen.
 */
public class VideoUi extends MobileChatVm {
    public VideoUi(Context context) {
        super(context);
    }

    /** Starts the controls once the call is on. */
    public void showInCall() {
        onStart();
    }

    public void refreshLayout() {
        getControllerView().requestLayout();
    }

    /** The case photos sent during the call and how their upload goes. */
    public void setUploadResult(MRecordInfo info) {
        setRecordInfo(info);
    }
}
