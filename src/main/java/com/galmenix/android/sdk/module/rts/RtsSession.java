package com.galmenix.android.sdk.module.rts;

import android.content.Context;

import b.f.a.f_2;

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
                if(ActivityUtils.isDestroyed(context)) return;
                window.dismiss();
                window = null;
            }
        } catch (Exception ex) {
            f_2.a(ex.getMessage());
        }
    }

    private void destroyWorker() {
        f_2.a("destroyWorker");
        if(worker != null){
            worker.terminate();
            worker = null;
        }
    }

    public void release() {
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
            f_2.a(ex.getMessage());
        }
    }

    public void setObserving(boolean isObserving) {
        RtsManager.getInstance().setObserver(this, isObserving);
    }

    public void setOrderId(String orderId) {
        f_2.a("rts set orderId --->" + orderId);
    }
}
