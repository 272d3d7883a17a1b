/*
 * Signs in on the login page with the demo account and checks that the page finishes with
 * RESULT_OK, status 1000, and an LdService session whose token is the account layer's sign.
 * initSdk and waitFor are shared with AccountActivityTest: initSdk must run before any SDK page is
 * built, setting up the account layer first and LdService second.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ld.backend.Backend;
import com.ld.dianquan.R;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The SDK's login page signs in with account and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void accountAndPasswordSignInAndCloseThePageWithTheSession() throws Exception {
        Backend.start();
        initSdk();
        // Cleared so that the two session checks at the end can only pass if this sign-in sets it.
        LdService.session = null;
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.login_account)).setText("demo");
        ((EditText) activity.findViewById(R.id.login_password)).setText("demo1234");
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1000, shadow.getResultIntent().getIntExtra("status", 0));
        assertEquals("demo", LdService.session.account);
        // After login, the page-level session's token and the account layer's sign are the same
        // value.
        assertEquals(AccountApiImpl.getInstance().getCurSession().sign, LdService.session.token);
    }

    /** The game initializes the SDK before it opens its pages. */
    static void initSdk() throws InterruptedException {
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AccountMgr.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Starts at 0 because success is 1000, so any answer, success or not, ends the wait.
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(RuntimeEnvironment.getApplication(), initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
        assertEquals(1000, initCode.get());
        // and the SDK's own pages, which need the phone state and storage permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starts at -1, not 0, because 0 is this call's success code and could not also mean no
        // answer yet.
        AtomicInteger pagesCode = new AtomicInteger(-1);
        // LdService.initSdk gets a bare Activity built just for this call, plus the game id,
        // secret, channel and this app's package name, after the permissions above are granted.
        LdService.initSdk(Robolectric.buildActivity(Activity.class).setup().get(), "6666", "secret", "14600",
                RuntimeEnvironment.getApplication().getPackageName(), (code, message) -> pagesCode.set(code));
        waitFor(() -> pagesCode.get() != -1);
        assertEquals(0, pagesCode.get());
    }

    /**
     * Polls for up to 15 seconds, running queued main-looper work and sleeping 20 ms between
     * checks; on timeout it just returns, so the caller's next assertion reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
