/*
 * Flutter platform view that shows a two-party video call through AVChatManager. The constructor
 * inflates the layout, puts a remote renderer in the large container and a local one in the small
 * container, and opens a per-view method channel and an event channel. nimCreateAndJoinMeeting
 * creates a room and joins it, which turns on the engine, registers a state observer and starts
 * the local preview. A remote join or leave, and the cancel button, are sent to Dart as typed
 * event maps. leaveRoom undoes the join setup and is reached from Dart, from the cancel button, on
 * a remote leave, after a failed join and on dispose. roomId, remoteUserId and stateObserver are
 * shared by all these paths.
 */
package app.rtc.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import common.log.Logger;

import app.rtc.plugin.util.ToastHelper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class NimVideoPlatformView implements PlatformView, MethodChannel.MethodCallHandler {
    View rootView;
    MethodChannel channel;
    Context context;
    /**
     * Set when a remote user joins and cleared on that user's leave or in leaveRoom. leaveRoom
     * uses it to detach the remote renderer.
     */
    String remoteUserId;
    /**
     * The observer currently registered with AVChatManager. It is non-null from a join until
     * leaveRoom runs, and dispose relies on that.
     */
    AVChatStateObserverLite stateObserver;
    View cancelButton;
    View waitingView;
    Chronometer timer;
    LinearLayout largePreview;
    LinearLayout smallPreview;
    /**
     * Both renderers are made once in the constructor and reused for every meeting this view
     * hosts.
     */
    AVChatSurfaceViewRenderer remoteRenderer;
    AVChatSurfaceViewRenderer localRenderer;
    /**
     * Set when Dart listens on the event stream and cleared when it cancels. With no listener,
     * events are dropped.
     */
    EventChannel.EventSink eventSink;
    /**
     * The last room id Dart asked to create. The cancel button and a remote leave use it, while
     * nimLeaveMeeting passes its own.
     */
    String roomId;

    public NimVideoPlatformView(Context context, BinaryMessenger messenger, int id, Map<String, Object> creationParams) {
        this.context = context;
        // Inflated with no parent, because Flutter attaches the root itself through getView.
        rootView = LayoutInflater.from(context).inflate(LayoutResources.layout_avchat_video, null);
        cancelButton = rootView.findViewById(IdResources.btn_cancel_call);
        waitingView = rootView.findViewById(IdResources.avchat_video_waiting_view);
        rootView.findViewById(IdResources.btn_hang_up_video);
        rootView.findViewById(IdResources.btn_chat_switch_camera);
        timer = rootView.findViewById(IdResources.avchat_video_time);
        largePreview = rootView.findViewById(IdResources.large_preview_view);
        smallPreview = rootView.findViewById(IdResources.small_size_preview);
        remoteRenderer = new AVChatSurfaceViewRenderer(this.context);
        localRenderer = new AVChatSurfaceViewRenderer(this.context);
        attachRenderer(remoteRenderer, largePreview, false);
        // The local surface is a media overlay, so it draws above the remote surface where the
        // small container overlaps the large one.
        attachRenderer(localRenderer, smallPreview, true);

        // The method channel name includes the view id, so each view instance answers only its own
        // calls.
        channel = new MethodChannel(messenger, "flutterminplugin/view/" + id);
        channel.setMethodCallHandler(this);
        // This name has no view id. A view created later sets a new stream handler on it, and
        // later subscriptions reach that view's sink.
        EventChannel eventChannel = new EventChannel(messenger, "flutterminplugin/events");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });
        // The button tears the call down first, then tells Dart through a type 4 event.
        cancelButton.setOnClickListener(view -> {
            leaveRoom(roomId);
            sendCancelEvent();

        });
    }

    private void sendCancelEvent() {
        Map<Object, Object> event = new HashMap<>();
        // Event types sent from this view: 1 for a remote join, 0 for a remote leave, 4 for the
        // local cancel button.
        event.put("type", "4");
        sendEvent(event);
    }

    private void attachRenderer(SurfaceView view, ViewGroup container, boolean mediaOverLay) {
        // A view can have only one parent, so it is detached first. Adding it to a new container
        // while it is still attached elsewhere would throw.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clears any earlier content, so the container holds only this renderer.
        container.removeAllViews();
        container.addView(view);
        view.setZOrderMediaOverlay(mediaOverLay);
    }

    private void sendEvent(Object event) {
        // Nothing is queued, so an event sent before Dart subscribes is lost.
        if (eventSink != null) {
            eventSink.success(event);
        }
    }

    private void createMeeting(Map<String, String> params, final MethodChannel.Result result) {
        if (params == null) {
            ToastHelper.show(context, "创建会议参数不能为空");
            result.success(0);
            return;
        }
        final String roomId = params.get("roomId");
        // Stored before the room exists, so the cancel button can leave this room even while
        // creation is still pending.
        this.roomId = roomId;
        AVChatManager.getInstance().createRoom(roomId, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo data) {
                Logger.info("创建会议成功");
                // The Dart result is settled by the join, not by room creation: 1 once the join
                // succeeds, 0 if it fails.
                joinRoom(roomId, () -> result.success(1), () -> result.success(0));
            }

            @Override
            public void onFailed(int code) {
                Logger.error("创建会议失败：" + code);
                // A failed creation replies 0 and never tries to join.
                result.success(0);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.exception(exception);
                result.success(0);
            }
        });
    }

    /**
     * Configures the engine in order (RTC on, channel profile, parameters, video on, capturer,
     * observer, more parameters) and then calls joinRoom2. Whichever SDK callback fires runs
     * successCallback or failureCallback.
     */
    private void joinRoom(String roomId, Runnable successCallback, Runnable failureCallback) {
        // 打开rtc模块
        AVChatManager.getInstance().enableRtc();

        // 设置频道模式
        AVChatManager.getInstance().setChannelProfile(0);

        // 配置视频参数
        AVChatParameters parameters = new AVChatParameters();
        // An empty parameter set. Individual keys are set one at a time further down.
        AVChatManager.getInstance().setParameters(parameters);

        // 设置视频模块可用，开启以后可以进入视频模式
        AVChatManager.getInstance().enableVideo();

        // 创建摄像头采集器
        boolean enableFlash = true;
        // Created here but handed to the engine only after the observer is registered.
        AVChatCameraCapturer videoCapturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(enableFlash);

        // Replaced on every join; the one before it is unregistered first, so events come once.
        if (stateObserver != null) AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        stateObserver = new AVChatObserverAdapter() {

            // No action on the local join or leave, because the joinRoom2 callbacks report the
            // join.
            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int event) {
            }

            @Override
            public void onLeaveChannel() {
            }

            /**
             * 远端用户加入
             */
            @Override
            public void onUserJoined(String account) {
                // Only one remote user is tracked. A second joiner replaces the first as the
                // rendered account.
                remoteUserId = account;
                Logger.debug("remoteUserId: " + remoteUserId);
                // 设置默认连麦者的视频画面。
                AVChatManager.getInstance().setupRemoteVideoRender(remoteUserId, remoteRenderer, false, 2);

                // The waiting overlay hides and the call timer starts when a remote user joins,
                // not when the local join succeeds.
                waitingView.setVisibility(View.GONE);
                timer.start();
                notifyUserJoined(account);
            }

            /**
             * 远端用户离开
             */
            @Override
            public void onUserLeave(String account, int event) {
                // remoteUserId is cleared only if the leaving account is the tracked one, but
                // leaveRoom below runs whenever any account leaves.
                if (remoteUserId != null && remoteUserId.equals(account)) {
                    remoteUserId = null;
                }
                ToastHelper.show(context, "对方已挂断");
                // Leaves the stored roomId, then reports the leave to Dart.
                leaveRoom(roomId);
                notifyUserLeft(account);
            }
        };

        AVChatManager.getInstance().observeAVChatState(stateObserver, true);

        // 设置视频采集器
        AVChatManager.getInstance().setupVideoCapturer(videoCapturer);

        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);

        // The recording flags are wrapped so that an exception from them is logged and the join
        // still goes ahead.
        try {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_VIDEO_RECORD, true);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true);
        } catch (Exception e) {
            Logger.exception(e);
        }
        AVChatManager.getInstance().setVideoQualityStrategy(2);
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData data) {
                final long id = data.getChatId(); // 通话 id
                // Dart gets its reply before the local renderer and preview are set up.
                successCallback.run();
                Logger.debug("join room success, roomId=" + roomId + ", chatId=" + id);
                // The local render and preview start only after a successful join.
                AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
                AVChatManager.getInstance().startVideoPreview();
            }

            @Override
            public void onFailed(int code) {
                // Dart gets 0 first. leaveRoom then undoes the partly done setup, including
                // removing the observer.
                failureCallback.run();
                Logger.error("join room failed, code=" + code + ", roomId=" + roomId);
                ToastHelper.show(context, "加入房间失败");
                leaveRoom(roomId);
            }

            @Override
            public void onException(Throwable exception) {
                failureCallback.run();
                Logger.exception(exception);
                ToastHelper.show(context, "加入房间失败");
                leaveRoom(roomId);
            }
        });
    }

    /**
     * Runs every step on each call, whether or not a join happened. Only the remote detach, the
     * observer removal and leaveRoom2 are skipped when their state is null.
     */
    private void leaveRoom(String roomId) {
        timer.stop();
        // A null renderer is passed here, while the renderer objects stay with this view for later
        // meetings.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        Logger.debug("remoteUserId: " + remoteUserId);
        if (remoteUserId != null) {
            AVChatManager.getInstance().setupRemoteVideoRender(remoteUserId, null, false, 0);
            remoteUserId = null;
        }
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();

        // 销毁状态监听
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
            stateObserver = null;
        }

        // leave channel
        if (roomId != null) {
            AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.debug("离开房间成功");
                }

                @Override
                public void onFailed(int code) {
                    Logger.error("离开房间失败: " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.exception(exception);
                }
            });
        }

        // 关闭音视频引擎
        AVChatManager.getInstance().disableRtc();
    }

    @Override
    public View getView() {
        // Returns the same inflated root on every call.
        return rootView;
    }

    @Override
    public void dispose() {
        timer.stop();
        // A meeting still on is left, so its observer, room and engine go with the view.
        if (stateObserver != null) leaveRoom(roomId);
        context = null;
        // Removing the handler keeps Dart calls from reaching a disposed view.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("nimCreateAndJoinMeeting")) {
            Logger.info("调用nimCreateAndJoinMeeting");
            // Arguments arrive as the map decoded by the standard codec, and the cast to a string
            // map is unchecked.
            Map<String, String> params = (Map<String, String>)call.arguments;
            createMeeting(params, result);
        } else if(call.method.equals("nimLeaveMeeting")) {
            Logger.info("调用nimLeaveMeeting");
            Map<String, String> params = (Map<String, String>)call.arguments;
            // Leaves the room id sent by Dart, not the stored one, and replies null at once
            // without waiting for leaveRoom2's result.
            final String roomId = params.get("roomId");
            leaveRoom(roomId);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void notifyUserJoined(String account) {
        Map<Object, Object> event = new HashMap<>();
        event.put("type", "1");
        // uid is the SDK account passed to the observer callback.
        event.put("uid", account);
        sendEvent(event);
    }

    private void notifyUserLeft(String account) {
        Map<Object, Object> event = new HashMap<>();
        event.put("type", "0");
        event.put("uid", account);
        sendEvent(event);
    }
}
