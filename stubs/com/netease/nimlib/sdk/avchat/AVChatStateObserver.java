// Stand-in for NetEase NIM's AVChatStateObserver: the media and device events besides the room
// events; AVChatManager's stand-in raises none of these.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Adds to the room events of AVChatStateObserverLite the callbacks for media, devices, recording,
 * statistics and frame filtering; none has a default body, so an implementer must write each one.
 */
public interface AVChatStateObserver extends AVChatStateObserverLite {
    void onAVRecordingCompletion(String account, String filePath);

    void onAudioDeviceChanged(int device, Set<Integer> audioDevices, boolean shouldSelect);

    void onFirstVideoFrameRendered(String account);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onVideoFpsReported(String account, int fps);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    void onLowStorageSpaceWarning(long availableSize);

    boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter previewFilterParameter);

    void onDisconnectServer(int channelServerCode);

    void onCallEstablished();

    void onFirstVideoFrameAvailable(String account);

    void onAVRecordingStart(String account, String filePath);

    void onConnectionTypeChanged(int netType);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onUnpublishVideoResult(int code);

    void onRemoteUnpublishVideo(String account);

    void onSubscribeVideoResult(String account, int code, int subscribeTag);

    void onDeviceEvent(int code, String desc);

    void onTakeSnapshotResult(String account, boolean success, String filename);

    void onUnsubscribeVideoResult(String account, int code, int subscribeTag);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onAudioRecordingCompletion(String filePath);

    void onLiveEvent(int event);

    void onAudioRecordingStart(String filePath);

    void onAudioMixingEvent(int event);

    void onProtocolIncompatible(int status);

    void onSubscribeAudioResult(int code);

    void onUnsubscribeAudioResult(int code);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onPublishVideoResult(int code);

    void onRemotePublishVideo(String account, int[] tags);

    void onAudioMixingProgressUpdated(long current, long total);

    void onAudioEffectPlayEvent(int id, int code);

    void onAudioEffectPreload(int id, int code);

    boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame);
}
