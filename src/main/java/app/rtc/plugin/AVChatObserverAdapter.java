/*
 * Implements the SDK's AVChatStateObserver with no behavior: each event callback has an empty
 * body, and each of the three filter callbacks returns false. Extending it lets a class override
 * only the events it cares about instead of writing out the whole interface.
 */
package app.rtc.plugin;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Not abstract, so an instance can be used as-is as an observer that ignores every event shown
 * here.
 */
public class AVChatObserverAdapter implements AVChatStateObserver {
    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> audioDevices, boolean shouldSelect) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    /**
     * Returns false without reading or changing the frame. Overriding this overload does not
     * affect the VideoFrame overload below, because Java treats the two as separate methods.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    /**
     * Second onVideoFrameFilter, with different parameter types. It also returns false and leaves
     * videoFrame, videoFrames and previewFilterParameter untouched.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter previewFilterParameter) {
        return false;
    }

    @Override
    public void onDisconnectServer(int channelServerCode) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onUnpublishVideoResult(int code) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int code, int subscribeTag) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String filename) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int code, int subscribeTag) {

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onSubscribeAudioResult(int code) {

    }

    @Override
    public void onUnsubscribeAudioResult(int code) {

    }

    /**
     * The speakers map and mixedEnergy are dropped here; a subclass that needs speaker levels has
     * to override this method.
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onPublishVideoResult(int code) {

    }

    @Override
    public void onRemotePublishVideo(String account, int[] tags) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {

    }

    @Override
    public void onAudioEffectPlayEvent(int id, int code) {

    }

    @Override
    public void onAudioEffectPreload(int id, int code) {

    }

    /**
     * Audio counterpart of the frame filters: returns false and leaves the frame as it was given.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }
}
