/*
 * Shared setup for these UI tests. start brings up the Backend and boots the app much as the shell
 * does. signIn takes the account SDK through init and login and saves the session in UserSession,
 * and open and next host a page in CommonActivity. post calls the backend directly over HTTP for
 * setup steps that use no screen. Waiting works by polling: waitFor, idle and waitForRequest
 * advance the main looper in 17 ms frames and sleep between checks, giving background network
 * threads time to finish.
 */
package com.ld.yunphone.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The app as the shell starts it, a signed-in account, and its pages hosted in CommonActivity. */
public final class ShareKit {
    static Backend start() {
        Backend backend = Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // Binds FileDownloadService's separate-process service in-process: Robolectric answers
        // bindService for that component with this binder, since tests run in a single process.
        ComponentName service = new ComponentName(context, FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        // Wraps the Robolectric application in the app's BaseApplication and runs its onCreate,
        // the start-up work the shell would do.
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        // ClickFilter keeps an earlier test's last tap while the clock starts anew: forget it
        try {
            java.lang.reflect.Field lastClickTime = com.ld.projectcore.utils.ClickFilter.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(com.ld.projectcore.utils.ClickFilter.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, the test fails at once instead of running with
            // an earlier test's click time.
            throw new AssertionError(e);
        }
        com.ld.mine.MineScreens.clicksEnabled();
        return backend;
    }

    static Session signIn(String user, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AccountMgr.getInstance().setContext(context);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        // init reports only through its callback, and the code stays 0 until the callback arrives,
        // so waitFor polls for any nonzero code. A callback that delivers 0 would leave the wait
        // to run out its 15 seconds.
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        waitFor(() -> initCode.get() != 0);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicReference<Session> session = new AtomicReference<>();
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> session.set(s));
        // If login never calls back with a session, waitFor gives up after 15 seconds and
        // s.userName below throws NullPointerException.
        waitFor(() -> session.get() != null);
        Session s = session.get();
        // Copies the SDK session into UserSession, where API calls and these tests read the uid
        // and token.
        UserSession.getInstance().saveLoginState(context, s.userName, s.sessionId, s.sign, s.signExpireTime);
        return s;
    }

    /** What the security-password page sends: an SMS code to the account's phone, then the password with it. */
    static void setTradePassword(Backend backend, Session s, String password) throws Exception {
        // The SMS code is requested first, so backend.lastSmsCode has a code to return for the
        // second call.
        post("api/rest/sys/sms/send-code?mobile=" + s.mobile);
        post("api/rest/user/add-trade-pwd?uid=" + UserSession.getInstance().getUserId() + "&token=" + UserSession.getInstance().getToken()
                + "&mobile=" + s.mobile + "&code=" + backend.lastSmsCode(s.mobile) + "&tradePwd=" + password);
    }

    /** demo's phones as the data has them: what an earlier test left lent or shared of them is taken back (demo signed in). */
    public static void demosPhonesBack() throws Exception {
        // Cancels lending for both devices in one call, with the ids separated by a comma.
        post("api/rest/cph/device/lend/cancel?uid=" + UserSession.getInstance().getUserId() + "&token=" + UserSession.getInstance().getToken() + "&deviceIds=501,502");
    }

    static String post(String path) throws Exception {
        // The path is appended straight to the Backend.URL_PROPERTY system property, so that value
        // must end with a slash. The body is empty and every parameter travels in the query
        // string.
        Request request = new Request.Builder().url(System.getProperty(Backend.URL_PROPERTY) + path)
                .post(RequestBody.create(null, new byte[0])).build();
        // Returns the raw response body without checking the status code.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    static CommonActivity open(Class<?> page, Bundle arguments) {
        // The page is named by class name in fragmentClassName, and arguments go under
        // commonFragmetnArguments; the keys must be spelled exactly as written here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", page.getName())
                .putExtra("commonFragmetnArguments", arguments);
        // setup runs create, start and resume, and visible attaches the window so views can be
        // measured and found on screen.
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** The page the given activity started last, opened as the system would. */
    static CommonActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T> T page(CommonActivity activity) {
        // Unchecked cast: the caller's expected type decides T, so a wrong type fails only where
        // the result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(com.ld.projectcore.R.id.fragment);
    }

    /** Runs what the main thread has queued, drawing a frame (so lists lay out their new rows). */
    static void idle() {
        // 17 ms is roughly one frame at 60 Hz, enough for queued layout passes to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
    }

    /** Waits until the backend was asked for this path (after any earlier asks), then lets the answer land. */
    static void waitForRequest(Backend backend, String path, int before) throws InterruptedException {
        waitFor(() -> requests(backend, path) > before);
        // After the request is seen, the answer may still be in flight; ten rounds of a frame plus
        // 20 ms give it time to land on the main thread.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Counts log lines that contain the path with a space on each side, so a request for " /x/y "
     * is not counted for the path /x. The log is iterated while holding the backend's monitor.
     */
    static synchronized int requests(Backend backend, String path) {
        int n = 0;
        synchronized (backend) {
            for (String line : backend.log) {
                if (line.contains(" " + path + " ")) n++;
            }
        }
        return n;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 15 seconds without throwing; the caller's next assertion is what
        // reports the timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }
}
