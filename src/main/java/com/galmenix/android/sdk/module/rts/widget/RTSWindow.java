/*
 * Empty PopupWindow subclass whose release does nothing, with a Listener interface that declares
 * no methods.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.widget.PopupWindow;

/**
 * Window of a real-time doodle session; nothing creates one, so RtsSession never has one to hide.
 */
public class RTSWindow extends PopupWindow {
    /** Implemented by the session that owns the window; it declares no callbacks. */
    public interface Listener {
    }

    public void release() {
    }
}
