/*
 * Acts as the VideoPresenter of the shared video session for multi-party calls and as the TRTC
 * listener. setRoomCallback registers this object on the shared TRTCCloud instance, so room enter
 * and leave events flow through RoomCallbackAdapter into the view model. The view model supplies a
 * JoinState: once its joined flag is set, connecting changes no longer touch the ring, and a
 * retried join means hanging up. Hanging up shows the loading dialog, releases the ring and ends
 * the call session.
 */
package com.galmenix.android.sdk.video.multi.viewModel;

import android.content.Context;
import android.os.Bundle;

import common.log.Logger;

import com.galmenix.android.sdk.base.utils.ClickUtils;
import com.galmenix.android.sdk.module.video.contract.CallSession;
import com.galmenix.android.sdk.module.video.contract.VideoPresenter;
import com.galmenix.android.sdk.module.video.contract.VideoRendererApi;
import com.galmenix.android.sdk.module.video.data.entity.CallRtcParam;
import com.galmenix.android.sdk.ring.Ring;
import com.galmenix.android.sdk.uikit.widget.HintDialog;
import com.galmenix.android.sdk.video.chat.NetworkQualityReporter;
import com.galmenix.android.sdk.video.chat.TrtcVideoRenderer;
import com.galmenix.android.sdk.video.multi.callback.ChatCallback;
import com.galmenix.android.sdk.video.multi.callback.RoomCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the multi-party call. It drives the ring tone, the loading dialog and the
 * renderer's lifecycle, and passes the TRTC room's events on.
 */
public class MultiVideoPresenter extends TRTCCloudListener implements VideoPresenter, ChatCallback {

    /**
     * Shared with the view model: joined starts from the session's started flag, and userIds holds
     * the hearer and doctor uuids.
     */
    static class JoinState {
        boolean joined = false;
        List<Long> userIds;
        int joinCount = 0;

        JoinState(boolean doJoined, List<Long> ids) {
            userIds = ids;
            joined = doJoined;
        }

        void removeUser(long who) {
            // joinCount is lowered even when the uuid is not in the list or the list is null.
            joinCount--;
            if (null != userIds) {
                userIds.remove(Long.valueOf(who));
            }
        }
    }

    private Context context;
    private TrtcVideoRenderer renderer;
    // 当前正在呼叫的会话的信息
    private CallSession callSession;
    // 当前使用的rtc信道信息
    private long chatId;
    /**
     * A single dialog instance, reused for every show and dismiss.
     */
    private HintDialog loadingDialog = new HintDialog();
    private JoinState joinState;
    private NetworkQualityReporter qualityReporter;
    private RoomCallback roomCallback;

    public MultiVideoPresenter(Context context) {
        this.context = context;
        qualityReporter = new NetworkQualityReporter(context);
    }

    /**
     * Used wherever waiting ends, whether the call is joining or leaving.
     */
    private void stopWaiting() {
        loadingDialog.dismiss(context);
        stopRing();
    }

    /**
     * Only reads the room id; getSessionId returns null rather than throwing when no session is
     * set, and any other exception is logged.
     */
    private void checkSessionSafely() {
        try {
            getSessionId();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void onJoinPrepared() {
    }

    private void resetForJoin() {
        stopWaiting();
        onJoinPrepared();
    }

    private void logJoinRoom() {
        Logger.log("do join room  id-------->" + getSessionId());
    }

    private void onLeaveReady() {
    }

    /**
     * stopWaiting dismisses the dialog and stopCallSession shows it again, so it stays visible
     * while the hang-up runs.
     */
    private void resetAndLeave() {
        stopWaiting();
        onLeaveReady();
        stopCallSession();
    }

    /**
     * Shows the loading dialog, releases the ring player and hangs up the call session if one is
     * set.
     */
    private void stopCallSession() {
        loadingDialog.show(context);
        Ring.getInstance(context).release();
        if (callSession != null) {
            callSession.hangUp();
        }
    }

    /**
     * Returns null when no call session is set, so logs and quality reports can carry a null room
     * id.
     */
    private String getSessionId() {
        if (callSession != null) {
            return callSession.getRoomId();
        }
        return null;
    }

    private void stopRing() {
        // Stop failures are logged so that callers carry on.
        try {
            Ring.getInstance(context).stop();
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    @Override
    public void onInit(Bundle params) {

    }

    @Override
    public void onStart() {
        resetForJoin();
    }

    @Override
    public void onStop() {
        stopLocalPreview();
    }

    @Override
    public void setChatId(long id) {
        this.chatId = id;
    }

    @Override
    public void setCallSession(CallSession session) {
        callSession = session;
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {

    }

    @Override
    public void onConnectingChanged(boolean isConnecting) {
        // Precondition: setJoinState must have run, because joinState is read without a null
        // check. Once the room is joined, the ring is left as it is.
        if (joinState.joined) {
            return;
        }
        if (isConnecting) {
            Ring.getInstance(context).play(Ring.RingerTypeEnum.CONNECTING);
        } else {
            Ring.getInstance(context).stop();
        }
    }

    @Override
    public void onNetworkChanged(boolean isConn) {

    }

    @Override
    public void joinRoom() {
        try {
            // A fast repeat click returns before the dialog is dismissed.
            if (ClickUtils.isFastClick()) return;
            loadingDialog.dismiss(context);
            logJoinRoom();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    @Override
    public boolean isAutoDisconnect(boolean isConnect) {
        return false;
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss(context);
    }

    @Override
    public boolean isTransferring() {
        return false;
    }

    /**
     * Built once and reused until release clears it.
     */
    @Override
    public VideoRendererApi getRendererApi() {
        if (null == renderer) {
            renderer = new TrtcVideoRenderer(context);
        }
        return renderer;
    }

    @Override
    public void onReset() {

    }

    @Override
    public long getChatId() {
        return this.chatId;
    }

    @Override
    public void onHangUp() {
        resetAndLeave();
    }

    @Override
    public void onLeaveRoom() {
        //do nothing
    }

    /**
     * Precondition: getRendererApi must have been called first, because renderer is used
     * without a null check.
     */
    @Override
    public void onRtcParam(CallRtcParam param) {
        renderer.showLocal();
        checkSessionSafely();
    }

    void setJoinState(JoinState joinState) {
        this.joinState = joinState;
    }

    void setRoomCallback(RoomCallback callback) {
        roomCallback = callback;
        // Setting the listener on the shared TRTCCloud instance is what routes
        // onRemoteUserEnterRoom, onRemoteUserLeaveRoom and onNetworkQuality to this object.
        TRTCCloud.sharedInstance(context).setListener(this);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (null != roomCallback) roomCallback.onUserEnter(userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        // The leave reason is not passed on.
        if (null != roomCallback) roomCallback.onUserLeave(userId);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // Only the local quality is reported; the list of remote qualities is ignored.
        qualityReporter.reportQuality(getSessionId(), localQuality);
    }

    void setView(RoomView view) {

    }

    /**
     * Called with the outgoing doctor's uuid before a new doctor is set.
     */
    void onDoctorCleared(long who) {
        Logger.log("clear current doctor state");
        if (null != joinState) {
            joinState.removeUser(who);
        }
    }

    void onRetryJoin() {
        // Precondition: joinState is set. A joined room is left by hanging up; otherwise only the
        // waiting state is cleared.
        if (joinState.joined) {
            resetAndLeave();
        } else {
            stopWaiting();
            onJoinPrepared();
        }
    }

    void markRoomJoined() {
        if (null != joinState) {
            // After this, onConnectingChanged no longer plays or stops the ring.
            joinState.joined = true;
        }
    }

    public void stopLocalPreview() {
        // The shared TRTC preview is stopped only when this presenter has built a renderer.
        if (null != renderer) {
            TRTCCloud.sharedInstance(context).stopLocalPreview();
        }
    }

    /**
     * Clearing renderer means the next getRendererApi builds a new renderer.
     */
    @Override
    public void release() {
        Ring.getInstance(context).stop();
        // Once the session is dropped, getSessionId returns null.
        callSession = null;
        if (null != renderer) {
            renderer.reset();
            renderer = null;
        }
    }
}
