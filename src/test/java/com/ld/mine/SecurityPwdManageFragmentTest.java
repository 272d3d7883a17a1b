/*
 * Sets the app up by hand rather than through MineScreens. It starts the backend, initialises
 * Utils, binds the download service, runs BaseApplication.onCreate, and signs demo in directly
 * through the account SDK. It then opens the security-password page, taps the code button and
 * waits for the backend to record an SMS code for the session's phone. It enters that code and the
 * same password twice, then confirms. The page finishing is taken as success. waitFor serves every
 * wait, turning the main looper until its condition holds or 15 seconds pass.
 */
package com.ld.mine;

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
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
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

/** The security-password screen sends an SMS code to the account's phone and sets the password with it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPwdManageFragmentTest {

    @Test
    public void smsCodeThenPasswordSetsItAndCloses() throws Exception {
        Backend backend = Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        ComponentName service = new ComponentName(context, FileDownloadService.SeparateProcessService.class);
        // Any bindService to this component name receives the binder of the service Robolectric
        // sets up here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        // Runs the application's own startup on the Robolectric application before anything signs
        // in.
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        Session session = signIn(context, "demo", "demo1234");
        assertNotNull(session);

        Intent intent = new Intent(context, CommonActivity.class)
                .putExtra("fragmentClassName", SecurityPwdManageFragment.class.getName());
        // setup runs create, start and resume; the looper is then idled so posted work runs before
        // the first tap.
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_code).performClick();
        // The code is looked up by the session's phone number, so the signed-in session must carry
        // one.
        waitFor(() -> backend.lastSmsCode(session.mobile) != null);
        ((EditText) activity.findViewById(R.id.code)).setText(backend.lastSmsCode(session.mobile));
        ((EditText) activity.findViewById(R.id.security_password)).setText("246810");
        ((EditText) activity.findViewById(R.id.verify_security_password)).setText("246810");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes a second tap only after the main looper ran
        activity.findViewById(R.id.confirm).performClick();
        // waitFor returns quietly on timeout, so the assertion below is what fails if the page
        // never closes.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    private static Session signIn(Context context, String user, String password) throws InterruptedException {
        // The SDK is given the context before init is called.
        AccountMgr.getInstance().setContext(context);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        // A code of 0 is read as no answer yet, so an init that reported 0 would keep waitFor
        // running until its timeout.
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicReference<Session> session = new AtomicReference<>();
        // A null session from the callback likewise keeps waitFor running until it times out.
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> session.set(s));
        waitFor(() -> session.get() != null);
        Session s = session.get();
        // Copies the SDK session's user name, session id, sign and expiry into UserSession, so the
        // app's pages see demo as signed in.
        UserSession.getInstance().saveLoginState(context, s.userName, s.sessionId, s.sign, s.signExpireTime);
        return s;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A wall-clock deadline of 15 seconds. Each pass idles the main looper and sleeps 20 ms,
        // giving work outside the main looper time to progress.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
