/*
 * Video call screen that plugs a lazily created RtcVideoPresenter into VideoAct and registers
 * itself as that presenter's VideoStateListener. Video state callbacks from the presenter
 * therefore reach changeVideoMode in the base class. The screen supplies no RtsConfig and returns
 * null for it.
 */
package com.galmenix.android.sdk.video.chat;

import android.os.Bundle;

import com.galmenix.android.sdk.module.rts.callback.RtsConfig;
import com.galmenix.android.sdk.module.video.VideoAct;
import com.galmenix.android.sdk.module.video.contract.VideoPresenter;

public class RtcVideoAct extends VideoAct implements VideoStateListener{
    private RtcVideoPresenter presenter;

    @Override
    protected void onInit(Bundle bundle) {
        super.onInit(bundle);
        initVideo();
    }

    @Override
    public void onVideoChanged(boolean isAudio) {
        super.changeVideoMode(isAudio);
    }

    @Override
    public VideoPresenter getPresenter() {
        if(presenter == null) {
            presenter = new RtcVideoPresenter(this);
            presenter.setVideoStateListener(this);
        }
        return presenter;
    }

    @Override
    public RtsConfig getRtsConfig() {
        return null;
    }

}
