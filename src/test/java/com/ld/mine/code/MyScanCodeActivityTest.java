/*
 * Checks the two ways a scanned text can go on the scan page. A text carrying a PC login code,
 * handled while the demo account is signed in, must finish the scan page and start the confirm
 * screen with the code as its url extra. Pressing confirm there must finish that screen and leave
 * the backend's record for the code starting with confirmed:. Any other text must leave a showing
 * SelectDialog with the scan-again message. Both tests start the backend, the utility library, the
 * download service binding and BaseApplication, and only the first also initialises the account
 * SDK and signs in.
 */
package com.ld.mine.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.mine.R;
import com.ld.mine.ScanCodeLoginFragment;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.view.SelectDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** A scanned PC login code is reported by the signed-in phone, then confirmed on the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class MyScanCodeActivityTest {

    @Test
    public void scannedCodeIsConfirmedOnTheBackend() throws Exception {
        Backend backend = Backend.start();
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
        // The scan must be made by a signed-in phone, so a null session fails here rather than
        // later on the confirm screen.
        assertNotNull(signIn("demo", "demo1234"));

        MyScanCodeActivity scan = Robolectric.buildActivity(MyScanCodeActivity.class).setup().get();
        // the scanner hands over the decoded text
        scan.a("https://pc.example/login?dScanLogin={\"qrcode\":\"pc-1\"}");
        // The scan page finishing marks that the text was handled; waitFor gives up after 15
        // seconds, and the null check below then fails.
        waitFor(scan::isFinishing);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanCodeLoginFragment.class.getName(), next.getComponent().getClassName());
        // The qrcode value inside the dScanLogin JSON, pc-1, must become the url extra of the
        // confirm screen.
        assertEquals("pc-1", next.getStringExtra("url"));

        // The confirm screen is built from the very intent the scan page started, so it sees the
        // same extras.
        ScanCodeLoginFragment confirm = Robolectric.buildActivity(ScanCodeLoginFragment.class, next).setup().get();
        confirm.findViewById(R.id.btn_confirm_login).performClick();
        waitFor(confirm::isFinishing);
        assertTrue(confirm.isFinishing());
        // The backend keeps a state per code; after the confirm it must start with confirmed:, and
        // the rest of the value is not checked.
        assertTrue(backend.qrLogins.get("pc-1").startsWith("confirmed:"));
    }

    @Test
    public void aCodeThatIsNoPcLoginAsksToScanAgain() throws Exception {
        // Neither the account SDK nor a session is set up here; the test expects the refusal
        // without them.
        Backend.start();
        Utils.init(RuntimeEnvironment.getApplication());
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();

        MyScanCodeActivity scan = Robolectric.buildActivity(MyScanCodeActivity.class).setup().get();
        scan.a("https://www.example.com/");
        // One idle of the main looper must be enough for the dialog; there is no wait on the
        // backend.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the dialog created last, so that one must be a SelectDialog that
        // is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectDialog && dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "扫一扫功能仅支持星河PC版二维码扫码登录，请重新扫码。"));
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the CharSequence from getText without converting it; the search
        // goes depth-first through every ViewGroup and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        // Any non-zero code ends the wait; whether init succeeded is not asserted.
        waitFor(() -> initCode.get() != 0);
    }

    private static Session signIn(String user, String password) throws InterruptedException {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicInteger done = new AtomicInteger();
        AtomicReference<Session> session = new AtomicReference<>();
        // The callback sets done on any answer, so a refused login also ends the wait and yields a
        // null session.
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> {
            session.set(s);
            done.set(1);
        });
        waitFor(() -> done.get() != 0);
        Session s = session.get();
        // Only a returned session is saved into UserSession, so the app's pages find the account
        // signed in.
        if (s != null) {
            UserSession.getInstance().saveLoginState(RuntimeEnvironment.getApplication(), s.userName, s.sessionId, s.sign, s.signExpireTime);
        }
        return s;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time; the condition is checked before each
        // round, so one already true returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs what is queued on the main looper, then sleeps 20 ms so work on
            // other threads can post back before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
