package com.ld.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.LaunchApp;
import com.ld.backend.Backend;
import com.ld.game.fragment.GameCategoryFragment;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.SpUtil;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.WelfareTestSupport;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home screen of a signed-in user: the backend's layout config lets the game library in, and a tap on its tab shows it with its games' icons. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingTheGameTabShowsTheGameLibrary() throws Exception {
        HomeActivity home = signedInHome();
        // the layout config from the backend adds the game library's tab
        idleUntil(() -> tab(home, "游戏库") != null);
        assertEquals(Arrays.asList("云手机", "游戏库", "我的"), titles(home));

        tab(home, "游戏库").performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = shownFragment(home);
        assertTrue(shown instanceof GameCategoryFragment);
        List<String> games = new ArrayList<>();
        idleUntil(() -> {
            RecyclerView list = shown.requireView().findViewById(com.ld.gamemodel.R.id.rv);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            games.clear();
            for (int j = 0; j < list.getChildCount(); j++) {
                games.add(((TextView) list.getChildAt(j).findViewById(com.ld.gamemodel.R.id.tvTitle)).getText().toString());
            }
            return true;
        });
        // the stand-in's first menu: the two games that can be shown
        assertEquals(Arrays.asList("星海远征", "极速赛道"), games);
        // each row draws its game's icon, the stand-in's picture
        RecyclerView list = shown.requireView().findViewById(com.ld.gamemodel.R.id.rv);
        WelfareTestSupport.waitFor(() -> WelfareTestSupport.showsThePicture(list.getChildAt(1).findViewById(com.ld.gamemodel.R.id.imageGame)));
        assertTrue(WelfareTestSupport.showsThePicture(list.getChildAt(1).findViewById(com.ld.gamemodel.R.id.imageGame)));

        tab(home, "云手机").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, home.bar.getCurrentPosition());
        assertTrue(shown.isHidden());
        assertFalse(shownFragment(home) instanceof GameCategoryFragment);
    }

    @Test
    public void aNewUsersGuideClosedByBackLeavesTheHome() throws Exception {
        HomeActivity home = signedInHome();
        // the order data of a new user who hasn't seen the guide opens it over the phone tab
        SpUtil.putBoolean(home, "is_show_new_user_guide", false);
        home.onBuyOrder(null, 1);
        ShadowLooper.idleMainLooper();
        DialogFragment guide = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fileGuide");
        assertNotNull(guide);
        guide.requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("fileGuide"));
    }

    /** The home of a user signed in to the backend stand-in, the SDKs started and consent given earlier. */
    private static HomeActivity signedInHome() throws Exception {
        // started in the test, after Robolectric put its Conscrypt first (in a @BeforeClass the pictures' server could get
        // the JDK's TLS, which Conscrypt's EC parameters break), and its pictures' server trusted
        LaunchApp.trust(Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        // the download service the manifest declares, bound in-process as Robolectric runs no other process
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        // consent given earlier; this start's App starts the SDKs and the user signs in
        SpUtil.putBoolean(app, "isShowDialog", false);
        SpUtil.put(app, "isGuide", false);
        AppInitializer.initSdks(app);
        idleUntil(() -> AccountApiImpl.getInstance().isInit());
        UserSession.getInstance().loginByAccount(app, "demo", "demo1234", ok -> { }, v -> { });
        idleUntil(() -> UserSession.getInstance().isLoggedIn());

        Intent intent = new Intent(app, HomeActivity.class).putExtra("key_is_from_splash_launcher_home", true);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
    }

    /** The bar's tab (the clickable view) whose title reads text. */
    private static View tab(HomeActivity home, String text) {
        ViewGroup tabs = (ViewGroup) home.bar.getChildAt(2);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (titles(home).get(i).equals(text)) return tabs.getChildAt(i);
        }
        return null;
    }

    private static List<String> titles(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) home.bar.getChildAt(2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            titles.add(((TextView) item.getChildAt(1)).getText().toString());
        }
        return titles;
    }

    private static Fragment shownFragment(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // the tab pages, in the bar's page area (ImmersionBar keeps a fragment of its own)
            if (f.getId() == home.bar.getChildAt(0).getId() && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Runs the main looper while the app's network calls answer (on their own threads, in real time). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
