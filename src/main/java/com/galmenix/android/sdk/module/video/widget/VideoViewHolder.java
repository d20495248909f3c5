/*
 * Keeps the current call's video view in one static weak reference, so a host can read it while
 * the call's screen keeps the view alive.
 */
package com.galmenix.android.sdk.module.video.widget;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The video view of the call on screen, for hosts that want to show it elsewhere.
 */
public class VideoViewHolder {
    private static WeakReference<View> view;

    public static void setView(View v) {
        // Passing null clears the holder, and getView then returns null.
        view = v == null ? null : new WeakReference<>(v);
    }

    /** The current call's video view, or null when no call is on. */
    public static View getView() {
        return view == null ? null : view.get();
    }
}
