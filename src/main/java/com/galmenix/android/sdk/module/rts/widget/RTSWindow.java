package com.galmenix.android.sdk.module.rts.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galmenix.android.sdk.module.rts.doodle.DoodleView;

/**
 * Full-screen window of a real-time doodle session, drawing the shared strokes over the call.
 */
public class RTSWindow extends PopupWindow {
    /** Implemented by the session that owns the window; it declares no callbacks. */
    public interface Listener {
    }

    public RTSWindow(Context context) {
        super(new DoodleView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Hides the doodle; the window shows nothing after this. */
    public void release() {
        getContentView().setVisibility(View.GONE);
    }
}
