/*
 * Plays the Dart side of two Flutter plug-ins inside Robolectric: both plug-ins get ends[0] of a
 * messenger pair through one FlutterPluginBinding, while run talks through ends[1] with send and
 * prints every call and reply. The video plug-in is registered and asked to start a call, and the
 * activity it starts is read from the shadow. The login plug-in then logs in twice, its meeting
 * view is created from the shared registry and driven over its own channel, remote join and leave
 * are fired on AVChatManager, and the view's cancel button is clicked. idleUntil pumps the main
 * looper between waits.
 */
package com.galmenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import alvolin.flutter.HHVideoPlugin;
import app.rtc.plugin.IdResources;
import app.rtc.plugin.NimLoginPlugin;

import com.galmenix.android.sdk.request.RequestConfig;
import com.galmenix.stub.server.StubApiServer;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.InProcessMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the two Flutter plug-ins, under Robolectric: attaches each plug-in to an
 * in-process messenger whose other end plays Dart, sends the method calls and prints what comes back
 * on the channels. The shipped account is unpaid, so its call plays the limit video; the remote NIM user is
 * played through the stand-in.
 * Run: mvn -o -q -B test -Dtest=FlutterPluginsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsExample {
    /**
     * ends[0] belongs to the plug-ins and ends[1] to this test; each test instance gets a fresh
     * pair.
     */
    private final InProcessMessenger[] ends = InProcessMessenger.pair();

    @Test
    public void run() throws Exception {
        StubApiServer server = StubApiServer.start();
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.url());
        Activity activity = Robolectric.setupActivity(Activity.class);
        PlatformViewRegistry registry = new PlatformViewRegistry();
        // One binding serves both plug-ins, so whatever they register through it lands in the same
        // registry that createView reads later.
        FlutterPlugin.FlutterPluginBinding binding =
                new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), ends[0], registry);

        // "flutterhhvideo": register the SDK, then start a video consultation.
        HHVideoPlugin video = new HHVideoPlugin();
        video.onAttachedToEngine(binding);
        video.onAttachedToActivity(() -> activity);
        // Prints the calls the video plug-in sends back toward Dart; it is set before registerSDK
        // so none is missed.
        new MethodChannel(ends[1], "flutterhhvideo").setMethodCallHandler((call, result) ->
                System.out.println("<- flutterhhvideo " + call.method + " " + call.arguments));
        send("flutterhhvideo", "registerSDK", map("isDevelop", true, "productId", "3001"));
        send("flutterhhvideo", "startVideo", map("hhAccount", "test-account", "consultId", "consult-1"));
        // Throws IllegalStateException when no start is recorded within 10 s, so the lines below
        // never get a null intent.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The shipped account holds no product, so the call plays the limit video.
        Intent played = shadowOf(activity).getNextStartedActivity();
        System.out.println("   (no product: " + played.getComponent().getShortClassName() + " plays "
                + played.getStringExtra("url") + ")");

        // "flutterminplugin": NIM login, then the meeting view "plugins.rtc/view".
        new NimLoginPlugin().onAttachedToEngine(binding);
        send("flutterminplugin", "nimLogin", map("account", "doctor-1", "token", "tok-1"));
        // Same account with a different token, to print the reply for a failed login.
        send("flutterminplugin", "nimLogin", map("account", "doctor-1", "token", "wrong"));
        // Runs after the login plug-in is attached, since that plug-in received this registry
        // through the binding.
        PlatformView view = registry.createView("plugins.rtc/view", activity, null);
        // Installed before the listen call below so the first event is not lost; each message is
        // decoded as a list and its element at index 1 is printed.
        ends[1].setMessageHandler("flutterminplugin/events", (message, reply) -> System.out.println(
                "<- flutterminplugin/events " + ((List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message)).get(1)));
        // listen is the call an EventChannel's Dart side sends to start the stream; null carries
        // no arguments.
        send("flutterminplugin/events", "listen", null);
        send("flutterminplugin/view/0", "nimCreateAndJoinMeeting", map("roomId", "room-1"));
        System.out.println("   (patient-1 joins room-1, then leaves)");
        AVChatManager.getInstance().remoteUserJoin("room-1", "patient-1");
        AVChatManager.getInstance().remoteUserLeave("room-1", "patient-1");
        // An empty room id, sent between two valid ones, shows how the view answers it.
        send("flutterminplugin/view/0", "nimCreateAndJoinMeeting", map("roomId", ""));
        send("flutterminplugin/view/0", "nimCreateAndJoinMeeting", map("roomId", "room-2"));
        System.out.println("   (the cancel button is pressed)");
        view.getView().findViewById(IdResources.btn_cancel_call).performClick();
        // Comes after the click, so the click still reaches a live view.
        view.dispose();

        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Prints the outgoing call, then invokes it from the Dart end; the result prints either the
     * reply value or that the method has no handler.
     */
    private void send(String channel, String method, Object args) {
        System.out.println("-> " + channel + " " + method + " " + args);
        new MethodChannel(ends[1], channel).invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("<- " + channel + " " + method + " replied " + result);
            }

            @Override
            public void notImplemented() {
                System.out.println("<- " + channel + " " + method + " not implemented");
            }
        });
    }

    /**
     * Pairs alternating keys and values, e.g. map("roomId", "room-1") gives {roomId=room-1}. Keys
     * must be Strings and the count even, or it throws ArrayIndexOutOfBoundsException; as a
     * HashMap it may print several keys in another order.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Idles the main looper (where the SDK's requests answer) until done, at most 10 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Unlike the loop in ExampleHost, a timeout here throws, so a missing answer stops the
        // test.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no answer within 10 s");
            }
            // idle runs every task already due without moving the looper's clock; the 5 ms sleep
            // lets other threads post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
