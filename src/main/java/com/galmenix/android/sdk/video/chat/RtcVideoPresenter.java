/*
 * Drives one TRTC video call for the call screen. joinRoom() builds the user's TRTC credentials
 * and routes them through onRtcParam(), which makes this object the shared TRTCCloud's listener
 * and enters the room numbered by the chat id; TRTC callbacks then feed the screen and the call
 * session. inRoom limits entering and leaving to once each, and ringing records whether this
 * presenter started the connecting ring, which hanging up or release() stops before leaving.
 */
package com.galmenix.android.sdk.video.chat;

import android.os.Bundle;

import com.galmenix.android.sdk.module.video.VideoAct;
import com.galmenix.android.sdk.module.video.contract.CallSession;
import com.galmenix.android.sdk.module.video.contract.VideoPresenter;
import com.galmenix.android.sdk.module.video.contract.VideoRendererApi;
import com.galmenix.android.sdk.module.video.data.entity.CallRtcParam;
import com.galmenix.android.sdk.ring.Ring;
import com.galmenix.android.sdk.video.VideoLauncher;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

import common.log.Logger;

/**
 * The 1:1 call over TRTC: enters the call's room, rings while connecting, and tells the call
 * screen when the doctor comes, goes, turns the camera off or the network gets poor.
 */
public class RtcVideoPresenter extends TRTCCloudListener implements VideoPresenter {
    private final VideoAct act;
    private TrtcVideoRenderer renderer;
    private NetworkQualityReporter qualityReporter;
    private VideoStateListener videoStateListener;
    private CallSession callSession;
    private long chatId;
    /**
     * Set as soon as enterRoom is called, before TRTC confirms; it guards joinRoom(),
     * onLeaveRoom() and the network-loss hang-up.
     */
    private boolean inRoom;
    private boolean ringing;

    public RtcVideoPresenter(VideoAct act) {
        this.act = act;
        qualityReporter = new NetworkQualityReporter(act);
    }

    void setVideoStateListener(VideoStateListener listener) {
        videoStateListener = listener;
    }

    /**
     * Every TRTC call goes through the process-wide shared instance, so preview, room and listener
     * are the same object across calls.
     */
    private TRTCCloud cloud() {
        return TRTCCloud.sharedInstance(act);
    }

    @Override
    public void onInit(Bundle params) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setChatId(long id) {
        chatId = id;
    }

    @Override
    public long getChatId() {
        return chatId;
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
        // Only the ring this call started is stopped, not the next call's.
        if (isConnecting) Ring.getInstance(act).play(Ring.RingerTypeEnum.CONNECTING);
        else if (ringing) Ring.getInstance(act).stop();
        // Stored after the stop check, which needs the previous value: a second
        // onConnectingChanged(false) stops nothing.
        ringing = isConnecting;
    }

    @Override
    public void onNetworkChanged(boolean isConn) {
        // Goes through isAutoDisconnect(false), which depends only on inRoom; with no session
        // there is nothing to hang up.
        if (!isConn && isAutoDisconnect(false) && callSession != null) callSession.hangUp();
    }

    /**
     * Enters the room with the signed-in user's TRTC identity.
     */
    @Override
    public void joinRoom() {
        if (inRoom) return;
        TRTCCloudDef.TRTCParams trtcParams = VideoLauncher.buildTrtcParams(act);
        CallRtcParam param = new CallRtcParam();
        param.sdkAppId = trtcParams.sdkAppId;
        param.userId = trtcParams.userId;
        param.userSig = trtcParams.userSig;
        // chatId must be set before joining, or room 0 is used; for example, chat 12345 becomes
        // "12345" here and 12345 again in onRtcParam().
        param.roomId = String.valueOf(chatId);
        onRtcParam(param);
    }

    /** A lost connection ends a call that has not started yet. */
    @Override
    public boolean isAutoDisconnect(boolean isConnect) {
        return !isConnect && !inRoom;
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public boolean isTransferring() {
        return false;
    }

    @Override
    public VideoRendererApi getRendererApi() {
        if (renderer == null) renderer = new TrtcVideoRenderer(act);
        return renderer;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onHangUp() {
        // Stops the ring only if this presenter started it, then leaves the room if it is in one;
        // both steps do nothing when repeated.
        onConnectingChanged(false);
        onLeaveRoom();
    }

    @Override
    public void onLeaveRoom() {
        if (!inRoom) return;
        inRoom = false;
        cloud().stopLocalPreview();
        cloud().exitRoom();
    }

    @Override
    public void onRtcParam(CallRtcParam param) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = param.sdkAppId;
        params.userId = param.userId;
        params.userSig = param.userSig;
        // roomId must be a decimal number, otherwise parseLong throws before the room is entered.
        params.roomId = (int) Long.parseLong(param.roomId);
        // The listener is set before enterRoom so that onEnterRoom and the later callbacks reach
        // this presenter.
        cloud().setListener(this);
        cloud().enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        inRoom = true;
    }

    @Override
    public void switchCamera() {
        cloud().switchCamera();
    }

    @Override
    public boolean switchFlash(boolean open) {
        return cloud().enableTorch(open);
    }

    @Override
    public void release() {
        onHangUp();
        // Dropping the session after hanging up keeps a late onEnterRoom failure from hanging it
        // up again.
        callSession = null;
    }

    @Override
    public void onEnterRoom(long result) {
        Logger.log("enter room " + chatId + " result " + result);
        // A negative result hangs up the session; any other result is only logged.
        if (result < 0 && callSession != null) callSession.hangUp();
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        act.onDoctorEnter(userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        act.onDoctorLeave(userId, reason);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // Inverted: the listener gets true when the remote user's video is unavailable.
        if (videoStateListener != null) videoStateListener.onVideoChanged(!available);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // Only the local quality is reported, together with the order id; remoteQuality is
        // ignored, and the reporter's result decides what onNetPoor is told.
        act.onNetPoor(qualityReporter.reportQuality(act.getOrderId(), localQuality));
    }
}
