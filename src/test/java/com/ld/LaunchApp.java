package com.ld;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start here: Robolectric creates the manifest's Application, this sets up the manifest's content
 * providers and opens its launcher activity
 * (or the one named by -Dactivity=fully.qualified.Name), follows the activities it starts
 * (at most -Dhops, 3 by default), prints the texts each screen holds and writes a PNG of it to target/screens;
 * where a screen starts nothing and shows a dialog, it taps the dialog's consent button (-Dtap); given -Dtap,
 * it taps that word on a screen that still starts nothing (e.g. -Dtap=同意并继续,同意,我的: a home tab).
 * Run: mvn -B test -Dtest=LaunchApp [-Dactivity=...] [-Dlogin=demo:demo1234]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    /** The stand-in of the app's servers; it sets backend.url before the Application starts. */
    @BeforeClass
    public static void startBackend() {
        com.ld.backend.Backend.start();
    }

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        setupProviders(app);
        if (!System.getProperty("login", "").isEmpty()) {
            signIn((android.app.Application) app, System.getProperty("login"));
        }
        String named = System.getProperty("activity", "");
        Intent intent;
        if (named.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("The manifest names no launcher activity yet.");
                return;
            }
        } else {
            intent = new Intent().setClassName(app, named);
        }
        int hops = Integer.getInteger("hops", 3);
        for (int i = 0; intent != null && i <= hops; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            ShadowLooper.idleMainLooper(Integer.getInteger("wait", 5), TimeUnit.SECONDS);
            Activity activity = controller.get();
            show(activity.getClass().getName(), activity.getWindow().getDecorView());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(activity.getClass().getName() + "$dialog", dialog.getWindow().getDecorView());
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null && dialog != null && dialog.isShowing()) {
                intent = tap(activity, dialog.getWindow().getDecorView());
            }
            if (intent == null && System.getProperty("tap") != null) {
                // a word of -Dtap on the screen itself (e.g. -Dtap=我的, a home tab): tapped, and the screen shown again
                View root = activity.getWindow().getDecorView();
                if (java.util.Arrays.stream(System.getProperty("tap").split(",")).anyMatch(w -> !w.isEmpty() && find(root, w) != null)) {
                    intent = tap(activity, root);
                    if (intent == null) show(activity.getClass().getName() + "$tap", root);
                }
            }
        }
    }

    /**
     * Taps the dialog's button that reads one of -Dtap (comma-separated; by default the consent buttons
     * "同意并继续" and "同意", as a first-run user does; empty taps nothing) and returns the activity it starts.
     */
    static Intent tap(Activity activity, View root) {
        for (String word : System.getProperty("tap", "同意并继续,同意").split(",")) {
            View button = find(root, word);
            if (!word.isEmpty() && button != null) {
                System.out.println("tap: " + word);
                while (!button.isClickable() && button.getParent() instanceof View) button = (View) button.getParent();
                button.performClick();
                ShadowLooper.idleMainLooper(Integer.getInteger("wait", 5), TimeUnit.SECONDS);
                return Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        return null;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * -Dlogin=user:password signs in first through the login code, against the backend stand-in (the account
     * SDK started as App starts it), so that the launch goes on as a signed-in user's does.
     */
    static void signIn(android.app.Application app, String login) throws Exception {
        com.ld.projectcore.utils.AppInitializer.initSdks(app);
        waitFor(() -> com.ld.sdk.account.AccountApiImpl.getInstance().isInit());
        String[] user = login.split(":", 2);
        com.ld.projectcore.login.UserSession.getInstance().loginByAccount(app, user[0], user[1], ok -> { }, v -> { });
        waitFor(() -> com.ld.projectcore.login.UserSession.getInstance().isLoggedIn());
        System.out.println("signed in: " + user[0] + " " + com.ld.projectcore.login.UserSession.getInstance().isLoggedIn());
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Creates the manifest's content providers, as a device does when the app's process starts. */
    static void setupProviders(android.content.Context app) throws Exception {
        for (android.content.pm.ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class));
        }
    }

    static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getPath());
    }

    static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
