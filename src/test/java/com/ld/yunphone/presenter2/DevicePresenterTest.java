/*
 * Brings up the test backend and the app's base application by hand, then signs in through the
 * account SDK. It loads the phone list twice through DevicePresenter with a recording view. The
 * first load runs with a valid session and expects two named phones with formatted remaining time.
 * The second runs with the token replaced and the cache bypassed, and expects error code -1 and no
 * list. waitFor pumps the main looper between polls, since the presenter's callbacks reach the
 * view through it.
 */
package com.ld.yunphone.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.CacheMode;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.contract2.DeviceContract;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The cloud-phone list of the signed-in demo account comes from the backend; a stale sign-in gets the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class DevicePresenterTest {

    @Test
    public void signedInUserGetsTheirPhonesAndAStaleTokenGetsAnError() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // what the utilcode library's own provider does at app start (library providers don't run here)
        Utils.init(RuntimeEnvironment.getApplication());
        // what the manifest's Tinker shell does: create the application-like and hand it onCreate
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        // Sign-in comes after the base application's onCreate, so the session is saved into an
        // initialized app.
        signIn(context, "demo", "demo1234");

        // ListView here is the recording view below, not the Android widget.
        ListView view = new ListView();
        DevicePresenter presenter = new DevicePresenter(view);
        presenter.loadMyDevices(1, -1, null, null, null, true);
        // The wait ends on either outcome so a refusal does not run to the timeout; the assertNull
        // then says which one came.
        waitFor(() -> view.phones.get() != null || view.error.get() != null);
        assertNull(view.error.get());
        List<String> rows = new ArrayList<>();
        for (PhoneRsp.RecordsBean r : view.phones.get().records) {
            // The two phones have 720 and 24 hours left. 720 = 30 × 24 gives 剩余30天0小时 and 24 gives
            // 剩余1天0小时.
            rows.add(r.alias + " " + r.formatDeviceEndTime);
        }
        // 720 and 24 hours of remaining time, in the backend's minutes
        assertEquals(Arrays.asList("云手机 1 剩余30天0小时", "云手机 2 剩余1天0小时"), rows);

        // the list is cached without the token, so only a network-only load meets the server's refusal
        UserSession.getInstance().saveToken(context, "expired");
        ListView stale = new ListView();
        DevicePresenter stalePresenter = new DevicePresenter(stale);
        // Without NETWORK_ONLY the presenter could answer from the cached list and the stale token
        // would never reach the server.
        stalePresenter.setCacheMode(CacheMode.NETWORK_ONLY);
        stalePresenter.loadMyDevices(1, -1, null, null, null, true);
        waitFor(() -> stale.phones.get() != null || stale.error.get() != null);
        assertNull(stale.phones.get());
        // showBorrowError receives the server's code as its first argument, and the refusal is
        // expected as "-1".
        assertEquals("-1", stale.error.get());
    }

    /** Signs in through the account SDK and keeps the session the way the login screen does. */
    static void signIn(Context context, String user, String password) throws InterruptedException {
        // The SDK gets the context before init and login use it.
        AccountMgr.getInstance().setContext(context);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        // The init callback is treated as done once its code is non-zero; a callback with 0 would
        // leave the wait running to its timeout.
        waitFor(() -> initCode.get() != 0);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicReference<Session> session = new AtomicReference<>();
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> session.set(s));
        waitFor(() -> session.get() != null);
        // If login never calls back, session.get() stays null after the wait and the next line
        // throws.
        Session s = session.get();
        // The user name, session id, sign and sign expiry are stored in UserSession for later
        // requests. The test later replaces only the token with saveToken.
        UserSession.getInstance().saveLoginState(context, s.userName, s.sessionId, s.sign, s.signExpireTime);
    }

    /**
     * Polls every 20 ms for up to 15 s, idling the main looper each round. On timeout it returns
     * without failing, so callers rely on their next assertions.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Records the two outcomes in atomic references that the test's waits read. Every other view
     * callback is a no-op.
     */
    private static class ListView implements DeviceContract.DeviceView {
        final AtomicReference<PhoneRsp> phones = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        @Override
        public void showDeviceList(PhoneRsp phoneInfo, QueryModel queryModel) {
            // A null list is ignored, so only a delivered list ends the wait.
            if (phoneInfo != null) phones.set(phoneInfo);
        }

        @Override
        public void showBorrowError(String code, String msg, String uid) {
            error.set(code);
        }

        @Override public void showLoadingViewPlaceHolder() { }
        @Override public void showEmptyViewPlaceHolder(String msg) { }
        @Override public void showErrorViewPlaceHolder(String msg) { }
        @Override public void showContentView() { }
        @Override public void showProgressDialogView(String progressText) { }
        @Override public void hideProgressDialogView() { }
    }
}
