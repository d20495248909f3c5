/*
 * Tests NimLoginPlugin over an in-process messenger pair. Login runs on "flutterminplugin",
 * meetings on the channel "flutterminplugin/view/N" of each platform view created from
 * "plugins.rtc/view", and join and leave events arrive on "flutterminplugin/events". The registry
 * handed to the plugin lets the test create those views, and the test calls AVChatManager's
 * remoteUserJoin and remoteUserLeave to play the remote side. replies collects every method result
 * in call order.
 */
package app.rtc.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.netease.nimlib.sdk.avchat.AVChatManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.InProcessMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NimLoginPluginTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own messenger pair, registry
     * and replies.
     */
    private final InProcessMessenger[] ends = InProcessMessenger.pair();
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void attach() {
        new NimLoginPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                RuntimeEnvironment.getApplication(), ends[0], registry));
    }

    /**
     * Arguments alternate key and value, all strings; for example, call(c, m, "roomId", "room-v")
     * sends {roomId=room-v}.
     */
    private void call(String channel, String method, String... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        new MethodChannel(ends[1], channel).invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }

    @Test
    public void nimLoginRepliesOne() {
        call("flutterminplugin", "nimLogin", "account", "doctor-a", "token", "tok-a");
        assertEquals(Arrays.asList(1), replies);
    }

    @Test
    public void nimLoginWithoutTokenRepliesZero() {
        call("flutterminplugin", "nimLogin", "account", "doctor-b", "token", "");
        // An empty token is answered with 0 instead of 1.
        assertEquals(Arrays.asList(0), replies);
    }

    @Test
    public void meetingReportsRemoteUserJoiningAndLeaving() {
        call("flutterminplugin", "nimLogin", "account", "doctor-v", "token", "tok-v");
        // The first view the registry creates is view 0, which matches the channel
        // "flutterminplugin/view/0" used below.
        PlatformView view = registry.createView("plugins.rtc/view",
                Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        List<Object> events = new ArrayList<>();
        // Each event message is decoded as a list, and only its second element, the event map, is
        // kept.
        ends[1].setMessageHandler("flutterminplugin/events",
                (message, reply) -> events.add(((List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message)).get(1)));
        // Subscribes to the event stream before the meeting so that both events are captured.
        new MethodChannel(ends[1], "flutterminplugin/events").invokeMethod("listen", null);

        call("flutterminplugin/view/0", "nimCreateAndJoinMeeting", "roomId", "room-v");
        AVChatManager.getInstance().remoteUserJoin("room-v", "patient-v");
        // A remote user joining hides the waiting view.
        assertEquals(View.GONE, view.getView().findViewById(IdResources.avchat_video_waiting_view).getVisibility());
        AVChatManager.getInstance().remoteUserLeave("room-v", "patient-v");

        // One 1 is for the login and one is for joining the meeting.
        assertEquals(Arrays.asList(1, 1), replies);
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        Map<String, String> joined = new HashMap<>(), left = new HashMap<>();
        joined.put("type", "1");
        joined.put("uid", "patient-v");
        left.put("type", "0");
        left.put("uid", "patient-v");
        // Joining reports type "1" and leaving reports type "0", each with the remote uid.
        assertEquals(Arrays.asList(joined, left), events);
    }

    @Test
    public void leavingOrClosingTheViewEndsTheMeeting() {
        call("flutterminplugin", "nimLogin", "account", "doctor-l", "token", "tok-l");
        android.app.Activity act = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        registry.createView("plugins.rtc/view", act, null);
        call("flutterminplugin/view/0", "nimCreateAndJoinMeeting", "roomId", "room-l");
        call("flutterminplugin/view/0", "nimLeaveMeeting", "roomId", "room-l");
        // Leaving the meeting replies null.
        assertEquals(Arrays.asList(1, 1, null), replies);

        // A view closed during its meeting leaves the room, which closes as it is then empty.
        PlatformView view = registry.createView("plugins.rtc/view", act, null);
        call("flutterminplugin/view/1", "nimCreateAndJoinMeeting", "roomId", "room-d");
        view.dispose();
        // remoteUserJoin into room-d returns false after dispose.
        assertFalse(AVChatManager.getInstance().remoteUserJoin("room-d", "patient-d"));
    }
}
