/*
 * Exercises the login screen against the local Backend. It covers password and SMS code login, a
 * wrong password, phone registration, the form chosen when adding an account, and third-party
 * sign-in with WeChat missing or with QQ or WeChat installed. Before each test, setUp prepares
 * process-wide state: it starts the backend, re-enables taps, binds the download service, readies
 * the router, initialises the account SDK and forgets the saved session and last login type. Tests
 * open the screen through open, which resets ClickFilter's last tap. They fill the visible
 * fragment's fields through type, then poll with waitFor or waitForNextActivity for a started
 * page, a toast or a backend record.
 */
package com.ld.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.backend.Backend;
import com.ld.main.HomeActivity;
import com.ld.mine.LoginInstallStatusActivity;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.SpUtil;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The login screen signs in against the backend stand-in by password and by SMS code, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept so the tests can read back the SMS codes it issued.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started anew before each test; the account SDK and the screens send their requests to
        // it.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        MineScreens.clicksEnabled(); // an earlier test may have ended right after a ButterKnife tap
        // the download service the manifest declares, bound in-process as Robolectric runs no other process
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        // Robolectric hands this binder to any bindService call for that component name.
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        MineScreens.routerReady(app);
        // the account SDK started with the cloud-phone app's ids (no code of the app starts it yet)
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AccountMgr.getInstance().setContext(app);
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(app, initInfo, (code, data) -> initCode.set(code));
        // Any non-zero init code ends the wait; success is not asserted here.
        waitFor(() -> initCode.get() != 0);
        // SpUtil keeps one preferences object for the whole process: sign out and forget the last way in
        UserSession.getInstance().clearSession(app);
        // With no remembered type, the SMS test expects the code form on opening, and
        // openPasswordMode expects one tap on login_type to reach the password form.
        SpUtil.putString(app, "last_login_type", "");
    }

    @Test
    public void passwordLoginSignsInAndOpensHome() throws Exception {
        LoginActivity activity = openPasswordMode();
        type(activity, R.id.phone, "demo");
        type(activity, R.id.password, "demo1234");
        clickLogin(activity);

        // waitForNextActivity reads the application's started-activity queue, so it finds the home
        // page whichever context started it.
        Intent next = waitForNextActivity(activity);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("demo", UserSession.getInstance().getUserName());
        // The app's user id must equal the SDK's current session id, tying the saved UserSession
        // to the SDK session.
        assertEquals(UserSession.getInstance().getUserId(), AccountApiImpl.getInstance().getCurSession(app).sessionId);
    }

    @Test
    public void addingAnAccountAfterAPasswordLoginShowsThePasswordForm() throws Exception {
        // A remembered password login, so the screen opened from account management must show the
        // password fragment, with the switch offering the code login.
        SpUtil.putString(app, "last_login_type", "pwd");
        Field lastClickTime = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Reset by reflection, as in open, because ClickFilter keeps the last accepted tap across
        // tests.
        lastClickTime.setLong(ClickFilter.getInstance(), 0);
        // The extra marks the screen as opened from account management, the case this test covers.
        Intent fromAccounts = new Intent(app, LoginActivity.class).putExtra(com.ld.projectcore.AppConstants.keyIsFromAccountManage, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, fromAccounts).setup().get();
        // Moves the main looper's clock on by 600 ms and runs what falls due before the checks.
        idle(600);

        assertEquals("验证码登录", ((TextView) activity.findViewById(R.id.login_type)).getText().toString());
        // Only fragments of these two types are checked, the password one shown and the code one
        // hidden; others are ignored.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginWithPdFragment) assertFalse(f.isHidden());
            if (f instanceof LoginWithCodeFragment) assertTrue(f.isHidden());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity activity = openPasswordMode();
        type(activity, R.id.phone, "demo");
        type(activity, R.id.password, "wrong-password");
        clickLogin(activity);

        // The server's message reaches the user as a toast; latestToast finds its text whether it
        // is set on the toast or only in a custom view.
        waitFor(() -> latestToast() != null);
        assertEquals("账号或密码错误", latestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // No page may have been started: a null next started activity means the screen stayed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginSignsInAndOpensHome() throws Exception {
        LoginActivity activity = open();
        String phone = "13800000000";
        type(activity, R.id.phone, phone);
        // get_code asks the backend to send a code; the test then polls the backend until it has
        // recorded one for this number.
        activity.findViewById(R.id.get_code).performClick();
        waitFor(() -> backend.lastSmsCode(phone) != null);
        // The code typed is the one the backend issued, read back from its record.
        type(activity, R.id.code, backend.lastSmsCode(phone));
        clickLogin(activity);

        Intent next = waitForNextActivity(activity);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(phone, AccountApiImpl.getInstance().getCurSession(app).mobile);
        // Signing in by this number must reach the demo account: the SDK session carries the
        // number as mobile, and the app saves the user name demo.
        assertEquals("demo", UserSession.getInstance().getUserName());
    }

    @Test
    public void registeringByPhoneKeepsThePasswordTyped() throws Exception {
        LoginActivity activity = open();
        idle(600);
        // MineScreens.tap is given the visible text of a control rather than its id.
        MineScreens.tap(activity.getWindow().getDecorView(), "注册账号");
        // The register page is built from the intent the login screen started, and made visible so
        // its views take taps.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, waitForNextActivity(activity)).setup().visible().get();
        View page = register.getWindow().getDecorView();
        // A number different from the one the SMS login test uses.
        String phone = "13700000041";
        ((EditText) register.findViewById(R.id.phone)).setText(phone);
        // Taps are spaced by 600 ms of looper time, as elsewhere in this class.
        idle(600);
        MineScreens.tap(page, "获取验证码");
        waitFor(() -> backend.lastSmsCode(phone) != null);
        ((EditText) register.findViewById(R.id.code)).setText(backend.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.password)).setText("new5678a");
        idle(600);
        MineScreens.tap(page, "我已阅读并同意");
        idle(600);
        MineScreens.tap(page, "注册");
        // Registration is taken as done once the SDK's current session carries the new number and
        // the login button takes clicks again.
        waitFor(() -> AccountApiImpl.getInstance().getCurSession(app) != null && phone.equals(AccountApiImpl.getInstance().getCurSession(app).mobile)
                && register.findViewById(R.id.login).isClickable());

        // signed out, the new account signs in with the password it was given
        UserSession.getInstance().clearSession(app);
        AtomicInteger signedIn = new AtomicInteger();
        AccountApiImpl.getInstance().accountLogin(phone, "new5678a", (code, msg, session) -> signedIn.set(code));
        waitFor(() -> signedIn.get() != 0);
        // Any non-zero code ends the wait above; the assertion then requires exactly 1000.
        assertEquals(1000, signedIn.get());
    }

    @Test
    public void weChatLoginWithoutWeChatShowsTheInstallStatus() throws Exception {
        LoginActivity activity = open();
        // Consent is ticked first; the WeChat button is then pressed with no WeChat package
        // installed by this test.
        activity.findViewById(R.id.cb_check).performClick();
        idle(600);
        activity.findViewById(R.id.login_wx).performClick();

        Intent next = waitForNextActivity(activity);
        assertEquals(LoginInstallStatusActivity.class.getName(), next.getComponent().getClassName());
        LoginInstallStatusActivity status = Robolectric.buildActivity(LoginInstallStatusActivity.class, next).setup().get();
        // The status page must show the string resource for WeChat not being installed.
        assertEquals(activity.getString(R.string.login_not_install_wei_xin_hint),
                ((TextView) status.findViewById(R.id.tv_content)).getText().toString());
        status.findViewById(R.id.tv_close).performClick();
        assertTrue(status.isFinishing());
        // Runs what the close posted, without moving the clock.
        idle(0); // ButterKnife takes taps again
    }

    /** With QQ installed, its button hands on to the QQ sign-in (the emulator's dialog), whose answer shows here. */
    @Test
    public void qqLoginAsksQqAndShowsItsAnswer() throws Exception {
        com.android.accountmanager.LoginActivity qq = openThirdPartyLogin("com.tencent.mobileqq", "QQ");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.android.accountmanager.ui.QQLoginDialog);
        // The authorise button is found by its caption, not by id.
        tapWord(dialog.getWindow().getDecorView(), "QQ授权登录");

        waitFor(() -> "QQ登录服务不可用".equals(latestToast()));
        assertEquals("QQ登录服务不可用", latestToast());
        // After the unavailable-service toast, the sign-in page must finish and no session may be
        // saved.
        assertTrue(qq.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** With WeChat installed, its button opens WeChat's scan dialog, which asks the server for its code and shows the answer. */
    @Test
    public void weChatLoginShowsTheScanDialogAndTheServersAnswer() throws Exception {
        com.android.accountmanager.LoginActivity weChat = openThirdPartyLogin("com.tencent.mm", "微信");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.android.accountmanager.ui.WXLoginDialog);
        TextView status = dialog.findViewById(R.id.scan_status_tx);
        // The dialog asks the server for its code once shown, so the test polls its status text
        // until the answer arrives.
        waitFor(() -> "微信开放平台不可用，请使用其他方式登录".contentEquals(status.getText()));
        assertEquals("微信开放平台不可用，请使用其他方式登录", status.getText().toString());

        // Pressing back in the dialog must show a cancel toast and finish the sign-in page.
        tapWord(dialog.getWindow().getDecorView(), "返回");
        assertEquals("取消微信登录", latestToast());
        assertTrue(weChat.isFinishing());
    }

    /** The login screen with the app installed, consent given and the app's word tapped: the sign-in page it opens. */
    private com.android.accountmanager.LoginActivity openThirdPartyLogin(String packageName, String word) throws Exception {
        // Registers the package with Robolectric's package manager so lookups for it succeed.
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // the sign-in takes one request in two seconds (of the clock, which the tests before this one moved on)
        org.robolectric.util.ReflectionHelpers.setField(com.android.accountmanager.LoginManager.getInstance(), "lastLoginTime", 0L);
        LoginActivity activity = open();
        activity.findViewById(R.id.cb_check).performClick();
        idle(600);
        // The caption is the TextView whose text equals word; the icon is taken as its parent's
        // first child, so the icon must come before the caption in that layout.
        View caption = find(activity.getWindow().getDecorView(), word);
        ((android.view.ViewGroup) caption.getParent()).getChildAt(0).performClick(); // the icon above the word

        Intent next = waitForNextActivity(activity);
        assertEquals(com.android.accountmanager.LoginActivity.class.getName(), next.getComponent().getClassName());
        com.android.accountmanager.LoginActivity signIn = Robolectric.buildActivity(com.android.accountmanager.LoginActivity.class, next).setup().get();
        // Runs what the sign-in page posted while being created, such as the dialog the callers
        // then read with ShadowDialog.getLatestDialog.
        idle(0);
        return signIn;
    }

    private static void tapWord(View root, String word) {
        find(root, word).performClick();
        // Runs the work the click posted without moving the clock.
        idle(0);
    }

    private static View find(View view, String word) {
        // A depth-first search that returns the first TextView whose text equals word, or null
        // when none does.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static LoginActivity open() throws Exception {
        // ClickFilter, a process-wide singleton, keeps the time of the last accepted tap, and the
        // clock starts anew in each test: forget that tap
        Field lastClickTime = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(ClickFilter.getInstance(), 0);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static LoginActivity openPasswordMode() throws Exception {
        LoginActivity activity = open();
        idle(600);
        // login_type switches between the two forms; from the default form one tap reaches the
        // password form.
        activity.findViewById(R.id.login_type).performClick();
        idle(600);
        // pages an earlier test's sign-in started are not this one's
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    private static void type(LoginActivity activity, int id, String text) {
        // the fragment shown last holds the field that is on screen
        EditText field = null;
        // Every fragment is checked and the last visible one holding the id wins, since both forms
        // can have a field with the same id.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) {
                field = f.getView().findViewById(id);
            }
        }
        field.setText(text);
        // Runs the work posted by the text change without moving the clock.
        idle(0);
    }

    private static void clickLogin(LoginActivity activity) {
        // The consent box is ticked before each login press, with 600 ms of clock between the two.
        activity.findViewById(R.id.cb_check).performClick();
        idle(600);
        activity.findViewById(R.id.login).performClick();
    }

    private static Intent waitForNextActivity(LoginActivity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes each intent from the queue, so a second call would return the next one.
        Intent[] next = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain toast carries its text in ShadowToast; otherwise the text is read from the
        // toast's view, either the view itself or its android message child.
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty()) {
            return ShadowToast.getTextOfLatestToast();
        }
        View view = toast.getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return view == null ? null : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock on by millis and runs every task due by then;
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds of wall time without failing, leaving the caller's assertions
        // to fail; each round runs the main looper, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
