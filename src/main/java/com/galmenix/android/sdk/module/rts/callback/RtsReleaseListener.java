/*
 * Callback that RtsSession.destroy invokes after stopping its worker.
 */
package com.galmenix.android.sdk.module.rts.callback;

public interface RtsReleaseListener {
    void onRelease();
}
