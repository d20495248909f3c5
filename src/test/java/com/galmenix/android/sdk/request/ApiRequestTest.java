/*
 * Checks how a request made without a login is reported. HHMembersDC.getMembers, run against a
 * TestServer with no user, must end with a 401 and pass an empty message to its callback, while
 * the server's message goes to ErrorLogger's callback.
 */
package com.galmenix.android.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.module.member.data.HHMembersDC;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The logger callback is static, so it is cleared to keep it from catching errors in other
        // tests.
        ErrorLogger.setLogCallback(null);
    }

    @Test
    public void unauthorizedGoesToErrorLoggerWithEmptyMessage() {
        AtomicReference<String> logged = new AtomicReference<>();
        ErrorLogger.setLogCallback((code, msg) -> logged.set(code + ":" + msg));
        HHMembersDC members = new HHMembersDC(context);
        AtomicReference<String> message = new AtomicReference<>();
        members.getMembers((ok, msg) -> message.set(msg));
        TestServer.waitFor(() -> message.get() != null);
        // The callback gets an empty string rather than null, so the non-null wait above also ends
        // on this failure.
        assertEquals("", message.get());
        assertEquals("401:请先登录", logged.get());
        // The net code keeps the 401, and haveData stays false because no members were stored.
        assertEquals(401, members.getNetCode());
        assertFalse(members.haveData());
    }
}
