/*
 * Checks that a failed login reports the server's error text through onError and leaves no user
 * logged in.
 */
package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.q.HHLoginCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AlvoLinTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Built but not started; the test uses it only as the login's activity argument.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void unknownAccountReportsTheServerMessage() {
        AtomicReference<String> error = new AtomicReference<>();
        AlvoLin.login(activity, "nobody", new HHLoginCallback() {
            @Override
            public void onSuccess() {
                // Storing a marker here also ends the wait, so an unexpected success fails the
                // assertion instead of timing out.
                error.set("success");
            }

            @Override
            public void onError(String errorMessage) {
                error.set(errorMessage);
            }
        });
        // Polls until either callback has stored a value.
        TestServer.waitFor(() -> error.get() != null);
        assertEquals("用户不存在", error.get());
        assertFalse(UserHelper.isLoggedIn(activity));
    }
}
