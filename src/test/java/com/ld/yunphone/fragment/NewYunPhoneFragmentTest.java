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

import org.junit.After;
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

    /** The tab's expiry notice, shown now and then, goes by itself after five seconds; left showing, a late answer
     * laying the home out again would align it while the next test starts. */
    @After
    public void noticeGone() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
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

        action(tab, "云手机 1", "重启");
        shown(com.ld.projectcore.view.SelectDialog.class).findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        idleUntil(() -> Backend.start().log.contains("restart 501"), Backend.start().log);
    }

    /** The tab's search: a keyword opens the results, the account's phones whose name holds it; 授权设备 searches the borrowed ones. */
    @Test
    public void searchFindsThePhonesWhoseNameHoldsTheKeyword() throws Exception {
        HomeActivity home = signedInHome();
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(shownTab(home).requireView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        touch(word(shownTab(home).requireView(), "搜索"));
        Activity search = startedPage(home);
        ((TextView) search.findViewById(com.ld.yunphone.R.id.edt_search)).setText("手机 2");
        touch(word(search.getWindow().getDecorView(), "搜索"));
        Activity results = startedPage(search);
        idleUntil(() -> {
            shown.clear();
            texts(layout(results.getWindow().getDecorView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        assertTrue(String.valueOf(shown), !shown.contains("云手机 1"));

        // the other kind: the phones lent to this account (the results page's group -999)
        touch(word(search.getWindow().getDecorView(), "授权设备"));
        touch(word(search.getWindow().getDecorView(), "搜索"));
        Intent borrowed = shadowOf(search).getNextStartedActivity();
        assertEquals(-999, borrowed.getBundleExtra("commonFragmetnArguments").getInt("search_group_id"));
    }

    /** 全部设备 on the tab lists the account's groups with their phones; every phone is in one (默认分组 holds both). */
    @Test
    public void theGroupListCountsEveryPhone() throws Exception {
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        // the tab opens its groups once it has them; a phone with under three days left brings up the expiry
        // notice now and then, which a user taps away
        String notice = "你有云手机即将到期，为了避免\n数据丢失，请及时续费";
        View[] list = new View[1];
        idleUntil(() -> {
            try {
                android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (popup != null && popup.isShowing() && find(popup.getContentView(), notice) != null) {
                    touch(word(popup.getContentView(), notice));
                }
                touch(word(tab.requireView(), "全部设备"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup == null || !popup.isShowing() || find(layout(popup.getContentView().getRootView()), notice) != null) return false;
            list[0] = popup.getContentView();
            return true;
        }, "the group list");
        View groups = list[0];
        idleUntil(() -> {
            shown.clear();
            texts(layout(groups.getRootView()), shown);
            return shown.contains("默认分组");
        }, shown);
        View row = word(groups, "默认分组");
        List<String> rowTexts = new ArrayList<>();
        texts((View) row.getParent(), rowTexts);
        assertEquals("[默认分组, (2)]", rowTexts.toString());
    }

    /** A phone opened on mobile data asks first (当前为移动网络); 继续 opens it. */
    @Test
    public void onMobileDataAPhoneOpensAfterTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("云手机 1");
        }, shown);
        touch(word(tab.requireView(), "云手机 1"));
        android.widget.PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        word(notice.getContentView(), "当前为移动网络");
        touch(word(notice.getContentView(), "继续"));
        boolean opened = false;
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            opened |= i.getComponent() != null && i.getComponent().getClassName().equals(com.ld.yunphone.activity.YunPhoneActivity.class.getName());
        }
        assertTrue(opened);
    }

    /** A new account is guided on the tab: 下一步 through the steps, then 知道了 opens the newbie package. */
    @Test
    public void aNewAccountIsGuidedToTheNewbiePackage() throws Exception {
        String name = "newbie" + System.nanoTime();
        PhoneBuyScreens.signIn(name); // registered here: a new user with no phone
        HomeActivity home = signedInHome(name, "pass1234");
        com.ld.mine.MineScreens.routerReady(RuntimeEnvironment.getApplication());
        java.util.concurrent.atomic.AtomicReference<com.ld.main.view.OperationGuideDialogFragment> guide = new java.util.concurrent.atomic.AtomicReference<>();
        idleUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.ld.main.view.OperationGuideDialogFragment && ((com.ld.main.view.OperationGuideDialogFragment) f).getDialog() != null) {
                    guide.set((com.ld.main.view.OperationGuideDialogFragment) f);
                }
            }
            return guide.get() != null;
        }, "the new-user guide");
        View shown = guide.get().getDialog().getWindow().getDecorView();
        for (int step = 1; step < 6; step++) touch(word(shown, "下一步"));
        touch(word(shown, "知道了"));
        assertTrue(!guide.get().isAdded());
        boolean newbie = false;
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            newbie |= YunNewbieFragment.class.getName().equals(i.getStringExtra("fragmentClassName"));
        }
        assertTrue(newbie);
    }

    /** A phone that renews itself (auto-renew on) is not renewed by hand: its 续费 says so. */
    @Test
    public void anAutoRenewedPhoneRefusesAManualRenewal() throws Exception {
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        action(tab, "云手机 2", "续费");
        assertEquals(home.getString(com.ld.yunphone.R.string.autopay_phone_not_allow_renew), com.ld.mine.MineScreens.lastToast());
    }

    /** 更多's 设备转移 opens the transfer page: 发起转移 asks for the receiver's number, and 下一步 lists the phones to move. */
    @Test
    public void moreTransferAsksForTheReceiverThenListsThePhones() throws Exception {
        HomeActivity home = signedInHome();
        Fragment tab = shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("云手机 2");
        }, shown);
        touch(word(tab.requireView(), "更多"));
        touch(word(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "设备转移"));
        Activity transfer = startedPage(home);
        touch(word(transfer.getWindow().getDecorView(), "发起转移"));
        Activity number = startedPage(transfer);
        ((TextView) number.findViewById(com.ld.yunphone.R.id.phone)).setText("13700000000");
        touch(word(number.getWindow().getDecorView(), "下一步"));
        Activity pick = startedPage(number);
        idleUntil(() -> {
            shown.clear();
            texts(layout(pick.getWindow().getDecorView()), shown);
            return shown.contains("云手机 1") && shown.contains("云手机 2");
        }, shown);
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
            LoopbackCloud.device(id).labels.put("com.example.batch", "批量应用");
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
        touch(word(tab.requireView(), "更多"));
        touch(word(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "设备列表"));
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
        touch(word(apps, "批量应用"));
        tap(launch.findViewById(com.ld.yunphone.R.id.tv_operation));
        idleUntil(() -> started("501") && started("502"), LoopbackCloud.device("501").adbCommands);

        int from = Backend.start().log.size();
        tap(list.findViewById(com.ld.yunphone.R.id.restart));
        shown(com.ld.projectcore.view.SelectDialog.class).findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        idleUntil(() -> {
            List<String> all = new ArrayList<>(Backend.start().log);
            List<String> log = all.subList(from, all.size());
            return log.contains("restart 501") && log.contains("restart 502");
        }, Backend.start().log);

        // 修改备注: the ticked phones get the note, numbered by the server
        touch(word(list.getWindow().getDecorView(), "修改备注"));
        Dialog note = shown(com.ld.yunphone.view.CustomEditTextDialog.class);
        ((TextView) note.findViewById(com.ld.yunphone.R.id.edittext)).setText("办公");
        touch(word(note.getWindow().getDecorView(), "确定"));
        List<String> notes = new ArrayList<>();
        idleUntil(() -> {
            notes.clear();
            for (com.ld.projectcore.bean.PhoneRsp.RecordsBean phone : PurchaseFragmentTest.myPhones()) notes.add(phone.note);
            return notes.equals(List.of("办公0001", "办公0002"));
        }, notes);
        for (String id : new String[]{"501", "502"}) { // the notes the other tests' phones had
            ShareKit.post("api/rest/cph/device/edit?uid=" + com.ld.projectcore.login.UserSession.getInstance().getUserId()
                    + "&token=" + com.ld.projectcore.login.UserSession.getInstance().getToken() + "&deviceId=" + id + "&note=");
        }
    }

    private static boolean started(String phone) {
        for (String command : new ArrayList<>(LoopbackCloud.device(phone).adbCommands)) {
            if (command.equals("am start 'com.example.batch/com.example.batch.MainActivity'")) return true;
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
        action(tab, from, "修改名称");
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

    /** Opens the action menu (···) of the row showing name and taps the item reading item. */
    private static void action(Fragment tab, String name, String item) throws Exception {
        View row = row(layout(tab.requireView()), name);
        assertNotNull(name, row);
        touch(word(row, "···"));
        touch(word(shown(com.ld.yunphone.view.DeviceActionDialog.class).getWindow().getDecorView(), item));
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
        if (user.equals("demo")) ShareKit.demosPhonesBack();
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

    /** The shown view reading text under root (laid out, with a size, every parent shown): what a user can tap. */
    public static View word(View root, String text) {
        layout(root.getRootView());
        View found = find(root, text);
        assertNotNull("no \"" + text + "\" shown", found);
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getWidth() > 0 && view.getHeight() > 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger's tap at the view's centre, sent to its window as a touch: it reaches what a user's tap reaches. */
    public static void touch(View view) throws Exception {
        // what is queued runs first (a dialog's window is attached at its first frame); then the view's place is
        // taken on the laid-out screen and touched at once, before a frame lays the window out again
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue("not in a window: " + view, view.isAttachedToWindow());
        // the app's and ButterKnife's tap filters outlive each test's clock: an earlier test's last tap is forgotten
        com.ld.mine.MineScreens.clicksEnabled();
        View root = view.getRootView();
        layout(root);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (View v = view; v != root; v = (View) v.getParent()) {
            x += v.getLeft() + v.getTranslationX() - ((View) v.getParent()).getScrollX();
            y += v.getTop() + v.getTranslationY() - ((View) v.getParent()).getScrollY();
        }
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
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
