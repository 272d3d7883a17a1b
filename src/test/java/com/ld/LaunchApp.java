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
import org.robolectric.annotation.ConscryptMode;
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
 * it taps that word on a screen that still starts nothing (e.g. -Dtap=同意并继续,同意,允许,我的: a home tab), each
 * word once; the system's permission dialog is answered 允许 when -Dtap holds it (as by default).
 * It plays the host's part for the manifest's services: those the app starts or binds run as on a device.
 * Run: mvn -B test -Dtest=LaunchApp [-Dactivity=...] [-Dlogin=demo:demo1234]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * The stand-in of the app's servers; it sets backend.url before the Application starts, and its pictures'
     * certificate is trusted. A service of the manifest the app binds is created and bound as a device does
     * (Robolectric's real bound services).
     */
    @BeforeClass
    public static void startBackend() {
        trust(com.ld.backend.Backend.start());
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Trusts the certificate of the stand-in's pictures' server beside the platform's, as a device trusts its servers'
     * certificates: the JVM's default TLS context and HttpsURLConnection's (Glide's HTTP stack) default factory.
     */
    public static void trust(com.ld.backend.Backend backend) {
        okhttp3.tls.HandshakeCertificates trusted = new okhttp3.tls.HandshakeCertificates.Builder()
                .addPlatformTrustedCertificates().addTrustedCertificate(backend.certificate()).build();
        javax.net.ssl.SSLContext.setDefault(trusted.sslContext());
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(trusted.sslSocketFactory());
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
        java.util.Set<String> tapped = new java.util.HashSet<>();
        for (int i = 0; intent != null && i <= hops; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            idle();
            Activity activity = controller.get();
            String name = activity.getClass().getName();
            intent = null;
            while (intent == null) {
                show(name, activity.getWindow().getDecorView());
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
                if (shown != null) show(name + "$dialog", shown);
                intent = next(activity);
                if (intent != null) break;
                // a word of -Dtap on the dialog, else (given -Dtap, e.g. -Dtap=我的, a home tab) on the screen itself
                String word = untapped(shown, tapped);
                View root = word != null ? shown : activity.getWindow().getDecorView();
                if (word == null && System.getProperty("tap") != null) word = untapped(root, tapped);
                if (word == null) break;
                tap(root, word);
                tapped.add(word);
                name = activity.getClass().getName() + "$" + word;
                intent = next(activity);
            }
        }
    }

    /** The words a user taps: -Dtap (comma-separated; by default the consent buttons and the system's 允许, as a first-run user does). */
    static java.util.List<String> words() {
        return java.util.Arrays.asList(System.getProperty("tap", "同意并继续,同意,允许").split(","));
    }

    /** The first word of -Dtap the view shows that was not tapped yet, null if none. */
    static String untapped(View root, java.util.Set<String> tapped) {
        if (root == null) return null;
        return words().stream().filter(w -> !w.isEmpty() && !tapped.contains(w) && find(root, w) != null).findFirst().orElse(null);
    }

    static void tap(View root, String word) throws InterruptedException {
        System.out.println("tap: " + word);
        View button = find(root, word);
        while (!button.isClickable() && button.getParent() instanceof View) button = (View) button.getParent();
        button.performClick();
        idle();
    }

    /**
     * The activity the screen started next. A request of permissions shows the system's dialog, where the user taps
     * 允许 when -Dtap holds it (as by default), else denies; the activity gets the answer.
     */
    static Intent next(Activity activity) throws InterruptedException {
        Intent intent;
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            boolean allow = words().contains("允许");
            System.out.println("== the system's permission dialog: " + String.join(", ", permissions) + "\ntap: " + (allow ? "允许" : "拒绝"));
            int[] answers = new int[permissions.length];
            if (allow) {
                Shadows.shadowOf(activity.getApplication()).grantPermissions(permissions);
            } else {
                java.util.Arrays.fill(answers, android.content.pm.PackageManager.PERMISSION_DENIED);
            }
            Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
            idle();
        }
        return intent;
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
            runServices(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Lets -Dwait seconds (5 by default) pass on the main looper, running the services the app starts meanwhile; each
     * step also lets some real time pass, for the app's background work (Glide's picture loads) to come back.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < Integer.getInteger("wait", 5) * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            runServices(RuntimeEnvironment.getApplication());
            Thread.sleep(20);
        }
    }

    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    private static int startId;

    /**
     * Runs the manifest's services the app started, as a device's host does (Robolectric only records the starts):
     * each is created at its first start and handed each start. A bind (which Robolectric records among the starts)
     * is left to the real bound services.
     */
    static void runServices(android.app.Application app) {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName) || bound(info.serviceInfo.name)) continue;
            org.robolectric.android.controller.ServiceController<?> service = services.get(info.serviceInfo.name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(android.app.Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(info.serviceInfo.name, service);
                System.out.println("service: " + info.serviceInfo.name);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Whether Robolectric's real bound services hold the service (the intent was a bind). */
    private static boolean bound(String name) {
        Object instrumentation = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        java.util.Map<?, ?> records = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(instrumentation, "realBoundServices"), "records");
        return records.keySet().stream().anyMatch(c -> ((android.content.ComponentName) c).getClassName().equals(name));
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
