// Stand-in for Tencent LiteAV's TXCloudVideoView (the view TRTC renders a video stream into).
// The real one needs the native engine; this one is a plain FrameLayout that remembers which
// user's stream TRTCCloud has put into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    /** The user whose stream is shown here, or null when none is. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
