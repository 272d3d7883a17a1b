package com.ld.phonestore.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.backend.Backend;
import com.ld.commonlib.utils.SPUtils;
import com.ld.game.fragment.SearchGameFragment;
import com.ld.game.fragment.SearchMiniGameFragment;
import com.ld.gamemodel.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.login.UserSession;
import com.zhy.view.ld_flowlayout.TagFlowLayout;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's search: the rankings on the empty page, a search's games (mobile and PC) and mini games on their tabs,
 * the history it keeps, an empty box searching the hint, and a search that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static Backend backend;

    @Before
    public void startApp() throws Exception {
        backend = SignedInApp.start();
        // Blanks the stored history, so each expected history string is built only from what the
        // test seeds or searches.
        SPUtils.put(RuntimeEnvironment.getApplication(), "search_history", "game_search_history", "");
    }

    @After
    public void signOut() {
        // later test classes of this JVM start signed out
        com.ld.sdk.account.AccountApiImpl.getInstance().logoutPage(2);
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
    }

    /**
     * Launches the page through its own static starter with the given hint, possibly null, then
     * builds the intent that the shadow application records as the next started activity.
     */
    private static SearchActivity open(String hint) {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity.searchActivity(app, hint, 0);
        // the page is made before the rankings' answer lands: setup() runs the main looper, and a warm client (an
        // earlier test's) would answer inside it, so the stand-in waits
        synchronized (backend) {
            return Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        }
    }

    /**
     * Types the keyword and taps the search button, returning once the loading layout is GONE. An
     * empty text is submitted as is, and the page chooses what to search.
     */
    private static void search(SearchActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_et)).setText(text);
        activity.findViewById(R.id.search_tv).performClick();
        SignedInApp.waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
    }

    /**
     * Walks the tree depth-first in child order, adding the text of each TextView whose own
     * visibility is VISIBLE. A parent's visibility isn't checked, so a visible child of a hidden
     * group is still collected. It returns the list it was given.
     */
    private static List<String> texts(View root, List<String> into) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) into.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Reads the raw comma-joined history string the assertions compare, newest first.
     */
    private static String history(SearchActivity activity) {
        return String.valueOf(SPUtils.get(activity, "search_history", "game_search_history", ""));
    }

    /**
     * Selects the tab without animation, then waits for the fragment tagged "f" plus its position
     * to exist and to have a view, so the caller can look inside it.
     */
    private static Fragment page(SearchActivity activity, int position) throws InterruptedException {
        ViewPager2 pager = activity.findViewById(R.id.search_viewpager);
        pager.setCurrentItem(position, false);
        SignedInApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView list(Fragment page) throws InterruptedException {
        RecyclerView list = page.getView().findViewById(page instanceof SearchGameFragment ? R.id.content_recycler : R.id.content_recycler);
        // Waits for at least one laid-out row, so texts() sees results rather than an empty list.
        SignedInApp.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void searchesAndKeepsHistory() throws Exception {
        // Opened with a hint, which the empty-box search at the end falls back to.
        SearchActivity activity = open("龙城传说");
        // the rankings, each tab a list of the store's games
        MagicIndicator ranks = activity.findViewById(R.id.content_magic_indicator);
        SignedInApp.waitFor(() -> ranks.getNavigator() instanceof CommonNavigator);
        // Three ranking tabs are expected, but only two are checked by title, and the rendered
        // titles carry a trailing space.
        assertEquals(3, ((CommonNavigator) ranks.getNavigator()).getAdapter().getCount());
        List<String> shown = texts(ranks, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("热门榜 ") && shown.contains("预约榜 "));
        // The ranking pages fill in after the tabs, so the test waits for a known game before
        // asserting it.
        SignedInApp.waitFor(() -> texts(activity.findViewById(R.id.viewPager), new ArrayList<>()).contains("龙城传说"));
        assertTrue(texts(activity.findViewById(R.id.viewPager), new ArrayList<>()).contains("龙城传说"));

        search(activity, "星海");
        // 综合: the mobile games and the PC game; 小游戏: the mini game
        MagicIndicator tabs = activity.findViewById(R.id.search_magic_indicator);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(List.of("综合", "小游戏"), texts(tabs, new ArrayList<>()));
        Fragment games = page(activity, 0);
        assertTrue(games instanceof SearchGameFragment);
        List<String> found = texts(list(games), new ArrayList<>());
        // The keyword hits two mobile games and the PC edition on the combined tab, and a game
        // without the keyword stays out.
        assertTrue(found.toString(), found.contains("星海远征") && found.contains("星海棋局") && found.contains("星海远征 PC版"));
        assertTrue(found.toString(), !found.contains("方块农场"));
        Fragment mini = page(activity, 1);
        assertTrue(mini instanceof SearchMiniGameFragment);
        assertTrue(texts(list(mini), new ArrayList<>()).contains("星海消消乐"));
        // The search is the only entry, since @Before blanked the history.
        assertEquals("星海", history(activity));

        // clearing the box shows the history again
        activity.findViewById(R.id.clear_search_content_img).performClick();
        TagFlowLayout tags = activity.findViewById(R.id.id_flowlayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
        // The history tags show exactly the one stored keyword.
        assertEquals(List.of("星海"), texts(tags, new ArrayList<>()));

        // an empty box searches its hint, the word the search page was opened with
        search(activity, "");
        // The empty box is filled with the hint, its games come back, and the hint goes to the
        // front of the history ahead of 星海.
        assertEquals("龙城传说", ((EditText) activity.findViewById(R.id.search_et)).getText().toString());
        assertTrue(texts(list(page(activity, 0)), new ArrayList<>()).contains("龙城传说"));
        assertEquals("龙城传说,星海", history(activity));
    }

    @Test
    public void searchWithoutHitShowsEmptyPage() throws Exception {
        // Opened with no hint.
        SearchActivity activity = open(null);
        search(activity, "不存在的游戏");
        // No hits shows the empty layout together with the default layout and hides the history,
        // but the keyword is still recorded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchEmptyLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_default_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals("不存在的游戏", history(activity));
    }

    @Test
    public void historyKeepsTenNewestFirst() throws Exception {
        // Seeds a full history of ten entries, newest first.
        SPUtils.put(RuntimeEnvironment.getApplication(), "search_history", "game_search_history", "a0,a1,a2,a3,a4,a5,a6,a7,a8,a9");
        SearchActivity activity = open(null);
        // a term searched again moves to the front
        search(activity, "a5");
        // a5 moves from index 5 to the front, the others keep their order, and the length stays
        // ten.
        assertEquals("a5,a0,a1,a2,a3,a4,a6,a7,a8,a9", history(activity));
        // a new one pushes out the oldest
        search(activity, "b");
        // b is new: it is prepended, and a9, which would be the eleventh, is dropped.
        assertEquals("b,a5,a0,a1,a2,a3,a4,a6,a7,a8", history(activity));
    }

    @Test
    public void historyKeepsTheKeywordAsTyped() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "search_history", "game_search_history", "a0,a1");
        SearchActivity activity = open(null);
        // The inner space is kept as typed, not trimmed and not split into two entries.
        search(activity, "星海 远征");
        assertEquals("星海 远征,a0,a1", history(activity));
    }
}
