/*
 * The system property is set before GalmeNixSdk.init and cleared before the server stops, so it
 * brackets all of the SDK's use within a test. data() exposes the server's JSON so a test can
 * change what later requests see. login() and waitFor() are static, so tests call them directly as
 * well as through this rule.
 */
package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.module.GalmeNixSdk;
import com.galmenix.android.sdk.q.HHLoginCallback;
import com.galmenix.android.sdk.request.RequestConfig;
import com.galmenix.stub.server.StubApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Tests' access to the stand-in API server, as a rule: before each test it starts the server, points the SDK
 * at it and initialises the SDK (logged out, or logged in with loggedIn()); after it, it stops the server.
 */
public final class TestServer extends ExternalResource {
    /** The account of stubs/server-data.json: uuid 100001, userToken "tok-100001". */
    public static final String ACCOUNT = "test-account";

    /**
     * Fixed at construction: the public constructor gives false and loggedIn() gives true.
     */
    private final boolean loggedIn;
    private StubApiServer server;

    public TestServer() {
        this(false);
    }

    private TestServer(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public static TestServer loggedIn() {
        return new TestServer(true);
    }

    @Override
    protected void before() throws IOException {
        server = StubApiServer.start();
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.url());
        GalmeNixSdk.init(RuntimeEnvironment.getApplication(), new HHSDKOptions("3001"));
        // login() throws AssertionError on failure, failing the test before it runs.
        if (loggedIn) login();
    }

    @Override
    protected void after() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        server.stop();
    }

    /** The running server's live data. */
    public JsonObject data() {
        return server.data();
    }

    public String url() {
        return server.url();
    }

    /** The shipped data gives no account a product; this gives ACCOUNT one, so calls reach a doctor. */
    public void giveProduct() {
        // Edits the first user in place, which assumes ACCOUNT is that user; the product appears
        // only in responses after this call.
        data().getAsJsonArray("users").get(0).getAsJsonObject()
                .add("product", JsonParser.parseString("{\"productStatusDescn\": \"会员有效期至2027-12-31\"}"));
    }

    /** Logs ACCOUNT in through AlvoLin.login; later requests carry its uuid and userToken. */
    public static void login() {
        AtomicReference<String> result = new AtomicReference<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AlvoLin.login(activity, ACCOUNT, new HHLoginCallback() {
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
        // On failure, the assertion shows the server's error message instead of "ok".
        assertEquals("ok", result.get());
    }

    /** Idles the main looper (where Volley delivers) until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is 10000 ms from now; a condition that is already true returns at once
        // without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply within 10 s");
            // Idling runs whatever is queued on the main looper, and the short sleep then gives
            // other threads time to post more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
