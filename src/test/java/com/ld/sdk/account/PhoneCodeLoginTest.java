/*
 * Initializes the account SDK, asks the Backend to send a login code to a phone number, reads that
 * code back from the backend, and signs in with phoneLogin. A wrong code is tried first and must
 * fail without spending the real one. The real code then signs in and marks the session as newly
 * registered, and a second use of it is refused.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.backend.Backend;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** SMS-code login against the backend stand-in: the code comes from its log, a new phone becomes a new account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void codeFromTheLogSignsInANewPhoneOnceAndAWrongCodeFails() throws Exception {
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        // the SDK is a process-wide singleton: point it at this test's application
        AccountMgr.getInstance().setContext(RuntimeEnvironment.getApplication());
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(RuntimeEnvironment.getApplication(), initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
        assertEquals(1000, initCode.get());

        String phone = "13912345678";
        AtomicInteger sent = new AtomicInteger();
        AccountApiImpl.getInstance().waitCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, (code, data) -> sent.set(code));
        // Only waits for an answer; the callback's code is not checked, but the log line below is.
        waitFor(() -> sent.get() != 0);
        String code = backend.lastSmsCode(phone);
        assertTrue(backend.log.contains("SMS to " + phone + ": " + code));

        // Picks a code that cannot equal the real one: for a real 000000 it uses 111111, and for
        // anything else it uses 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(1000, login(phone, wrong).get().intValue());

        // Succeeding after the failed try shows that a wrong code does not use up the real one.
        AtomicReference<Integer> result = login(phone, code);
        assertEquals(1000, result.get().intValue());
        Session session = AccountApiImpl.getInstance().getCurSession();
        assertEquals(phone, session.mobile);
        assertTrue(session.isRegister);
        // a code is good for one sign-in
        assertNotEquals(1000, login(phone, code).get().intValue());
    }

    /**
     * null, not 0, marks no answer yet, so any integer code from the callback ends the wait.
     */
    private static AtomicReference<Integer> login(String phone, String code) throws InterruptedException {
        AtomicReference<Integer> result = new AtomicReference<>();
        AccountApiImpl.getInstance().phoneLogin(phone, code, (c, msg, s) -> result.set(c));
        waitFor(() -> result.get() != null);
        return result;
    }

    /**
     * Same polling as in the other tests: up to 15 s, idling the main looper with 20 ms sleeps.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
