/*
 * Changes the demo account's password through the change-password fragment hosted in
 * CommonActivity, then proves the new password works by signing in with it. The test starts the
 * backend, the download service binding and BaseApplication, initialises the account SDK and signs
 * in through init and signIn. Both helpers poll the main looper with waitFor. The backend is
 * shared with later tests, so the finally block changes the password back from demo5678 to
 * demo1234 through the SDK, whether the assertions pass or fail.
 */
package com.ld.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.mine.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The change-password screen, hosted the way the settings open it, changes the signed-in account's password on the backend. */
@RunWith(RobolectricTestRunner.class)
public class AlterPasswordFragmentTest {

    @Test
    public void newPasswordSignsInAfterTheChange() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // the download library the app starts binds its service; Robolectric needs to be handed it
        ComponentName service = new ComponentName(context, FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        // Started after the binding above is registered, so the download service bind that startup
        // makes finds it.
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        init(context);
        // The change is made by the signed-in account, so a refused sign-in fails here before the
        // screen opens.
        assertNotNull(signIn("demo", "demo1234"));

        // The two extras give the fragment to host and the page title, as the class comment says
        // the settings open it.
        Intent intent = new Intent(context, CommonActivity.class)
                .putExtra("commonTitle", "修改密码")
                .putExtra("fragmentClassName", AlterPasswordFragment.class.getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Runs posted work, such as adding the fragment, before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.old_password)).setText("demo1234");
        ((EditText) activity.findViewById(R.id.new_password)).setText("demo5678");
        ((EditText) activity.findViewById(R.id.confirm_new_password)).setText("demo5678");
        // The new password is typed twice; the page finishing is the sign of success the test
        // waits for.
        activity.findViewById(R.id.confirm).performClick();
        try {
            waitFor(activity::isFinishing);

            assertTrue(activity.isFinishing());
            // PasswordUtils must now report that the account has a password.
            assertTrue(PasswordUtils.isPasswordSet());
            // A fresh SDK login with the new password must return a session for the same user
            // name.
            Session session = signIn("demo", "demo5678");
            assertNotNull(session);
            assertEquals("demo", session.userName);
        } finally {
            // the backend outlives this test: the other tests sign in with the demo password
            AccountInfo back = new AccountInfo();
            // The reverse change uses demo5678 as the old password, so it only succeeds if the
            // change above reached the backend.
            back.oldPassword = "demo5678";
            back.password = "demo1234";
            back.confirmNewPwd = "demo1234";
            AtomicInteger restored = new AtomicInteger();
            AccountApiImpl.getInstance().modifyPwdByOldPwd(back, (code, msg) -> restored.set(code));
            // The result code is waited on but not checked.
            waitFor(() -> restored.get() != 0);
        }
    }

    private static void init(Context context) throws InterruptedException {
        AccountMgr.getInstance().setContext(context);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        // Any non-zero code ends the wait; whether init succeeded is not asserted.
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
    }

    /** Signs in through the account SDK and keeps the session the way the login screen does; null when refused. */
    private static Session signIn(String user, String password) throws InterruptedException {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicInteger done = new AtomicInteger();
        AtomicReference<Session> session = new AtomicReference<>();
        // done is set on any answer, so a refused login returns null without waiting the full 15
        // seconds.
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> {
            session.set(s);
            done.set(1);
        });
        waitFor(() -> done.get() != 0);
        Session s = session.get();
        if (s != null) {
            // Saving the session into UserSession makes the change-password screen find the
            // account signed in.
            UserSession.getInstance().saveLoginState(RuntimeEnvironment.getApplication(), s.userName, s.sessionId, s.sign, s.signExpireTime);
        }
        return s;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 15 seconds of wall time, running queued main-looper work and sleeping
        // 20 ms each round, and returns without failing when time runs out.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
