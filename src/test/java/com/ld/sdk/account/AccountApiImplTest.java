package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AccountApiImplTest {

    private MockWebServer server;
    private final AtomicReference<String> loginBody = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/account/server-sid")) {
                    return json("{\"code\":200,\"message\":\"ok\",\"data\":{\"sid\":\"s1\"}}");
                }
                if (path.startsWith("/account/login")) {
                    loginBody.set(request.getBody().readUtf8());
                    return json("{\"code\":200,\"message\":\"登录成功\",\"data\":{\"uid\":\"10001\",\"username\":\"demo\","
                            + "\"token\":\"t1\",\"sign\":\"sign1\",\"phone\":\"13800000000\",\"isbindphone\":1}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        // Test classes share one sandbox: an account client another test made (e.g. for the pay SDK's signed
        // headers) still points at that test's server, so this test starts from a fresh one, as an app start does.
        java.lang.reflect.Field services = com.ld.sdk.a.a.a_2.class.getDeclaredField("instance");
        services.setAccessible(true);
        services.set(null, null);
        java.lang.reflect.Field client = com.ld.sdk.account.api.ApiClient.class.getDeclaredField("appClient");
        client.setAccessible(true);
        client.set(null, null);
        java.lang.reflect.Field mgrClient = com.ld.sdk.account.api.AccountMgr.class.getDeclaredField("mNewApiClient");
        mgrClient.setAccessible(true);
        mgrClient.set(com.ld.sdk.account.api.AccountMgr.getInstance(), null);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("backend.url");
        server.shutdown();
    }

    @Test
    public void passwordLoginMakesTheSessionThatTheAppReads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
        assertEquals(1000, initCode.get());

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = "demo";
        loginInfo.password = "demo1234";
        AtomicInteger loginCode = new AtomicInteger();
        AtomicReference<Session> session = new AtomicReference<>();
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> {
            session.set(s);
            loginCode.set(code);
        });
        waitFor(() -> loginCode.get() != 0);

        assertEquals(1000, loginCode.get());
        // The password goes out as its MD5, never in clear.
        assertEquals(32, new JSONObject(loginBody.get()).getString("auth").length());
        assertTrue(!loginBody.get().contains("demo1234"));
        assertTrue(AccountApiImpl.getInstance().isLogin());
        assertEquals("10001", AccountApiImpl.getInstance().getCurSession().sessionId);
        assertEquals("sign1", AccountApiImpl.getInstance().getCurSession().sign);
        // The next start finds the account again without the server.
        Session restored = AccountApiImpl.getInstance().restoreLastLoginSession(context);
        assertNotNull(restored);
        assertEquals("demo", restored.userName);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
