// Stand-in for Tencent TRTC's TRTCCloud (the real engine is native code for Android devices and
// needs Tencent's cloud). Rooms live in this process: every TRTCCloud that enters the same room id
// sees the others come and go, so another party (e.g. the doctor's side in a test or example) is a
// second TRTCCloud made with the constructor. Events arrive on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private TXCloudVideoView localView;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private boolean frontCamera = true;

    public TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) shared = new TRTCCloud(context);
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) shared.exitRoom();
        shared = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            if (this.params != null) exitRoom();
            this.params = params;
            List<TRTCCloud> room = ROOMS.get(params.roomId);
            if (room == null) ROOMS.put(params.roomId, room = new ArrayList<>());
            others = new ArrayList<>(room);
            room.add(this);
        }
        // Entering always reports 1 and never an error here; TRTC passes the time entering took in
        // ms, or a negative code.
        post(this, l -> l.onEnterRoom(1));
        // Only enter and leave events are posted: onUserVideoAvailable and onNetworkQuality never
        // fire from this stub, though TRTC sends them once streams flow.
        for (TRTCCloud other : others) {
            post(other, l -> l.onRemoteUserEnterRoom(params.userId));
            String otherId = other.params.userId;
            post(this, l -> l.onRemoteUserEnterRoom(otherId));
        }
    }

    public void exitRoom() {
        List<TRTCCloud> others;
        TRTCCloudDef.TRTCParams left = params;
        synchronized (ROOMS) {
            if (left == null) return;
            List<TRTCCloud> room = ROOMS.get(left.roomId);
            room.remove(this);
            if (room.isEmpty()) ROOMS.remove(left.roomId);
            others = new ArrayList<>(room);
            params = null;
        }
        remoteViews.clear();
        for (TRTCCloud other : others) post(other, l -> l.onRemoteUserLeaveRoom(left.userId, 0));
        post(this, l -> l.onExitRoom(0));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
        if (view != null) view.setUserId(params != null ? params.userId : "");
    }

    public void stopLocalPreview() {
        if (localView != null) localView.setUserId(null);
        localView = null;
    }

    /** Nothing is drawn here, so the fill mode changes nothing. */
    public void setLocalViewFillMode(int mode) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
        if (view != null) view.setUserId(userId);
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) view.setUserId(null);
    }

    public TXCloudVideoView getRemoteView(String userId) {
        return remoteViews.get(userId);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** A torch exists only on the back camera; returns whether the switch took. */
    public boolean enableTorch(boolean enable) {
        // The enable argument is ignored and no torch state is kept; TRTC switches the torch on or
        // off as asked.
        return !frontCamera;
    }

    private interface Event {
        void deliver(TRTCCloudListener l);
    }

    private void post(TRTCCloud target, Event event) {
        main.post(() -> {
            if (target.listener != null) event.deliver(target.listener);
        });
    }
}
