/*
 * Bridges a Flutter method channel to the NIM SDK login. When the engine attaches, setupChannel
 * stores the application context, registers a platform view factory and starts listening on the
 * channel. onMethodCall routes the "nimLogin" method to nimLogin, which builds a LoginInfo from
 * the account and token arguments and replies through the asynchronous login callback. Detaching
 * clears the context and the channel handler, so onAttachedToEngine has to run before any call
 * arrives.
 */
package app.rtc.plugin;

import android.content.Context;

import app.rtc.plugin.util.ToastHelper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import common.log.Logger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.Map;

public class NimLoginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {


    /**
     * Holds the application context from the binding. It is used only for the toast in nimLogin
     * and is set to null on detach.
     */
    Context context;
    MethodChannel channel;

    private void setupChannel(Context context, BinaryMessenger messenger, PlatformViewRegistry platformViewRegistry) {

        this.context = context;

        // "plugins.rtc/view" is the view type the Dart side must use to create these native views.
        // The factory gets the same messenger as the channel.
        platformViewRegistry.registerViewFactory(
                "plugins.rtc/view", new NimVideoPlatformViewFactory(messenger));

        // The channel name must match the Dart MethodChannel exactly, or calls never reach
        // onMethodCall.
        channel = new MethodChannel(messenger, "flutterminplugin");
        channel.setMethodCallHandler(this);

    }

    /**
     * Replies 1 on success and 0 on every failure path; the Dart caller never gets an error result
     * from a failed login.
     */
    private void nimLogin(Map<String, String> params, MethodChannel.Result result) {
        // Null arguments show a toast and reply 0 before any login request is sent.
        if (params == null) {
            ToastHelper.show(context, "登录参数不能为空");
            result.success(0);
            return;
        }

        // A key missing from the map yields null, which goes into LoginInfo unchanged, since no
        // check is made here.
        String account = params.get("account");
        String token = params.get("token");

        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Logger.info("Nim登录成功");
                // The account is saved before replying, so by the time Dart sees 1, saveAccount
                // has already been called.
                AccountStore.getInstance().saveAccount(account);
                result.success(1);
            }

            @Override
            public void onFailed(int code) {
                Logger.error("Nim登录失败：" + code);
                result.success(0);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.exception(exception);
                result.success(0);
            }
        };
        // login returns before the outcome is known. The result is answered later from exactly one
        // of the three callback methods, and each of them calls success once.
        NIMClient.getService(AuthService.class)
                .login(info)
                .setCallback(callback);

    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        setupChannel(flutterPluginBinding.getApplicationContext(),
                flutterPluginBinding.getBinaryMessenger(),
                flutterPluginBinding.getPlatformViewRegistry());
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        context = null;
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // call.arguments must be a map of String to String. Any method name other than "nimLogin"
        // gets notImplemented.
        if (call.method.equals("nimLogin")) {
            Logger.info("调用nimLogin");
            nimLogin((Map<String, String>) call.arguments, result);
        } else {
            result.notImplemented();
        }
    }
}
