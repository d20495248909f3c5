/*
 * One call participant's tile: a full-size TXCloudVideoView under a full-size, centred, white
 * TextView. showInRoom() plays a remote TRTC stream into the video view and hides the text, while
 * every text path goes through showTitle(), which first stops that stream. userId records the
 * stream now playing so release() knows what to stop.
 */
package com.galmenix.android.sdk.video.multi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.user.HHUser;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * A small box for one party of a multi-party call (the over-hearer, or the user's own audio box):
 * their video while they are in the room, otherwise a line of text over it.
 */
public class OverHearerView extends FrameLayout {
    private final TXCloudVideoView videoView;
    private final TextView titleView;
    private String userId;
    private String name;

    public OverHearerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUser(HHUser user) {
        name = user != null ? user.name : null;
        showTitle(name);
    }

    /** Plays this user's video in the box. */
    public void showInRoom(String id) {
        // Stops any stream already playing, so switching to another id never leaves two remote
        // views running for this tile.
        release();
        userId = id;
        TRTCCloud.sharedInstance(getContext()).startRemoteView(id, videoView);
        titleView.setVisibility(GONE);
    }

    /** Stops the video and shows the text instead. */
    public void showTitle(String title) {
        release();
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setCallingState(boolean calling) {
        // While calling, shows the fixed calling string; otherwise shows the user's name, as
        // resetState() does.
        showTitle(calling ? getContext().getString(R.string.hh_multi_hearer_calling) : name);
    }

    public void resetState() {
        showTitle(name);
    }

    public void release() {
        // A null userId means nothing is playing, so release() can be called repeatedly.
        if (userId != null) TRTCCloud.sharedInstance(getContext()).stopRemoteView(userId);
        userId = null;
    }
}
