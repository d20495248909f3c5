// Stand-in for NetEase NIM's AVChatManager, kept in this process: rooms, who is in them and the
// local engine state. Rules: the logged-in NIM account (NIMClient) creates and joins rooms; an empty
// room id fails with 414, an existing room on create with 417, an unknown room on join/leave with
// 404, no login with 403; joining needs enableRtc first. Remote users are played through
// remoteUserJoin / remoteUserLeave, which raise onUserJoined / onUserLeave for the joined room.
package com.netease.nimlib.sdk.avchat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {
    public static final int CODE_NOT_LOGGED_IN = 403;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_BAD_ARGUMENT = 414;
    public static final int CODE_EXISTS = 417;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final List<AVChatStateObserverLite> observers = new ArrayList<>();
    private final Map<String, AVChatSurfaceViewRenderer> remoteRenderers = new HashMap<>();
    private AVChatParameters parameters = new AVChatParameters();
    private AVChatSurfaceViewRenderer localRenderer;
    private AVChatCameraCapturer capturer;
    private boolean rtcEnabled, videoEnabled, previewing;
    private int channelProfile, videoQualityStrategy;
    private String joinedRoom;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Callbacks in this stub fire at once on the caller's thread while the manager's lock is held;
     * the NIM SDK answers room calls asynchronously after a server round trip.
     */
    public synchronized void createRoom(String roomId, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        int code = TextUtils.isEmpty(roomId) ? CODE_BAD_ARGUMENT
                : NIMClient.getCurrentAccount() == null ? CODE_NOT_LOGGED_IN
                : rooms.containsKey(roomId) ? CODE_EXISTS : 0;
        if (code != 0) {
            callback.onFailed(code);
            return;
        }
        rooms.put(roomId, new LinkedHashSet<>());
        callback.onSuccess(new AVChatChannelInfo());
    }

    public synchronized void joinRoom2(String roomId, AVChatType type, AVChatCallback<AVChatData> callback) {
        String self = NIMClient.getCurrentAccount();
        if (!rtcEnabled) {
            callback.onException(new IllegalStateException("rtc is not enabled"));
            return;
        }
        int code = TextUtils.isEmpty(roomId) ? CODE_BAD_ARGUMENT
                : self == null ? CODE_NOT_LOGGED_IN
                : !rooms.containsKey(roomId) ? CODE_NOT_FOUND : 0;
        if (code != 0) {
            callback.onFailed(code);
            return;
        }
        Set<String> members = rooms.get(roomId);
        members.add(self);
        joinedRoom = roomId;
        callback.onSuccess(new AVChatData(nextChatId++));
        for (AVChatStateObserverLite o : new ArrayList<>(observers)) {
            o.onJoinedChannel(200, null, null, 0);
            for (String m : new ArrayList<>(members)) {
                if (!m.equals(self)) {
                    o.onUserJoined(m);
                }
            }
        }
    }

    public synchronized void leaveRoom2(String roomId, AVChatCallback<Void> callback) {
        if (roomId == null || !roomId.equals(joinedRoom)) {
            callback.onFailed(CODE_NOT_FOUND);
            return;
        }
        Set<String> members = rooms.get(roomId);
        members.remove(NIMClient.getCurrentAccount());
        // A room closes when its last member leaves.
        if (members.isEmpty()) {
            rooms.remove(roomId);
        }
        joinedRoom = null;
        remoteRenderers.clear();
        callback.onSuccess(null);
        for (AVChatStateObserverLite o : new ArrayList<>(observers)) {
            o.onLeaveChannel();
        }
    }

    /** Plays a remote user entering a created room; false for an unknown room. */
    public synchronized boolean remoteUserJoin(String roomId, String account) {
        Set<String> members = rooms.get(roomId);
        if (members == null || !members.add(account)) {
            return false;
        }
        if (roomId.equals(joinedRoom)) {
            for (AVChatStateObserverLite o : new ArrayList<>(observers)) {
                o.onUserJoined(account);
            }
        }
        return true;
    }

    /** Plays a remote user leaving a room; false when the user is not in it. */
    public synchronized boolean remoteUserLeave(String roomId, String account) {
        Set<String> members = rooms.get(roomId);
        if (members == null || !members.remove(account)) {
            return false;
        }
        remoteRenderers.remove(account);
        if (members.isEmpty()) {
            rooms.remove(roomId);
        }
        if (roomId.equals(joinedRoom)) {
            for (AVChatStateObserverLite o : new ArrayList<>(observers)) {
                o.onUserLeave(account, 0);
            }
        }
        return true;
    }

    public synchronized void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /**
     * Only a flag is set here and it always returns true; the NIM SDK starts its media engine on
     * this call.
     */
    public synchronized boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    /** Turns the engine off and forgets its settings. */
    public synchronized boolean disableRtc() {
        rtcEnabled = videoEnabled = previewing = false;
        parameters = new AVChatParameters();
        capturer = null;
        localRenderer = null;
        channelProfile = videoQualityStrategy = 0;
        return true;
    }

    public synchronized void setChannelProfile(int profile) {
        channelProfile = profile;
    }

    public synchronized void setParameters(AVChatParameters parameters) {
        this.parameters = parameters;
    }

    public synchronized void setParameter(String key, Object value) {
        parameters.set(key, value);
    }

    public synchronized void setVideoQualityStrategy(int strategy) {
        videoQualityStrategy = strategy;
    }

    public synchronized boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return videoEnabled;
    }

    public synchronized boolean disableVideo() {
        videoEnabled = previewing = false;
        return true;
    }

    public synchronized void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    /** A null renderer unbinds; binding needs the account to be in the joined room. */
    public synchronized boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer renderer, boolean mirror, int scalingType) {
        if (renderer == null) {
            return remoteRenderers.remove(account) != null;
        }
        if (joinedRoom == null || !rooms.get(joinedRoom).contains(account)) {
            return false;
        }
        remoteRenderers.put(account, renderer);
        return true;
    }

    public synchronized boolean setupLocalVideoRender(AVChatSurfaceViewRenderer renderer, boolean mirror, int scalingType) {
        localRenderer = renderer;
        return true;
    }

    /** The preview runs only with video enabled, a capturer and a local renderer. */
    public synchronized boolean startVideoPreview() {
        previewing = videoEnabled && capturer != null && localRenderer != null;
        return previewing;
    }

    public synchronized boolean stopVideoPreview() {
        boolean was = previewing;
        previewing = false;
        return was;
    }
}
