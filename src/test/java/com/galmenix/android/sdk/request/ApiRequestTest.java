package com.galmenix.android.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.base.utils.MapUtils;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.account.UserProInfoRequest;
import com.galmenix.android.sdk.module.member.data.HHMembersDC;
import com.galmenix.android.sdk.module.member.data.HHUpdateController;
import com.galmenix.android.sdk.network.core.request.RequestManager;
import com.galmenix.stub.server.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private StubApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        ErrorLogger.setLogCallback(null);
        TestServer.stop(server);
    }

    @Test
    public void replyIsDecryptedAndUnwrapped() {
        TestServer.login();
        AtomicReference<HHUserPro> user = new AtomicReference<>();
        RequestManager.send(context, new UserProInfoRequest(), user::set, null);
        TestServer.waitFor(() -> user.get() != null);
        assertEquals("张三", user.get().name);
        assertEquals("会员有效期至2027-12-31", user.get().product.productStatusDescn);
    }

    @Test
    public void serverErrorStatusReachesTheListener() {
        TestServer.login();
        HHUpdateController controller = new HHUpdateController(context);
        AtomicReference<String> message = new AtomicReference<>();
        controller.update(MapUtils.buildMap("uuid", 999L, "name", "某人"), (ok, msg) -> message.set(ok + ":" + msg));
        TestServer.waitFor(() -> message.get() != null);
        assertEquals("false:就诊人不存在", message.get());
        assertEquals(404, controller.getNetCode());
    }

    @Test
    public void unauthorizedGoesToErrorLoggerWithEmptyMessage() {
        AtomicReference<String> logged = new AtomicReference<>();
        ErrorLogger.setLogCallback((code, msg) -> logged.set(code + ":" + msg));
        HHMembersDC members = new HHMembersDC(context);
        AtomicReference<String> message = new AtomicReference<>();
        members.getMembers((ok, msg) -> message.set(msg));
        TestServer.waitFor(() -> message.get() != null);
        assertEquals("", message.get());
        assertEquals("401:请先登录", logged.get());
        assertEquals(401, members.getNetCode());
        assertFalse(members.haveData());
    }
}
