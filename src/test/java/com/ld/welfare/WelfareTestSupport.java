/*
 * Shared setup for the welfare tests. start brings up the backend, the app's core and the account
 * SDK, logs in, and saves the SDK's session in UserSession; signOut clears it again. tap and find
 * look through a view tree for a visible TextView with a given text, and showsThePicture compares
 * two pixels of an ImageView's bitmap. waitFor polls a condition while running the main looper,
 * which most helpers need because presenter and SDK answers arrive as callbacks posted to that
 * looper, and Robolectric runs them only when it is idled.
 */
package com.ld.welfare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the app's core against the backend stand-in and signs in through the account SDK, as the login screen does. */
public final class WelfareTestSupport {

    /**
     * The steps must keep this order: the backend is up before the SDK initialises, init has
     * reported before login starts, and the login's session exists before it is saved. Tests pass
     * the returned session's sessionId and sign to the presenters.
     */
    public static Session start(String user, String password) throws InterruptedException {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // Runs the application's onCreate by hand with an empty launch intent, so the networking
        // and other singletons it sets up exist before any presenter is used.
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        com.ld.mine.MineScreens.routerReady(RuntimeEnvironment.getApplication());
        AccountMgr.getInstance().setContext(context);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        // Ends on any non-zero code the init callback reports; the value itself is not examined
        // here.
        waitFor(() -> initCode.get() != 0);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicReference<Session> session = new AtomicReference<>();
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> session.set(s));
        // If login never answers within waitFor's 15 seconds, session.get() stays null and reading
        // s.userName below throws NullPointerException, failing the test at this point.
        waitFor(() -> session.get() != null);
        Session s = session.get();
        UserSession.getInstance().saveLoginState(context, s.userName, s.sessionId, s.sign, s.signExpireTime);
        return s;
    }

    /** Ends the sign-in, so that a later test's own sign-in is not mistaken for this one (the session caches it). */
    public static void signOut() {
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
    }

    /** Taps the shown view of a screen (or dialog) whose text reads word, as a user taps it. */
    public static void tap(View root, String word) {
        // Fails with an AssertionError naming the text when nothing matches; after the click it
        // idles the main looper so work the click posted has run before tap returns.
        View view = find(root, word);
        if (view == null) throw new AssertionError("nothing reads " + word);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first in child order and returns the first match. A view that is not VISIBLE
     * is skipped together with its whole subtree, so text inside a GONE or INVISIBLE parent is
     * never found; contentEquals compares characters, so a styled CharSequence still matches.
     */
    private static View find(View v, String word) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the view shows the stand-in's picture (a light disc on blue) as Glide drew it (in graphics mode NATIVE). */
    public static boolean showsThePicture(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap drawn = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Compares exact ARGB values of the centre pixel and of the pixel one row below the top in
        // the middle column; any scaling, tint or blending that shifts either pixel makes the
        // result false.
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2) == 0xFFF2F6FC && drawn.getPixel(drawn.getWidth() / 2, 1) == 0xFF2F6FD6;
    }

    /**
     * Each round runs due main-looper tasks on the calling thread and then sleeps 20 ms, for at
     * most 15 seconds. It returns quietly on timeout, so the caller's next assertion is what
     * fails; background threads keep working during the sleeps.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
