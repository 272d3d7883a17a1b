package com.ld.yunphone.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ld.backend.Backend;
import com.ld.main.HomeActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.SpUtil;
import com.ld.sdk.account.AccountApiImpl;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home screen's 云手机 tab: the signed-in account's phones from the backend. */
@RunWith(RobolectricTestRunner.class)
public class NewYunPhoneFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theTabShowsTheAccountsPhones() throws Exception {
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        assertTrue(String.valueOf(tab), tab instanceof NewYunPhoneFragment);
        List<String> texts = new ArrayList<>();
        idleUntil(() -> {
            texts.clear();
            texts(layout(tab.requireView()), texts);
            return texts.contains("云手机 1") && texts.contains("云手机 2");
        }, texts);
    }

    static HomeActivity signedInHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        SpUtil.putBoolean(app, "isShowDialog", false);
        SpUtil.put(app, "isGuide", false);
        AppInitializer.initSdks(app);
        idleUntil(() -> AccountApiImpl.getInstance().isInit(), null);
        // this sign-in's own answer, not a session an earlier test left behind
        java.util.concurrent.atomic.AtomicBoolean signedIn = new java.util.concurrent.atomic.AtomicBoolean();
        UserSession.getInstance().loginByAccount(app, "demo", "demo1234", ok -> { }, v -> signedIn.set(true));
        idleUntil(signedIn::get, null);
        Intent intent = new Intent(app, HomeActivity.class).putExtra("key_is_from_splash_launcher_home", true);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
    }

    static Fragment shownTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewYunPhoneFragment && !f.isHidden()) return f;
        }
        return home.getSupportFragmentManager().getFragments().isEmpty() ? null : home.getSupportFragmentManager().getFragments().get(0);
    }

    static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the main looper while the app's network calls answer (on their own threads, in real time). */
    static void idleUntil(BooleanSupplier done, Object shown) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(String.valueOf(shown), done.getAsBoolean());
    }
}
