/*
 * Owns one real-time session's RTSWindow and RtsWorker and tears them down. destroy stops the
 * worker, fires the release listener, then hides the window. release clears the listener first, so
 * no callback fires, then destroys, unregisters from RtsManager and stops the worker again, which
 * does nothing by then. Construction also sets up the main-thread handler through MainHandlers.
 */
package com.galmenix.android.sdk.module.rts;

import android.content.Context;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.base.utils.ActivityUtils;
import com.galmenix.android.sdk.module.rts.callback.RtsConfig;
import com.galmenix.android.sdk.module.rts.callback.RtsObserver;
import com.galmenix.android.sdk.module.rts.callback.RtsReleaseListener;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.uikit.MainHandlers;

public class RtsSession implements RtsObserver, RTSWindow.Listener {
    private RTSWindow window;
    private Context context;
    private RtsReleaseListener callback;
    private RtsWorker worker;

    public RtsSession(Context context, RtsReleaseListener callback) {
        super();
        this.context = context;
        this.callback = callback;
        MainHandlers.createMainHandler(context);
    }

    public RtsSession setConfig(RtsConfig config) {
        return this;
    }

    private void hideWindow() {
        try {
            if (window != null && window.isShowing()) {
                window.release();
                // release always runs, but when the context's activity is already destroyed the
                // dismiss and the clearing of the field are skipped.
                if(ActivityUtils.isDestroyed(context)) return;
                window.dismiss();
                window = null;
            }
        } catch (Exception ex) {
            Logger.d(ex.getMessage());
        }
    }

    private void destroyWorker() {
        Logger.d("destroyWorker");
        if(worker != null){
            // The thread is interrupted and the reference dropped, so repeated calls do nothing.
            worker.terminate();
            worker = null;
        }
    }

    public void release() {
        // Cleared before destroy so that onRelease is not invoked on this path.
        callback = null;
        destroy();
        setObserving(false);
        destroyWorker();
    }

    public void destroy() {
        try {
            destroyWorker();
            if (callback != null) {
                callback.onRelease();
            }
            hideWindow();
        } catch (Exception ex) {
            Logger.d(ex.getMessage());
        }
    }

    public void setObserving(boolean isObserving) {
        RtsManager.getInstance().setObserver(this, isObserving);
    }

    public void setOrderId(String orderId) {
        Logger.d("rts set orderId --->" + orderId);
    }
}
