/*
 * Initializes the account SDK against the Backend, signs demo in with its password through
 * AccountApiImpl.login, and checks the result. It expects code 1000 and a login request in the
 * backend's log that carries a 32-digit hex auth value instead of the password. It also expects a
 * current session with an id and a sign. It ends by restoring the last login session from the
 * context alone.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ld.backend.Backend;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountApiImplTest {

    /**
     * Kept so that the test can read the requests the backend recorded in its log.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // one stand-in per test process: the account services are built once, on its address
        backend = Backend.start();
    }

    @Test
    public void passwordLoginMakesTheSessionThatTheAppReads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the SDK is a process-wide singleton: point it at this test's application
        AccountMgr.getInstance().setContext(context);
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
        // The session is stored before the code, so once waitFor sees a nonzero code the session
        // is already set.
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> {
            session.set(s);
            loginCode.set(code);
        });
        waitFor(() -> loginCode.get() != 0);

        assertEquals(1000, loginCode.get());
        // The password goes out as its MD5, never in clear.
        String loginBody = "";
        // Keeps the last matching line, so an earlier login in the same log is passed over in
        // favour of this test's request.
        for (String line : backend.log) {
            if (line.startsWith("POST /account/login ")) loginBody = line;
        }
        // auth= must be followed by exactly 32 hex digits and then a comma or closing brace, the
        // length of an MD5 in hex; the line itself is the failure message.
        assertTrue(loginBody, loginBody.matches(".*auth=[0-9a-fA-F]{32}[,}].*"));
        assertTrue(!loginBody.contains("demo1234"));
        assertTrue(AccountApiImpl.getInstance().isLogin());
        assertEquals("10001", AccountApiImpl.getInstance().getCurSession().sessionId);
        assertTrue(!AccountApiImpl.getInstance().getCurSession().sign.isEmpty());
        // The next start finds the account again without the server.
        Session restored = AccountApiImpl.getInstance().restoreLastLoginSession(context);
        assertNotNull(restored);
        assertEquals("demo", restored.userName);
    }

    /**
     * Same polling as LoginActivityTest.waitFor: up to 15 s, idling the main looper with 20 ms
     * sleeps, and no failure on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

}
