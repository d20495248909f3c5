/*
 * Bridges a Flutter method channel to the AlvoLin video consultation SDK. Dart first calls
 * registerSDK to build options and initialise the SDK with a product id. It then calls startVideo,
 * which logs in with an account and, once login succeeds, places a call tagged with the consult
 * id. Results are pushed back on the same channel as onFailOrCancel, callDidEstablish (carrying
 * doctor details from callbackExtras) or callDidFinish. The engine callbacks create and clear the
 * channel and context, and the activity callbacks keep the activity field current, since both
 * login and calling need it.
 */
package alvolin.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.galmenix.android.sdk.AlvoLin;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.model.HHCallInfo;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.q.HHLoginCallback;

import common.log.Logger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter plugin that starts video consultations through AlvoLin.
 */
public class HHVideoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /// channel
    private MethodChannel channel;
    /// activity
    private Activity activity;
    /// context
    private Context context;
    ///channel回传给flutter的数据
    Map<String, String> callbackExtras = new HashMap<>();

    /**
     * Runs on engine attach. The application context taken from the binding is the one later
     * handed to SDK init, not the activity.
     */
    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        initChannel(flutterPluginBinding.getApplicationContext(), flutterPluginBinding.getBinaryMessenger());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Both methods reply 1 when an activity is attached and 0 when none is. registerSDK's 1
        // follows initSdk even when initSdk returned early for an empty productId.
        if (call.method.equals("registerSDK")) {
            if ( activity != null ) {
                // Arguments are read by key from the Dart map. A missing productId arrives as null
                // and is stopped by initSdk's empty check.
                Boolean isDevelop = call.<Boolean>argument("isDevelop");
                String productId = call.<String>argument("productId");
                initSdk(isDevelop, productId);
                //register sdk
                result.success(1);
            }else {
                Logger.error("注册失败");
                result.success(0);
            }

        }else if (call.method.equals("startVideo")){
            if (activity != null){
                String hhAccount = call.<String>argument("hhAccount");
                // consultId is not checked here. It travels through login to startCall, where it
                // becomes the SDK extension string.
                String consultId = call.<String>argument("consultId");
                // login's checks run synchronously, but the sign-in is asynchronous, so the call
                // starts and ends only after this reply is sent, and its outcome reaches Dart
                // later as a channel invocation.
                login(hhAccount, consultId);
                result.success(1);
            }else {
                Logger.error("打开和缓视频失败");
                result.success(0);
            }
        } else {
            // Any other method name gets notImplemented, which the Dart side sees as a
            // MissingPluginException.
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The handler is removed before the channel is dropped. After this, the notify helpers
        // find a null channel and only log.
        channel.setMethodCallHandler(null);
        channel = null;
        activity = null;
        context = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        // activity is what both Dart methods and startCall check. It is set here and again on
        // reattach after a configuration change.
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during configuration changes. A Dart call in this gap gets 0, and a login
        // success landing now makes startCall report onFailOrCancel.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    private void initChannel(Context context, BinaryMessenger messenger) {
        this.context = context;
        // The channel name must match the one the Dart side opens. The context stored above is the
        // one initSdk passes to the SDK.
        channel = new MethodChannel(messenger, "flutterhhvideo");
        channel.setMethodCallHandler(this);
    }

    /**
     * 初始化SDK
     * @param isDevelop 是否测试环境
     * @param productId 和缓productId
     */
    private void initSdk(Boolean isDevelop, String productId){
        // TextUtils.isEmpty treats null and empty alike, so a missing or blank productId stops
        // initialisation and is reported as onFailOrCancel.
        if (TextUtils.isEmpty(productId)){
            Logger.error("初始化和缓失败，productId为空");
            notifyFailOrCancel();
            return;
        }
        // Each registerSDK call builds new options and calls init again with them.
        HHSDKOptions options = new HHSDKOptions(productId);
        // One flag selects both the test environment and SDK logging, so Dart cannot set them
        // apart.
        options.dev = isDevelop;//是否测试环境
        options.isDebug = isDevelop;//是否开启日志
        options.isOpenCamera = false;//是否保持用户相机权限
        options.mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//SDK屏幕显示方向，这里为竖屏
        options.isOpenEvaluation = false;//是否在接诊结束后开启用户满意评价弹窗
        // Passes the application context captured in initChannel rather than the activity.
        GalmeNixSdk.init(context, options);
    }

    /**
     * 发起视频呼叫
     * @param extension 呼叫扩展信息
     */
    private void startCall(String extension) {
        // Checked again because this runs from the login callback, after the activity may have
        // been detached.
        if (activity == null){
            Logger.error("启动和缓失败，activity为空");
            notifyFailOrCancel();
            return;
        }
        // Set through a static SDK method just before the call starts, so this call carries the
        // consult id.
        GalmeNixSdk.setExtensionString(extension);
        // A new listener is made per call, so callEstablished starts false for each call.
        // callbackExtras, by contrast, is a plugin field that outlives the call.
        AlvoLin.call(activity, new HHCallListenerAdapter() {
            ///是否接通
            private boolean callEstablished;

            /**
             * 通话结束回调：已接通则通知结束，否则通知失败或取消
             */
            @Override
            public void onCallEnded() {
                // callEstablished is set only by onAnswered(). A call that ends without being answered
                // therefore reports onFailOrCancel, never callDidFinish.
                if (callEstablished){
                    notifyCallDidFinish();
                }else {
                    notifyFailOrCancel();
                }
            }

            @Override
            public void onCallInfo(HHCallInfo info) {
                // The whole map is replaced. callDidEstablish carries it only if this callback ran
                // before onAnswered(); otherwise it sends the empty initial map or the previous call's
                // doctor data.
                Map<String, String> map = new HashMap<>();
                map.put("doctorName", info.doctorName);
                map.put("doctorHeadImage", info.photoUrl);
                // HashMap accepts null values, so a missing doctor name or photo URL is sent as a
                // null entry.
                callbackExtras = map;
            }

            /**
             * 用户接通回调
             */
            @Override
            public void onAnswered() {
                // Set before notifying, so a call that ends after this point reports
                // callDidFinish.
                callEstablished = true;
                notifyCallDidEstablish();
            }
        });
    }

    /**
     * 登录
     * @param hhAccount 和缓userId
     * @param consultId consultId
     */
    private void login(String hhAccount, String consultId){
        // The account is checked first, then the activity. Either failure goes to Dart as
        // onFailOrCancel.
        if (TextUtils.isEmpty(hhAccount)){
            Logger.error("登录和缓失败，account为空");
            notifyFailOrCancel();
            return;
        }
        if (activity == null){
            Logger.error("登录和缓失败，activity为空");
            notifyFailOrCancel();
            return;
        }
        // The callback can run after this method returns. consultId is captured from the parameter
        // and handed to startCall.
        AlvoLin.login(activity, hhAccount, new HHLoginCallback() {
            @Override
            public void onSuccess() {
                //登录成功后启动视频问诊
                startCall(consultId);
            }
            @Override
            public void onError(String errorMessage) {
                // The SDK's message goes only to the log. Dart receives onFailOrCancel with no
                // arguments.
                Logger.error("登录和缓失败：%s", errorMessage);
                notifyFailOrCancel();
            }
        });
    }

    /**
     * 通知flutter错误或者取消
     */
    private void notifyFailOrCancel() {
        // channel is null only after onDetachedFromEngine. Late SDK callbacks then end up in the
        // log instead of reaching Dart.
        if (channel != null){
            channel.invokeMethod("onFailOrCancel", null);
        }else {
            Logger.error("调用onFailOrCancel失败，channel为空");
        }
    }

    /**
     * 通知flutter通话接通了
     */
    private void notifyCallDidEstablish() {
        if (channel != null){
            // The standard codec encodes the map, so Dart receives a map of string keys to string
            // or null values.
            channel.invokeMethod("callDidEstablish", callbackExtras);
        }else {
            Logger.error("调用callDidEstablish失败，channel为空");
        }
    }
    /**
     * 通知flutter通话结束
     */
    private void notifyCallDidFinish() {
        if (channel != null){
            // No payload: Dart learns only that an answered call has ended.
            channel.invokeMethod("callDidFinish", null);
        }else {
            Logger.error("调用callDidFinish失败，channel为空");
        }
    }
}
