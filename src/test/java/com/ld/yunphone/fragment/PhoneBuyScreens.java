/*
 * Sets up the shared state the purchase-side tests start from: it starts the local backend, builds
 * the application and the account SDK, and signs in, registering a new account first when one is
 * asked for. Each SDK step replies through a callback on another thread, so the code blocks in
 * waitFor until that reply lands before taking the next step. loadCardTypes drives HomePresenter
 * through a proxy view that stores the card types it receives. open starts a page in
 * CommonActivity through the intent extras it reads.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.main.contract.HomeContract;
import com.ld.main.presenter.HomePresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the purchase-side tests share: the app started and signed in as demo, and a page opened the way BaseFragment opens one. */
final class PhoneBuyScreens {

    /**
     * Passing null to the one-argument form picks the demo account and skips registration.
     */
    static Backend signIn() throws Exception {
        return signIn(null);
    }

    /** Signs in as an account of backend.json. */
    static Backend signIn(String user, String password) throws Exception {
        return signIn(user, password, false);
    }

    /**
     * For example, signIn("lender42") registers lender42 with pass1234 and then logs in as
     * lender42.
     */
    static Backend signIn(String newAccount) throws Exception {
        return newAccount == null ? signIn("demo", "demo1234", false) : signIn(newAccount, "pass1234", true);
    }

    /** Signs in, after registering the account first when it is new (which has no phones or orders). */
    private static Backend signIn(String user, String password, boolean register) throws Exception {
        Backend backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        new BaseApplication(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        AccountMgr.getInstance().setContext(app);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        // Any non-zero init code ends the wait, so a failing code still moves on to login.
        AccountApiImpl.getInstance().init(app, initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
        if (register) {
            AccountInfo info = new AccountInfo();
            info.userName = user;
            info.password = info.confirmNewPwd = password;
            AtomicInteger registered = new AtomicInteger();
            // Only code 1000 ends this wait, so any other registration answer runs out the time
            // limit and fails the assertion in waitFor.
            AccountMgr.getInstance().registerAccount(info, (code, msg) -> registered.set(code));
            waitFor(() -> registered.get() == 1000);
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicReference<Session> session = new AtomicReference<>();
        // The wait ends only on a non-null session, so a login callback without one runs out the
        // time limit and fails the test.
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> session.set(s));
        waitFor(() -> session.get() != null);
        Session s = session.get();
        // The account's name, session id, sign and expiry go into UserSession, where the app's own
        // code reads the signed-in state.
        UserSession.getInstance().saveLoginState(app, s.userName, s.sessionId, s.sign, s.signExpireTime);
        // ClickFilter keeps an earlier test's last tap while the clock starts anew: forget it
        Field lastClickTime = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Setting the field to zero makes this test's first tap far enough from the stored time
        // that the filter does not drop it.
        lastClickTime.setLong(ClickFilter.getInstance(), 0);
        com.ld.mine.MineScreens.clicksEnabled();
        return backend;
    }

    /** Loads the card types the server configures, as HomeActivity does when it starts. */
    static void loadCardTypes() throws InterruptedException {
        AtomicInteger loaded = new AtomicInteger();
        HomePresenter presenter = new HomePresenter();
        // Only onCardTypeConfig does anything, and every other view call gets null back. A null
        // list sets -1, which the wait never accepts, so the test fails once the time runs out.
        presenter.attachView((HomeContract.HomeView) Proxy.newProxyInstance(HomeContract.HomeView.class.getClassLoader(),
                new Class<?>[]{HomeContract.HomeView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCardTypeConfig")) {
                        CardTypeManager.setCardTypes((List<CardTypeConfigInfo>) args[0]);
                        loaded.set(args[0] == null ? -1 : 1);
                    }
                    return null;
                }));
        presenter.loadCardTypeConfig();
        waitFor(() -> loaded.get() == 1);
    }

    /** The page in CommonActivity, as BaseFragment.startCommonActivity starts it. */
    static CommonActivity open(Class<? extends Fragment> page, Bundle arguments) {
        // The extra keys are the ones CommonActivity reads to build its fragment, and the title is
        // left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", page.getName())
                .putExtra("commonFragmetnArguments", arguments)
                .putExtra("commonTitle", "");
        // setup() runs create, start and resume, and visible() attaches the window, so the views
        // can be found and clicked.
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
    }

    /** Runs the main looper while the app's requests answer on their own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15000 ms. Each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms, which allows roughly 750 rounds. The final assert checks the condition
        // once more and fails the test if it still does not hold.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
