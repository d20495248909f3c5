/*
 * Drives HHVideoPlugin through a pair of in-process Flutter messengers: the plugin listens on one
 * end and the test plays the Dart side on the other, on channel "flutterhhvideo". The plugin's
 * calls into Dart and the replies to the test's own calls both land in fromPlugin as strings, so
 * each test asserts their exact order. The TestServer rule provides the API server for each test,
 * and the shared TRTCCloud is destroyed afterwards so the next test starts with a fresh one.
 */
package alvolin.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.video.VideoBundleFactory;
import com.galmenix.android.sdk.video.VideoLauncher;
import com.galmenix.android.sdk.video.chat.RtcVideoAct;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.InProcessMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HHVideoPluginTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Entries are "method arguments" for calls the plugin makes, and "reply result" or
     * "notImplemented" for answers to the test's calls.
     */
    private final List<Object> fromPlugin = new ArrayList<>();
    private MethodChannel dart;
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void attach() throws Exception {
        InProcessMessenger[] ends = InProcessMessenger.pair();
        HHVideoPlugin plugin = new HHVideoPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                activity.getApplicationContext(), ends[0], new PlatformViewRegistry()));
        // The plugin gets this activity, which later starts the call screen that the second test
        // looks for.
        plugin.onAttachedToActivity(() -> activity);
        dart = new MethodChannel(ends[1], "flutterhhvideo");
        // Records calls from the plugin without ever answering them.
        dart.setMethodCallHandler((call, result) -> fromPlugin.add(call.method + " " + call.arguments));
    }

    @After
    public void detach() {
        TRTCCloud.destroySharedInstance();
    }

    /**
     * keyValues alternate key and value: send("m", "a", 1) passes {a=1}, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private void send(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        dart.invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                fromPlugin.add("reply " + result);
            }

            @Override
            public void notImplemented() {
                fromPlugin.add("notImplemented");
            }
        });
    }


    @Test
    public void registerSdkWithoutProductIdReportsFailure() {
        send("registerSDK", "isDevelop", false, "productId", "");
        // The failure callback reaches Dart before the reply to registerSDK.
        assertEquals(List.of("onFailOrCancel null", "reply 1"), fromPlugin);
    }

    @Test
    public void startVideoReportsTheDoctorAndTheEnd() {
        server.giveProduct();
        send("startVideo", "hhAccount", TestServer.ACCOUNT, "consultId", "consult-7");
        // peek waits without consuming; getNextStartedActivity below takes the intent and builds
        // the call screen from it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        RtcVideoAct screen = Robolectric.buildActivity(RtcVideoAct.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Bundle data = screen.getIntent().getBundleExtra("hh_video_data");
        String extension = null;
        // Finds the server order the screen was opened for; if none matches, extension stays null
        // and the check fails.
        for (com.google.gson.JsonElement order : server.data().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderid").getAsString().equals(data.getString(VideoBundleFactory.KEY_ORDER_ID))) {
                extension = order.getAsJsonObject().get("extension").getAsString();
            }
        }
        assertEquals("consult-7", extension);
        AlvoLinInfo doctor = (AlvoLinInfo) data.getSerializable(VideoBundleFactory.KEY_DOCTOR);

        // The doctor's side answers in the call's room, then hangs up.
        TRTCCloud doctorSide = new TRTCCloud(screen);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // Enters the same room the call screen joins, derived from its order id, as the doctor's
        // uuid.
        params.roomId = VideoLauncher.parseRoomId(data.getString(VideoBundleFactory.KEY_ORDER_ID));
        params.userId = String.valueOf(doctor.login.uuid);
        doctorSide.enterRoom(params, 0);
        // Runs the callbacks queued on the main looper so the plugin can report the established
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> established = new HashMap<>();
        established.put("doctorName", doctor.login.name);
        established.put("doctorHeadImage", doctor.login.photourl);
        assertEquals(List.of("reply 1", "callDidEstablish " + established), fromPlugin);

        doctorSide.exitRoom();
        shadowOf(Looper.getMainLooper()).idle();
        // The finish report is the third message, after the reply and the establish call.
        assertEquals("callDidFinish null", fromPlugin.get(2));
    }
}
