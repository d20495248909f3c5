/*
 * Drives the SDK end to end inside Robolectric: a local StubApiServer answers its requests, the
 * SDK is initialised and logged in, and the activity that GalmeNixSdk.home asks for is built and
 * dumped. Between steps idleUntil pumps the paused main looper, because the SDK's answers arrive
 * through it. show then lays the screen out at 720 by 1280, prints its texts through print and
 * writes a PNG. The server URL sits in a system property for the whole run and is removed in the
 * finally block along with the server.
 */
package com.galmenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.AlvoLin;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.q.HHLoginCallback;
import com.galmenix.android.sdk.request.RequestConfig;
import com.galmenix.stub.server.StubApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK in its Android host, under Robolectric: starts the stand-in API server, initialises the SDK,
 * logs a user in and opens the home screen; prints each screen's text and saves it as target/&lt;Screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        StubApiServer server = StubApiServer.start();
        // Set before GalmeNixSdk.init and login so the SDK's requests in this run reach the local
        // server; the finally block clears it so later tests in the same JVM do not inherit it.
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            GalmeNixSdk.init(app, new HHSDKOptions("3001"));
            System.out.println("SDK " + GalmeNixSdk.getVersion() + " talks to " + server.url());

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Stays null until one of the two callbacks runs, which is the condition idleUntil
            // waits on below.
            AtomicReference<String> login = new AtomicReference<>();
            AlvoLin.login(host, "test-account", new HHLoginCallback() {
                @Override
                public void onSuccess() {
                    login.set("logged in");
                }

                @Override
                public void onError(String message) {
                    login.set("login failed: " + message);
                }
            });
            // The login answer is delivered on the main looper, so without idling the callback
            // never runs; after 10 s idleUntil returns anyway and the next line prints null.
            idleUntil(() -> login.get() != null);
            System.out.println(login.get());

            GalmeNixSdk.home(host, new CallManager.CallEventListener() {
                @Override
                public void onCall(Call call) {
                    System.out.println("call placed");
                }

                @Override
                public void onOverHearCall(Call call, HHOverHearer overHearer) {
                    System.out.println("over-hearer call placed");
                }

                @Override
                public void onOrderCreated(String orderId, long patientUuid) {
                    System.out.println("order " + orderId);
                }
            });
            // Robolectric records started intents instead of launching them, so the screen home
            // asked for is taken from the application's queue; with none recorded the run ends
            // with no screenshot.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) return;
            // Passing the same intent lets its extras reach the built activity.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The condition only turns true once 3 s of wall time have passed, well inside
            // idleUntil's 10 s cap, giving the screen's own requests time to fill it in.
            long end = System.currentTimeMillis() + 3000;
            idleUntil(() -> System.currentTimeMillis() > end);
            show(screen);
        } finally {
            System.clearProperty(RequestConfig.SERVER_PROPERTY);
            server.stop();
        }
    }

    /**
     * Each round advances the main looper's clock by 10 ms and sleeps 10 ms of real time so
     * replies from other threads get posted; it stops when done holds or after 10 s and returns
     * normally either way.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        View root = screen.getWindow().getDecorView();
        // The decor view never gets a real display, so it is measured and laid out by hand at
        // exactly the bitmap's 720 by 1280; without this pass every view has zero size and draws
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels print; empty texts are skipped, and the
        // depth-first walk prints in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
