package com.ld.recommend.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.backend.Backend;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.recommend.NewGameDetailsActivity;
import com.ld.recommend.R;
import com.ld.welfare.WelfareTestSupport;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.fragment.PullGameDeviceFragmentTest;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The older game centre's search: the hot words, then a game found by a part of its name, which opens its detail or goes onto a cloud phone. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    @Test
    public void findsAGameByName() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        long asked = MineScreens.logged(Backend.start(), "POST /app_search_manager");
        SearchActivity activity = open();
        RecyclerView results = search(activity, "龙城", asked);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        assertTrue(com.ld.recommend.GameCentreTest.texts(results).startsWith("龙城战歌|攻城略地的三国策略|"));

        results.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGameDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6668, detail.getIntExtra("id", 0));
    }

    /** The soft keyboard's search key (its editor action comes with no key event) searches too. */
    @Test
    public void theKeyboardsSearchKeySearches() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        SearchActivity activity = open();
        TagFlowLayout hot = activity.findViewById(R.id.id_flowlayout);
        WelfareTestSupport.waitFor(() -> hot.getChildCount() == 2);
        RecyclerView results = activity.findViewById(R.id.rcy_search);
        EditText search = activity.findViewById(R.id.search);
        search.setText("龙城");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WelfareTestSupport.waitFor(() -> com.ld.recommend.GameCentreTest.texts(results).startsWith("龙城"));
        assertTrue(com.ld.recommend.GameCentreTest.texts(results).startsWith("龙城战歌"));
    }

    /** A released game found after an upcoming one: its row (the same row, shown again) offers the download, not 预约. */
    @Test
    public void aReleasedGameFoundAfterAnUpcomingOneOffersItsDownload() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        long asked = MineScreens.logged(Backend.start(), "POST /app_search_manager");
        SearchActivity activity = open();
        RecyclerView results = search(activity, "龙城", asked);
        assertEquals(View.VISIBLE, results.getChildAt(0).findViewById(R.id.reserve).getVisibility());

        EditText search = activity.findViewById(R.id.search);
        search.setText("星海");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WelfareTestSupport.waitFor(() -> com.ld.recommend.GameCentreTest.texts(results).startsWith("星海远征"));
        View row = results.getChildAt(0);
        assertNull("预约", MineScreens.find(row, "预约"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.download).getVisibility());
    }

    /** A found game's 装到云手机: the cloud-phone picker installs it on the phone picked. */
    @Test
    public void aFoundGameGoesOntoThePhonePicked() throws Exception {
        Backend backend = Backend.start();
        CommonActivity picker = pickerOfAFoundGame();
        RecyclerView phones = picker.findViewById(R.id.rcy_default);
        PhoneRsp.RecordsBean phone = ((DeviceInfoAdapter) phones.getAdapter()).getData().get(0);
        List<String> installed = LoopbackCloud.device(String.valueOf(phone.deviceId)).installed;
        synchronized (installed) { // the phone before: none of the apps earlier tests put there
            installed.clear();
        }
        MineScreens.texts(phones, R.id.rcy_default); // laid out as on a phone
        phones.getChildAt(0).performClick();
        long installs = MineScreens.logged(backend, "POST /api/rest/cph/device/installApp");
        WelfareTestSupport.tap(picker.getWindow().getDecorView(), "确定");
        WelfareTestSupport.waitFor(() -> MineScreens.logged(backend, "POST /api/rest/cph/device/installApp") > installs && !installed.isEmpty());
        assertEquals(Collections.singletonList("com.example.longcheng"), installed);
    }

    /** The game already on the phone picked (an earlier pull put it there): 确定 starts it there and opens the phone, as 福利中心's pull does. */
    @Test
    public void aFoundGameAlreadyOnThePhoneIsStartedThere() throws Exception {
        CommonActivity picker = pickerOfAFoundGame();
        RecyclerView phones = picker.findViewById(R.id.rcy_default);
        PhoneRsp.RecordsBean phone = ((DeviceInfoAdapter) phones.getAdapter()).getData().get(0);
        List<String> installed = LoopbackCloud.device(String.valueOf(phone.deviceId)).installed;
        synchronized (installed) {
            installed.clear();
            installed.add("com.example.longcheng");
        }
        MineScreens.texts(phones, R.id.rcy_default);
        phones.getChildAt(0).performClick();
        WelfareTestSupport.tap(picker.getWindow().getDecorView(), "确定");
        WelfareTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在启动"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在启动"));
        for (int i = 0; i < 100 && shadowOf(picker).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(YunPhoneActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    /** demo signed in, on Wi-Fi, the phone permission granted: "龙城" searched, and its row's 装到云手机 opens the picker, its phones listed. */
    private static CommonActivity pickerOfAFoundGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelfareTestSupport.start("demo", "demo1234");
        com.ld.yunphone.fragment.ShareKit.demosPhonesBack();
        AppInitializer.initLDCloudSdk(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PullGameDeviceFragmentTest.loadCardTypes(); // as the home screen does at its start
        long asked = MineScreens.logged(Backend.start(), "POST /app_search_manager");
        SearchActivity activity = open();
        RecyclerView results = search(activity, "龙城", asked);
        WelfareTestSupport.tap(results.getChildAt(0), "装到云手机");

        CommonActivity picker = MineScreens.open(shadowOf(activity).getNextStartedActivity());
        RecyclerView phones = picker.findViewById(R.id.rcy_default);
        WelfareTestSupport.waitFor(() -> phones.getAdapter() != null && !((DeviceInfoAdapter) phones.getAdapter()).getData().isEmpty());
        return picker;
    }

    private static boolean shows(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), word)) return true;
            }
        }
        return false;
    }

    /** The search page, its first search (no name, sent as it opens) answered as it opens: a name typed later is answered after it. */
    private static SearchActivity open() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /** The results of a word searched with the keyboard's search key, once they are in. */
    private static RecyclerView search(SearchActivity activity, String word, long asked) throws InterruptedException {
        TagFlowLayout hot = activity.findViewById(R.id.id_flowlayout);
        RecyclerView results = activity.findViewById(R.id.rcy_search);
        // the result page asked once with no name as it opened (asked: the searches the stand-in had answered before)
        assertTrue(MineScreens.logged(Backend.start(), "POST /app_search_manager") > asked);
        WelfareTestSupport.waitFor(() -> hot.getChildCount() == 2);

        EditText search = activity.findViewById(R.id.search);
        search.setText(word);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WelfareTestSupport.waitFor(() -> com.ld.recommend.GameCentreTest.texts(results).startsWith(word));
        return results;
    }
}
