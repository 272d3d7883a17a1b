/*
 * Exercises the game-centre screens under Robolectric against the backend's fixed catalogue. Each
 * test signs in as demo first and signs out afterwards. open hosts a page in CommonActivity by its
 * fragment class name. texts turns a screen into one string: the text of each non-empty TextView
 * in view order, each followed by '|'. Lists fill from network calls, so each check first waits
 * with WelfareTestSupport.waitFor until the expected text appears. The search tests reuse texts.
 */
package com.ld.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.LaunchApp;
import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.router.RouterHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.WelfareTestSupport;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older game centre against the stand-in's catalogue: the home's banner and lists, the recommend page's header, the new games
 * and a reservation, a refused reservation, a game's info.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @Before
    public void start() throws InterruptedException {
        WelfareTestSupport.start("demo", "demo1234");
    }

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    /**
     * Only the page's class name goes into the intent, under fragmentClassName, so the passed
     * instance matters only for its class. setup and visible take the activity through resume and
     * attach its window, so views get laid out.
     */
    private static CommonActivity open(Fragment page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", page.getClass().getName());
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
    }

    /** The texts a view shows, its children's included (a row's empty texts left out). */
    public static String texts(View view) {
        // Walks the tree depth-first, a parent before its children, and checks no visibility, so
        // hidden texts are included too. A row titled 星海远征 with the subtitle 驾驶星舰探索未知星域 yields
        // 星海远征|驾驶星舰探索未知星域|.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).length() > 0) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void homeListsTheRecommendedGamesByCategory() throws Exception {
        CommonActivity activity = open(RouteNavigator.getRecommendOneFragment());
        RecyclerView list = activity.findViewById(R.id.rcy_recommend);
        // the banner: the server's card for the game home, which opens its game
        RecyclerView banner = activity.findViewById(R.id.rcy_banner);
        // The banner fills once its request returns; exactly one card is expected.
        WelfareTestSupport.waitFor(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewGameDetailsActivity.class.getName(), card.getComponent().getClassName());
        // The card opens game 6668, the id that the reservation test below logs for 龙城战歌.
        assertEquals(6668, card.getIntExtra("id", 0));
        // today's game first, then a section a category with its games
        WelfareTestSupport.waitFor(() -> texts(list).contains("驾驶星舰探索未知星域"));
        // texts(list) is the assertion's message, so a failure prints what the list showed.
        assertTrue(texts(list), texts(list).startsWith("星海远征|驾驶星舰探索未知星域|"));
        // A RecyclerView only lays out rows near its visible area, so the test scrolls to bring
        // later sections into being before reading them.
        list.scrollToPosition(2);
        WelfareTestSupport.waitFor(() -> texts(list).contains("幻境奇缘"));
        // A section reads as its category, the 更多 link, then its games, so 星海远征 is the first game
        // under 角色扮演.
        assertTrue(texts(list), texts(list).contains("角色扮演|更多|星海远征|"));
        // The last item is the 策略 section.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        WelfareTestSupport.waitFor(() -> texts(list).contains("龙城战歌"));
        assertTrue(texts(list), texts(list).contains("策略|更多|龙城战歌|"));

        // a section's 更多 lists all its category's games
        list.scrollToPosition(2);
        WelfareTestSupport.waitFor(() -> texts(list).contains("角色扮演|更多|"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the attached row whose texts start with 角色扮演| gets its 更多 tapped.
            if (texts(list.getChildAt(i)).startsWith("角色扮演|")) list.getChildAt(i).findViewById(R.id.more).performClick();
        }
        Intent more = shadowOf(activity).getNextStartedActivity();
        // The started intent is built into a second CommonActivity, as the system would open it.
        CommonActivity category = Robolectric.buildActivity(CommonActivity.class, more).setup().visible().get();
        RecyclerView games = category.findViewById(R.id.recycleView);
        WelfareTestSupport.waitFor(() -> texts(games).contains("月影传说"));
        // The category page holds only its own games: 星海远征 and 幻境奇缘, but not 龙城战歌, which belongs
        // to 策略.
        assertTrue(texts(games), texts(games).startsWith("星海远征|驾驶星舰探索未知星域|") && texts(games).contains("幻境奇缘|") && !texts(games).contains("龙城战歌"));
    }

    @Test
    public void theRecommendPageHeadsItsListWithTheHomesCards() throws Exception {
        CommonActivity activity = open(RouterHelper.toRecommend());
        // the server's one card for the home, in the header's banner row
        WelfareTestSupport.waitFor(() -> activity.findViewById(R.id.rcy_banner) != null
                && ((RecyclerView) activity.findViewById(R.id.rcy_banner)).getChildCount() == 1);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcy_banner)).getChildCount());
    }

    @Test
    public void newGamesListsTheGamesToCome() throws Exception {
        CommonActivity activity = open(RouteNavigator.getNewGameFragment());
        RecyclerView list = activity.findViewById(R.id.rcy_newGame);
        WelfareTestSupport.waitFor(() -> texts(list).contains("月影传说"));
        String shown = texts(list);
        // Only the two upcoming games are in the adapter; 星海远征, already out, is left out.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // A row reads as its subtitle, name, reservation count, then the 预约 button.
        assertTrue(shown, shown.contains("攻城略地的三国策略|龙城战歌|1280预约|预约|") && !shown.contains("星海远征"));

        // 预约 on 龙城战歌: the server keeps it, and the reopened list shows it reserved and counted
        Backend backend = Backend.start();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("龙城战歌|")) WelfareTestSupport.tap(list.getChildAt(i), "预约");
        }
        WelfareTestSupport.waitFor(() -> MineScreens.logged(backend, "subscribed demo to game 6668") > 0);
        // (the account SDK's list of reservations, which the row reads; a sign-in ending late reloads it from the server)
        WelfareTestSupport.waitFor(() -> AccountApiImpl.getInstance().isBespeak(6668));
        RecyclerView reopened = open(RouteNavigator.getNewGameFragment()).findViewById(R.id.rcy_newGame);
        WelfareTestSupport.waitFor(() -> texts(reopened).contains("月影传说"));
        // Reopened, the count has gone from 1280 to 1281 and the button reads 已预约.
        assertTrue(texts(reopened), texts(reopened).contains("龙城战歌|1281预约|已预约|"));
    }

    @Test
    public void aRefusedReservationLeavesTheGameToReserve() throws Exception {
        CommonActivity activity = open(RouteNavigator.getRecommendOneFragment());
        RecyclerView list = activity.findViewById(R.id.rcy_recommend);
        // the 角色扮演 section's games, 月影传说 still to come out
        WelfareTestSupport.waitFor(() -> texts(list).contains("驾驶星舰探索未知星域"));
        list.scrollToPosition(2);
        WelfareTestSupport.waitFor(() -> texts(list).contains("月影传说|"));
        // The variable stays null if no 月影传说 row is attached, and the next assertion then throws
        // NullPointerException.
        TextView reserve = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each section row holds its own nested rcy_game list; rows without one give null, and
            // the inner loop's condition skips them.
            RecyclerView games = list.getChildAt(i).findViewById(R.id.rcy_game);
            for (int j = 0; games != null && j < games.getChildCount(); j++) {
                if (texts(games.getChildAt(j)).startsWith("月影传说|")) reserve = games.getChildAt(j).findViewById(R.id.reserve);
            }
        }
        assertEquals("预约", reserve.getText().toString());
        // demo's session ends on the server (signed out elsewhere) while the app still holds it: the server refuses
        HttpUrl logout = HttpUrl.get(System.getProperty(Backend.URL_PROPERTY)).newBuilder("account/logout")
                .addQueryParameter("uid", UserSession.getInstance().getUserId())
                .addQueryParameter("token", UserSession.getInstance().getToken()).build();
        // Sent with a separate OkHttpClient and an empty body, outside the app's own client, so
        // the app's session stays as it was; close releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(logout).post(RequestBody.create(new byte[0], null)).build()).execute().close();

        reserve.performClick();
        // no second request while the first runs; refused, the game is still to reserve
        assertFalse(reserve.isEnabled());
        // The lambda needs an effectively final variable, and reserve is reassigned in the loop,
        // hence the copy.
        TextView tapped = reserve;
        WelfareTestSupport.waitFor(tapped::isEnabled);
        // Refused, the label stays 预约 rather than turning to 已预约.
        assertEquals("预约", reserve.getText().toString());
        assertTrue(reserve.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gameInfoShowsTheGameAndOpensItsScreenshots() throws Exception {
        LaunchApp.trust(Backend.start());
        // as a push's or a web page's game id opens it
        RouteNavigator.openGameDetail(6666);
        // No activity exists yet in this test, so the intent comes from the application's shadow
        // and is built into NewGameDetailsActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NewGameDetailsActivity.class, started).setup().visible().get();
        TextView name = activity.findViewById(R.id.game_name);
        // The about view can be missing until the game's data arrives, so the wait checks for it
        // before the fields are read.
        WelfareTestSupport.waitFor(() -> activity.findViewById(R.id.about) != null);
        assertEquals("星海远征", name.getText().toString());
        // trim drops whitespace around the description, so only the text itself is compared.
        assertEquals("星海远征是一款太空探索角色扮演游戏。", ((TextView) activity.findViewById(R.id.about)).getText().toString().trim());
        assertEquals("版本号:2.3.1", ((TextView) activity.findViewById(R.id.code)).getText().toString());
        RecyclerView shots = activity.findViewById(R.id.rcy_img);
        assertEquals(2, shots.getAdapter().getItemCount());
        // A RecyclerView makes no child rows until it is measured and laid out; a 600 by 400
        // layout gives it room for its first rows, so getChildAt returns them.
        shots.measure(0, 0);
        shots.layout(0, 0, 600, 400);
        // the screenshots are the server's pictures
        WelfareTestSupport.waitFor(() -> WelfareTestSupport.showsThePicture(shots.getChildAt(0).findViewById(R.id.img)));
        assertTrue(WelfareTestSupport.showsThePicture(shots.getChildAt(0).findViewById(R.id.img)));
        shots.getChildAt(1).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // Tapping the second shot opens the viewer at index 1.
        assertEquals(1, photo.getIntExtra(LookPhotoActivity.EXTRA_POSITION, -1));
        String[] paths = photo.getStringArrayExtra(LookPhotoActivity.EXTRA_PHOTO_PATH);
        // The check needs exactly two paths, with the second ending in the path of the second
        // screenshot.
        assertTrue(paths[1], paths.length == 2 && paths[1].endsWith("/recommend/shot/xinghai_2.png"));
    }
}
