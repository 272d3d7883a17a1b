package com.ld.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.SpUtil;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The mine part's tests: the app's start with demo signed in against the backend stand-in, and its pages as the app hosts them. */
public final class MineScreens {

    /** Starts the backend, lets the started App run its SDKs (consent given earlier) and signs demo in. */
    public static Backend signIn() {
        Backend backend = Backend.start();
        clicksEnabled();
        routerReady(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        SpUtil.putBoolean(app, "isShowDialog", false);
        SpUtil.put(app, "isGuide", false);
        AppInitializer.initSdks(app);
        idleUntil(() -> AccountApiImpl.getInstance().isInit());
        // twice, a moment apart: a sign-in still under way from an earlier test's pages must not end after this one
        for (int i = 0; i < 2; i++) {
            java.util.concurrent.atomic.AtomicBoolean signedIn = new java.util.concurrent.atomic.AtomicBoolean();
            UserSession.getInstance().loginByAccount(app, "demo", "demo1234", ok -> { }, v -> signedIn.set(true));
            idleUntil(signedIn::get);
            for (int j = 0; i == 0 && j < 10; j++) idleUntil(() -> false, 1);
        }
        return backend;
    }

    /** Signs a new account in with an SMS code sent to a phone the backend doesn't know yet (demo already signed in once). */
    public static void signInByPhone(Backend backend, String phone) {
        AccountApiImpl.getInstance().waitCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, (int code, String msg) -> { });
        idleUntil(() -> backend.lastSmsCode(phone) != null);
        UserSession.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), phone, backend.lastSmsCode(phone), null, ok -> { });
        idleUntil(() -> AccountApiImpl.getInstance().getCurSession() != null && phone.equals(AccountApiImpl.getInstance().getCurSession().mobile));
    }

    /** A page in the CommonActivity that BaseFragment's jumps start. */
    public static CommonActivity open(Class<? extends Fragment> page, Bundle arguments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", page.getName())
                .putExtra("commonFragmetnArguments", arguments);
        return open(intent);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The home screen as the splash opens it, on its 我的 tab (tapped as a user taps it): the tab's page. */
    public static MineFragment mineTab() {
        com.ld.main.HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), com.ld.main.HomeActivity.class)
                .putExtra("key_is_from_splash_launcher_home", true));
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.bar)).getChildAt(2);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.view.ViewGroup item = (android.view.ViewGroup) ((android.view.ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            if ("我的".equals(((TextView) item.getChildAt(1)).getText().toString())) tabs.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("the 我的 tab shows no MineFragment");
    }

    /** Taps what a user taps to do so: the shown view reading word (or the clickable view it sits in). */
    public static void tap(View root, String word) {
        View v = find(root, word);
        if (v == null) throw new AssertionError("nothing reads " + word);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown text view that reads word, or null. */
    public static TextView find(View v, String word) {
        if (v instanceof TextView && v.isShown() && word.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) v).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a list whose view id reads text. */
    public static void tapRow(RecyclerView list, int id, String text) {
        int row = texts(list, id).indexOf(text);
        if (row < 0) throw new AssertionError("no row " + text + " in " + texts(list, id));
        list.getChildAt(row).performClick();
    }

    /** The activity an intent (e.g. one a screen started) names, set up and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            opened.add(controller);
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife takes a tap only after the main looper ran the runnable its last tap posted; a test that
     * ended right after a tap left that runnable behind in the looper Robolectric reset, so taps start enabled.
     * So does the app's ClickFilter, which keeps an earlier test's last tap time (the clock starts anew in each test).
     */
    public static void clicksEnabled() {
        org.robolectric.util.ReflectionHelpers.setField(com.ld.projectcore.utils.ClickFilter.getInstance(), "lastClickTime", 0L);
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter starts once a process (the app's start registers its routes and services) and keeps the application
     * it started with; Robolectric creates a new application for each test in the same process: hand it this one,
     * whose started activities the test reads.
     */
    public static void routerReady(Application app) {
        try {
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the pages a test opened (their event subscriptions with them), so that the next test starts clean. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ended) {
                // a page that finished itself is destroyed already
            }
        }
        opened.clear();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of view id in each row of a list, laid out on a phone-sized screen. */
    public static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** How many lines of the backend's log begin so (read while the server, which writes them under its lock, waits). */
    public static long logged(Backend backend, String start) {
        synchronized (backend) {
            return backend.log.stream().filter(line -> line.startsWith(start)).count();
        }
    }

    /** The text of the newest toast, a plain one or one with a view of its own (blankj's ToastUtils). */
    public static String lastToast() {
        ShadowLooper.idleMainLooper();
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : firstText(toast.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    public static void idleUntil(BooleanSupplier done) {
        idleUntil(done, 300);
    }

    private static void idleUntil(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private MineScreens() {
    }
}
