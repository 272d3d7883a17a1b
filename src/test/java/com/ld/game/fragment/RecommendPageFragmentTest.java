package com.ld.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.backend.Backend;
import com.ld.game.adapter.RecommendBannerAdapter2;
import com.ld.game.adapter.RecommendV2Adapter;
import com.ld.game.adapter.model.OldImageInfo;
import com.ld.game.entry.CardBean;
import com.ld.game.entry.OldImage;
import com.ld.game.fragment.data.RecommendDataManager;
import com.ld.game.network.GameApiManager;
import com.ld.game.recom.model.CardInfo;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.LdChangeUtils;
import com.ld.commonlib.utils.UIUtil;
import com.ld.gamemodel.R;
import com.ld.mine.MineScreens;
import com.ld.projectcore.LdGameModel;
import com.ld.projectcore.SignedInApp;
import com.ld.sdk.account.api.AccountMgr;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The store home, hosted as a page: the store's sections, each with its games. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPageFragmentTest {

    @BeforeClass
    public static void startBackend() throws ReflectiveOperationException {
        // the store client is made at the app's start: the stand-in runs before it, an earlier test's client is dropped
        Backend.start();
        Field instance = GameApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The prefetch hands its data over once per process: this test and the later ones start from a fresh one. */
    @Before
    @After
    public void freshPrefetch() {
        ReflectionHelpers.setField(RecommendDataManager.INSTANCE, "haveCallback", false);
        ReflectionHelpers.setField(RecommendDataManager.INSTANCE, "getResult", false);
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The store home hosted as a page, once it lists its sections. */
    private static RecyclerView home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountMgr.getInstance().setContext(app);
        ApplicationUtils.init(app, new LdGameModel());
        // the game types the app asks for at its start, which name a game's type ids, before a user opens the store
        SignedInApp.waitFor(() -> LdChangeUtils.typeMap != null);
        // nothing prefetched the home's data (RecommendDataManager has no caller): the page asks for it itself
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppGameTheme);
        FragmentActivity activity = controller.setup().visible().get();
        RecommendPageFragment page = new RecommendPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.rd_rc);
        SignedInApp.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void showsTheStoresSectionsAndTheirGames() throws Exception {
        RecyclerView list = home();

        // each section's title row, then its games: the store's picks as rows, the popular and booking sections as grids
        List<String> titles = new ArrayList<>();
        List<String> picks = new ArrayList<>();
        List<List<String>> grids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> row = new ArrayList<>();
            texts(list.findViewHolderForAdapterPosition(i).itemView, row);
            int type = list.getAdapter().getItemViewType(i);
            if (type == 6) titles.add(row.get(0));
            if (type == 3) picks.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_text_id)).getText().toString());
            if (type == 7) grids.add(row);
        }
        assertEquals(List.of("热门推荐", "大家都在玩", "新游预约"), titles);
        assertEquals(List.of("星海远征", "方块农场", "龙城传说", "极速赛道"), picks);
        // the popular grid by downloads, the coming game by its bookings and date, each with its type's name
        assertEquals(List.of("下载", "传奇 ", "26万下载", "700.0MB", "龙城传说"), grids.get(0).subList(0, 5));
        assertEquals(List.of("未上线", "策略 ", "3200人预约", "2027-01-15", "星海棋局"), grids.get(1));
    }

    @Test
    public void aPopularGamesDownloadFetchesItsPackage() throws Exception {
        // FileDownloader's service runs in the app's process; Robolectric leaves its start to the test
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
        RecyclerView list = home();
        int grid = 0;
        while (list.getAdapter().getItemViewType(grid) != 7) grid++;
        list.scrollToPosition(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // 大家都在玩's cell 龙城传说: its 下载 fetches the game's package from the stand-in's file host
        RecyclerView cells = list.findViewHolderForAdapterPosition(grid).itemView.findViewById(R.id.rv);
        View cell = cells.getChildAt(0);
        assertNotNull(MineScreens.find(cell, "龙城传说"));
        MineScreens.tap(cell, "下载");
        Backend backend = Backend.start();
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "GET /game-file/com.example.dragoncity.apk") > 0);
        assertTrue(MineScreens.logged(backend, "GET /game-file/com.example.dragoncity.apk") > 0);
        // paused until the cell shows it: FileDownloader's callbacks still queued when a test ends stall later tests' downloads
        FileDownloader.getImpl().pauseAll();
        MineScreens.idleUntil(() -> MineScreens.find(cell, "继续") != null);
    }

    /** The store home's rows in a list of their own, on a page. */
    private static RecyclerView rowList(RecommendV2Adapter adapter) {
        ApplicationUtils.init(RuntimeEnvironment.getApplication(), new LdGameModel());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppGameTheme);
        FragmentActivity activity = controller.setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    @Test
    public void anOldBannerRowWithoutAnAboutIdShowsItsImages() {
        RecommendV2Adapter adapter = new RecommendV2Adapter();
        RecyclerView list = rowList(adapter);
        // an old banner section whose about id came empty
        OldImage image = new OldImage();
        image.title = "新版本上线";
        adapter.setList(List.<BaseNode>of(new OldImageInfo(1, "", "", 1, "", true, "", 1, "", List.of(image))));
        shadowOf(Looper.getMainLooper()).idle();
        Banner<?, ?> banner = list.getChildAt(0).findViewById(R.id.banner);
        assertEquals(1, ((RecommendBannerAdapter2) banner.getAdapter()).getRealCount());
    }

    @Test
    public void aCardWithTextUnderItsTitleShowsItsFullSizeImageInARowThatShowedASmallCard() {
        RecommendV2Adapter adapter = new RecommendV2Adapter();
        RecyclerView list = rowList(adapter);
        // a card with a picture and a title, then in its row a card that also has a line of text
        CardBean small = new CardBean();
        small.targetType = 1;
        small.url = "https://img.example/sign.png";
        small.title = "签到有礼";
        adapter.setList(List.<BaseNode>of(new CardInfo(1, List.of(small))));
        shadowOf(Looper.getMainLooper()).idle();
        CardBean full = new CardBean();
        full.targetType = 1;
        full.url = "https://img.example/gift.png";
        full.title = "新人礼包";
        full.remark = "登录即可领取";
        adapter.setList(List.<BaseNode>of(new CardInfo(2, List.of(full))));
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = list.getChildAt(0).findViewById(R.id.image);
        assertEquals(UIUtil.dip2px(list.getContext(), 40), image.getLayoutParams().width);
        assertEquals(UIUtil.dip2px(list.getContext(), 40), image.getLayoutParams().height);
    }
}
