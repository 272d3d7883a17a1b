package com.ld.phonestore.game.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.game.fragment.RecommendPageFragment;
import com.ld.game.network.GameApiManager;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.projectcore.SignedInApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import kotlin.Pair;

/** A store section's "more" page (the home's 更多) lists its games, a game section's in the earlier store's page container; the legend page pages through its category, 20 at a time. */
@RunWith(RobolectricTestRunner.class)
public class HomePageMoreActivityTest {

    @BeforeClass
    public static void startBackend() throws ReflectiveOperationException {
        // the store client is made at the app's start (LdChangeUtils.initData): the stand-in runs before it, and an
        // earlier test's client (made before any stand-in ran) is dropped
        Backend.start();
        Field instance = GameApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void startApp() throws Exception {
        SignedInApp.start();
    }

    private static <A extends Activity> A started(Class<A> type) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().visible().get();
    }

    private static String name(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        SignedInApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_text_id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view a finger on the word taps: the word's first clickable container. */
    private static View tappable(View root, String word) {
        View found = find(root, word);
        while (found != null && !found.isClickable()) found = (View) found.getParent();
        return found;
    }

    private static View find(View view, String word) {
        if (view instanceof TextView && view.isShown() && word.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the store home and taps the 更多 of its section of that title. */
    private static void tapSectionMore(String section) throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppGameTheme);
        FragmentActivity home = controller.setup().visible().get();
        RecommendPageFragment page = new RecommendPageFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView sections = page.requireView().findViewById(R.id.rd_rc);
        SignedInApp.waitFor(() -> count(sections) > 0);
        View title = null;
        for (int i = 0; title == null && i < count(sections); i++) {
            sections.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = sections.findViewHolderForAdapterPosition(i).itemView;
            if (find(row, section) != null) title = row;
        }
        tappable(title, "更多").performClick();
    }

    @Test
    public void sectionMoreListsItsGames() throws Exception {
        // the store home: the 更多 of its section 大家都在玩
        tapSectionMore("大家都在玩");

        HomePageMoreActivity activity = started(HomePageMoreActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SignedInApp.waitFor(() -> count(list) == 4);
        assertEquals("大家都在玩", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        // style 3 shows the game manager's button
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_down).getVisibility());
        assertEquals(4, count(list));
        assertEquals("龙城传说", name(list, 0));
        assertEquals("方块农场", name(list, 3));
    }

    @Test
    public void gameSectionMoreListsItsGamesAndOpensOne() throws Exception {
        // the store home: the 更多 of its game section 热门推荐 (page code 2100, the earlier store's page container)
        tapSectionMore("热门推荐");

        FragmentContainerActivity more = started(FragmentContainerActivity.class);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        SignedInApp.waitFor(() -> count(list) == 4);
        assertEquals("热门推荐", ((TextView) more.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("星海远征", name(list, 0));
        assertEquals("极速赛道", name(list, 3));

        // a game of the list opens its detail (the earlier store's), named in its head
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        GameDetailActivity detail = started(GameDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.rc_list);
        SignedInApp.waitFor(() -> find(rows, "方块农场") != null);
        more.finish();
        detail.finish();
    }

    @Test
    public void typeMoreShowsItsLastPageWhole() throws Exception {
        // a game's type label 传奇 (page code 2100): its 23 games, 20 and then the last 3
        ApplicationUtils.getGameModelInterface().fragmentContainerActivityJumpPage(RuntimeEnvironment.getApplication(), 2100,
                new Pair<>("common_id", 40058), new Pair<>("common_title", "传奇"));
        FragmentContainerActivity more = started(FragmentContainerActivity.class);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        SignedInApp.waitFor(() -> count(list) == 20);
        assertEquals(20, count(list));
        // pulled on at the list's end: the last page, its first game included
        name(list, 19);
        shadowOf(Looper.getMainLooper()).idle();
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        list.dispatchNestedScroll(0, 0, 0, 200, null);
        list.stopNestedScroll();
        SignedInApp.waitFor(() -> count(list) > 20);
        assertEquals(23, count(list));
        assertEquals("群雄逐鹿", name(list, 20));
        more.finish();
    }

    @Test
    public void legendMorePagesTwentyAtATime() throws Exception {
        HomeLegendPageMoreActivity.Companion.jump(RuntimeEnvironment.getApplication(), new Pair<>("id", 40058),
                new Pair<>("title", "传奇专区"), new Pair<>("type", 1));
        HomeLegendPageMoreActivity activity = started(HomeLegendPageMoreActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SignedInApp.waitFor(() -> count(list) == 20);
        assertEquals(20, count(list));
        assertEquals("龙城传说", name(list, 0));
        // pulled on at the list's end (the list's nested overscroll): the three games left
        name(list, 19);
        shadowOf(Looper.getMainLooper()).idle();
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        list.dispatchNestedScroll(0, 0, 0, 200, null);
        list.stopNestedScroll();
        SignedInApp.waitFor(() -> count(list) == 23);
        assertEquals(23, count(list));
        assertEquals("神途归来", name(list, 22));
    }
}
