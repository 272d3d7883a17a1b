package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.cloudsdk.loopback.LoopbackCloud;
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
import org.robolectric.shadows.ShadowDialog;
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

    /** The row's action menu renames a phone (kept by the backend, shown after the reload) and restarts one. */
    @Test
    public void actionMenuRenamesAndRestartsAPhone() throws Exception {
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        rename(tab, "云手机 2", "  ");
        rename(tab, "云手机 2", "我的测试机");
        rename(tab, "我的测试机", "云手机 2");
        // only the two real names reached the backend: a blank name is refused before any request
        assertEquals(2, count(Backend.start().log, "/api/rest/cph/device/edit"));

        action(tab, "云手机 1", com.ld.yunphone.R.id.restart);
        shown(com.ld.projectcore.view.SelectDialog.class).findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        idleUntil(() -> Backend.start().log.contains("restart 501"), Backend.start().log);
    }

    /** The tab's search: a keyword opens the results, the account's phones whose name holds it. */
    @Test
    public void searchFindsThePhonesWhoseNameHoldsTheKeyword() throws Exception {
        HomeActivity home = signedInHome();
        shownTab(home).requireView().findViewById(com.ld.yunphone.R.id.search).performClick();
        Activity search = startedPage(home);
        ((TextView) search.findViewById(com.ld.yunphone.R.id.edt_search)).setText("手机 2");
        search.findViewById(com.ld.yunphone.R.id.search).performClick();
        Activity results = startedPage(search);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(results.getWindow().getDecorView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        assertTrue(String.valueOf(shown), !shown.contains("云手机 1"));
    }

    /** The menu's device list: an app started on the ticked phones (批量启动), then the phones restarted at once. */
    @Test
    public void deviceListLaunchesAnAppOnAndRestartsTheTickedPhones() throws Exception {
        // the two phones hold just this app (earlier tests may have left theirs); the list shows it once
        java.util.Map<String, List<String>> had = new java.util.HashMap<>();
        for (String id : new String[]{"501", "502"}) {
            List<String> installed = LoopbackCloud.device(id).installed;
            had.put(id, new ArrayList<>(installed));
            installed.clear();
            installed.add("com.example.batch");
            LoopbackCloud.device(id).adbCommands.clear();
        }
        try {
            launchAndRestart();
        } finally { // the phones are the other tests' too
            for (String id : new String[]{"501", "502"}) {
                LoopbackCloud.device(id).installed.clear();
                LoopbackCloud.device(id).installed.addAll(had.get(id));
            }
        }
    }

    private void launchAndRestart() throws Exception {
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        tab.requireView().findViewById(com.ld.yunphone.R.id.menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.ld.yunphone.R.id.device_list).performClick();
        Activity list = startedPage(home);
        idleUntil(() -> {
            shown.clear();
            texts(layout(list.getWindow().getDecorView()), shown);
            return shown.contains("云手机 1") && shown.contains("云手机 2");
        }, shown);
        tap(list.findViewById(com.ld.yunphone.R.id.all_check));

        tap(list.findViewById(com.ld.yunphone.R.id.load));
        Activity launch = startedPage(list);
        RecyclerView apps = launch.findViewById(com.ld.yunphone.R.id.app_list);
        idleUntil(() -> layout(launch.getWindow().getDecorView()) != null && apps.getChildCount() == 1, apps);
        apps.getChildAt(0).performClick();
        tap(launch.findViewById(com.ld.yunphone.R.id.tv_operation));
        idleUntil(() -> started("501") && started("502"), LoopbackCloud.device("501").adbCommands);

        int from = Backend.start().log.size();
        tap(list.findViewById(com.ld.yunphone.R.id.restart));
        shown(com.ld.projectcore.view.SelectDialog.class).findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        idleUntil(() -> {
            List<String> log = new ArrayList<>(Backend.start().log).subList(from, Backend.start().log.size());
            return log.contains("restart 501") && log.contains("restart 502");
        }, Backend.start().log);
    }

    private static boolean started(String phone) {
        for (String command : new ArrayList<>(LoopbackCloud.device(phone).adbCommands)) {
            if (command.startsWith("am start 'com.example.batch/")) return true;
        }
        return false;
    }

    /** A user's tap, after the last one's debounce: the app's click filter (a singleton that outlives each test's clock) lets it through. */
    static void tap(View view) throws Exception {
        ShadowLooper.idleMainLooper();
        java.lang.reflect.Field last = com.ld.projectcore.utils.ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(com.ld.projectcore.utils.ClickFilter.getInstance(), 0);
        view.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The page (a CommonActivity) that the last tap on from started, made the way the system makes it. */
    static Activity startedPage(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), intent);
        // the stand-in holds its answer until the page is made (a warm client answers inside setup)
        synchronized (Backend.start()) {
            return Robolectric.buildActivity(com.ld.projectcore.base.view.CommonActivity.class, intent).setup().visible().get();
        }
    }

    private static void rename(Fragment tab, String from, String to) throws Exception {
        action(tab, from, com.ld.yunphone.R.id.modify_name);
        Dialog edit = shown(com.ld.yunphone.view.CustomEditTextDialog.class);
        ((TextView) edit.findViewById(com.ld.yunphone.R.id.edittext)).setText(to);
        edit.findViewById(com.ld.yunphone.R.id.dialog_confirm_sure).performClick();
        if (to.trim().isEmpty()) return;
        List<String> texts = new ArrayList<>();
        idleUntil(() -> {
            texts.clear();
            texts(layout(tab.requireView()), texts);
            return texts.contains(to) && !texts.contains(from);
        }, texts);
    }

    /** Opens the action menu of the row showing name and taps one of its items. */
    private static void action(Fragment tab, String name, int item) throws Exception {
        View row = row(layout(tab.requireView()), name);
        assertNotNull(name, row);
        // the app's click filter is a singleton that outlives each test's clock: a tap of an earlier test is forgotten
        java.lang.reflect.Field last = com.ld.projectcore.utils.ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(com.ld.projectcore.utils.ClickFilter.getInstance(), 0);
        row.findViewById(com.ld.yunphone.R.id.action).performClick();
        // a user's taps, more than the half second apart that the app's click filter asks
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        shown(com.ld.yunphone.view.DeviceActionDialog.class).findViewById(item).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The innermost view holding both a text reading name and the row's action button. */
    private static View row(View view, String name) {
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts.contains(name) && view.findViewById(com.ld.yunphone.R.id.action) != null ? view : null;
    }

    /** The last dialog of this kind that opened (the home screen may open notices of its own meanwhile). */
    private static Dialog shown(Class<? extends Dialog> kind) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (kind.isInstance(d)) found = d;
        assertNotNull(kind.getSimpleName(), found);
        return found;
    }

    private static int count(List<String> log, String part) {
        int n = 0;
        for (String line : new ArrayList<>(log)) if (line.contains(part)) n++;
        return n;
    }

    static HomeActivity signedInHome() throws Exception {
        return signedInHome("demo", "demo1234");
    }

    static HomeActivity signedInHome(String user, String password) throws Exception {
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
        UserSession.getInstance().loginByAccount(app, user, password, ok -> { }, v -> signedIn.set(true));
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
