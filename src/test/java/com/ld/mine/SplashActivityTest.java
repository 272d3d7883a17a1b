/*
 * Drives the splash screen under Robolectric against a backend started once for the class. The
 * first test runs through the permission guide and the privacy consent to login, the second runs a
 * signed-in user through the ad countdown to home, and the third opens the consent dialog's two
 * links to pages the backend serves. Each test starts from the state the @Before method writes
 * into shared preferences and the user session. Activities are built one after another and each
 * one's started intents are read from its shadow, so every step is checked before the next screen
 * is created. The helpers at the end find views by type and text and pump the main looper while
 * real network threads answer.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.main.HomeActivity;
import com.ld.mine.login.LoginActivity;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.view.PrivacyWebViewActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.SpUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once per class, before any activity calls the server; the link test reads the
        // server's base URL through Backend.URL_PROPERTY.
        Backend.start();
    }

    /** A fresh install: guide and consent pending, no one signed in (SpUtil and UserSession outlive a test). */
    @Before
    public void freshInstall() {
        Application app = RuntimeEnvironment.getApplication();
        // With both flags true, SplashActivity takes the first-run path to the guide; the link
        // test sets isShowDialog to false to go straight to the consent.
        SpUtil.putBoolean(app, "isShowDialog", true);
        SpUtil.put(app, "isGuide", true);
        // Clearing the session makes the first test end on LoginActivity after the consent rather
        // than on home.
        UserSession.getInstance().clearSession(app);
    }

    @Test
    public void firstRunAsksForConsentThenOpensLogin() {
        // setup() drives create, start and resume, so whatever the splash starts on launch is
        // already queued on its shadow.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), guide.getComponent().getClassName());

        Activity guideActivity = Robolectric.buildActivity(PermissionDialogActivity.class, guide).setup().get();
        // Accepting the guide's dialog makes the guide relaunch the splash, which the next
        // assertion checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Intent relaunch = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());

        // The relaunched splash is built with the guide's intent, and this pass shows the consent
        // dialog instead of the guide.
        splash = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("用户协议与隐私政策", ((TextView) consent.findViewById(R.id.tv_title)).getText().toString());
        // Nothing may start while the consent dialog is open; only its btn_right leads on to
        // login.
        assertNull(shadowOf(splash).getNextStartedActivity());
        consent.findViewById(R.id.btn_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesTheAdCountdownThenHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier run passed the permission guide and the privacy consent, and its home (with the server's
        // game-library display: this build's channel counts the ad down only with it) cached the server's start ad
        SpUtil.putBoolean(app, AppConstants.keyShowGameLibraryTab, true);
        // Emptying AD makes the wait below succeed only once home has written the newly fetched
        // ad.
        SpUtil.putString(app, "AD", "");
        MineScreens.signIn();
        MineScreens.open(new Intent(app, HomeActivity.class).putExtra("key_is_from_splash_launcher_home", true));
        // idleUntil polls at most 100 times, sleeping 50 ms and running 100 ms of looper time each
        // time, so the ad must arrive within about five seconds of wall time or the assertion
        // fails.
        idleUntil(() -> SpUtil.getString(app, "AD").contains("三步开启你的云手机"));
        MineScreens.closeAll();
        // Each getNextStartedActivity call pops one intent, so the empty loop drains the
        // application's queue before the splash is built.
        while (shadowOf(app).getNextStartedActivity() != null) { // what home started (its permission request) is not the splash's
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The countdown starts at 5, shown with 跳过 beside it.
        assertEquals("5 跳过", splash.time.getText().toString());
        // After 3 seconds of looper time the countdown is still running and nothing has started;
        // after 6 seconds in total it has passed 5 and HomeActivity starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The consent dialog's 《隐私政策》 and 《用户协议》 open their pages, which the app's server serves. */
    @Test
    public void consentLinksOpenThePagesTheServerServes() throws Exception {
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isShowDialog", false); // past the permission guide
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Each pair holds the link text as shown in the dialog and the heading the served page
        // must contain.
        for (String[] link : new String[][]{{"《隐私政策》", "隐私政策"}, {"《用户协议》", "用户协议"}}) {
            tapLink(consent.getWindow().getDecorView(), link[0]);
            Intent page = shadowOf(splash).getNextStartedActivity();
            PrivacyWebViewActivity web = Robolectric.buildActivity(PrivacyWebViewActivity.class, page).setup().get();
            // The WebView's last loaded URL shows which page the activity opened, and its prefix
            // must be the backend's base URL.
            String url = shadowOf((android.webkit.WebView) find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(System.getProperty(Backend.URL_PROPERTY)));
            // The same URL is fetched with a plain OkHttp client off the main looper;
            // try-with-resources closes the response.
            try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                assertEquals(200, served.code());
                assertTrue(served.body().string().contains("<h1>" + link[1] + "</h1>"));
            }
        }
    }

    /** Taps the link of the dialog's text that reads so. */
    private static void tapLink(android.view.View root, String link) {
        TextView text = (TextView) find(root, TextView.class, link);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // indexOf finds the first occurrence of the link text, and getSpans over that range
        // returns the ClickableSpan set on it; the first span is clicked directly instead of
        // through touch handling.
        int at = spanned.toString().indexOf(link);
        android.text.style.ClickableSpan[] spans = spanned.getSpans(at, at + link.length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(text);
    }

    private static android.view.View find(android.view.View view, Class<?> type) {
        return find(view, type, null);
    }

    private static android.view.View find(android.view.View view, Class<?> type, String containing) {
        // Depth-first search in pre-order that returns the first match or null; the TextView cast
        // happens only when containing is non-null, so the two-argument overload can look for any
        // view type.
        if (type.isInstance(view) && (containing == null || ((TextView) view).getText().toString().contains(containing))) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type, containing);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper while the app's network calls answer (on their own threads, in real time). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once more after the loop, so a timeout shows as a failed
        // assertion rather than a silent return.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
