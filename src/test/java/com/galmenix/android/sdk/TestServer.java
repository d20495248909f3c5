package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.q.f_2;
import com.galmenix.android.sdk.request.RequestConfig;
import com.galmenix.stub.server.StubApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Tests' access to the stand-in API server: start it, point the SDK at it, log in, wait for replies.
 */
public final class TestServer {
    /** The account of stubs/server-data.json: uuid 100001, userToken "tok-100001". */
    public static final String ACCOUNT = "test-account";

    /** Starts the server, sets the one setting to it and initialises the SDK (logged out). */
    public static StubApiServer start() throws IOException {
        StubApiServer server = StubApiServer.start();
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.url());
        GalmeNixSdk.init(RuntimeEnvironment.getApplication(), new HHSDKOptions("3001"));
        return server;
    }

    public static void stop(StubApiServer server) {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        server.stop();
    }

    /** Logs ACCOUNT in through AlvoLin.login; later requests carry its uuid and userToken. */
    public static void login() {
        AtomicReference<String> result = new AtomicReference<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AlvoLin.login(activity, ACCOUNT, new f_2() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(String errorMessage) {
                result.set(errorMessage);
            }
        });
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    /** Idles the main looper (where Volley delivers) until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
