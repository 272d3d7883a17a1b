/*
 * Drives the game detail page, opened through GameHelper's intent, against the backend started for
 * the class. It covers the information list, the comments tab and posting, related games, gifts,
 * big-event and game subscriptions, likes, the activity list and the cloud-play entry. Every test
 * signs in first, and later requests go to the same backend, so state stored there carries over
 * between tests and between reopened pages. Helpers lay the window out at a fixed 720x1280 size so
 * lists bind their rows, poll while idling the main looper, and read visible TextViews by id in
 * depth-first order. Views added on top of the window, such as the gift panel and the activity
 * dialog, are taken as the decor view's last child.
 */
package com.ld.phonestore.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.backend.Backend;
import com.ld.game.download.DownloadMgr;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.mine.MineScreens;
import com.ld.projectcore.LdGameModel;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A store row's tap (GameHelper) opens the game's detail page on the stand-in backend's game: its information, then
 * its comments tab; a signed-in user's comment and reply are kept by the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityV2Test {

    @BeforeClass
    public static void startBackend() {
        // Started once before any test, so the app's requests reach it.
        Backend.start();
    }

    /** Ends the sign-in, so that a later test starts signed out. */
    @After
    public void signOut() {
        AccountApiImpl.getInstance().logoutPage(2);
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, idling the main looper each round. It returns
        // quietly on timeout, so the assertion after it is what fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An exact 720x1280 measure and layout of the decor view makes the RecyclerViews and
     * ViewPager2 bind their rows.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The texts of the views with this id under root, in screen order. */
    private static List<String> texts(View root, int id) {
        // Order follows collect's depth-first walk by child index.
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, id)) out.add(v.getText().toString());
        return out;
    }

    /**
     * Returns the views themselves, so tests can click them or read them again later.
     */
    private static List<TextView> views(View root, int id) {
        List<TextView> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<TextView> out) {
        // A hidden view hides its whole subtree from the result.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static GameDetailActivityV2 openDetail(Application app, int gameId) throws InterruptedException {
        // GameHelper only fires the intent; the shadow records it so the test can build the
        // activity from it.
        GameHelper.jumpDetailsActivity(app, gameId);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivityV2.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        GameDetailActivityV2 activity = Robolectric.buildActivity(GameDetailActivityV2.class, started).setup().get();
        return activity;
    }

    private static List<String> commentsShown(Activity activity) {
        // Laid out first, so the comments list has bound its rows.
        layout(activity);
        View page = activity.findViewById(R.id.flContainer);
        // An empty list while the container is not there yet, so polling can begin before the
        // comments tab exists.
        return page == null ? new ArrayList<>() : texts(page, R.id.tvContent);
    }

    /** Writes text in the comment dialog the last tap opened and sends it. */
    private static void send(String text) {
        // Relies on the preceding tap having opened the comment dialog as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_commentary)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private static Application signIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The account manager needs the context before initSdks runs.
        AccountMgr.getInstance().setContext(app);
        AppInitializer.initSdks(app);
        // ApplicationUtils.init and the login wait until the SDK reports that it is initialised.
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        ApplicationUtils.init(app, new LdGameModel());
        // The callbacks are ignored; isLoggedIn is polled instead.
        UserSession.getInstance().loginByAccount(app, "demo", "demo1234", ok -> { }, ok -> { });
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        return app;
    }

    @Test
    public void opensTheGamesDetailThenListsCommentsAndShowsAPostedOne() throws Exception {
        Application app = signIn();

        GameDetailActivityV2 activity = openDetail(app, 1003);
        // the information page: the game's name, its one-line intro and its description
        List<String> names = new ArrayList<>();
        // names is cleared on each round, so only the latest reading is kept.
        waitFor(() -> {
            layout(activity);
            names.clear();
            names.addAll(texts(activity.findViewById(R.id.rv), R.id.title_text_id));
            return !names.isEmpty();
        });
        // The first title in the list is the game's name.
        assertEquals("龙城传说", names.get(0));
        assertEquals("经典传奇，重燃热血", texts(activity.findViewById(R.id.rv), R.id.content_text_id).get(0));

        // the comments' answer adds the comments tab with their count
        MagicIndicator indicator = activity.findViewById(R.id.magicIndicator);
        CommonNavigator navigator = (CommonNavigator) indicator.getNavigator();
        // A navigator count of 2 means the comments tab has been added beside the information tab.
        waitFor(() -> navigator.getAdapter().getCount() == 2);
        // The title is compared exactly, including its trailing space.
        assertEquals("评论 2 ", ((TextView) navigator.getPagerTitleView(1)).getText().toString());

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Switched without smooth scrolling, so the comments page is current at once.
        pager.setCurrentItem(1, false);
        waitFor(() -> commentsShown(activity).size() == 2);
        // Two comments in the server's order.
        assertEquals(List.of("攻沙太热闹了！", "三职业平衡做得好。"), commentsShown(activity));

        // a comment written in the host app's comment dialog heads the reloaded list
        activity.findViewById(R.id.imageComment).performClick();
        send("今晚攻沙，速来集合");
        // One more than the two listed means the list has reloaded.
        waitFor(() -> commentsShown(activity).size() == 3);
        // The new comment is first in the reloaded list.
        assertEquals("今晚攻沙，速来集合", commentsShown(activity).get(0));
    }

    @Test
    public void relatedGamesAreTheGamesOfItsTypeAndATapOpensOne() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = openDetail(app, 1003);
        // 相关游戏: the store's games of the detail's first type (传奇), in a module of their own
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The module appears only once the related-games answer has been bound.
        waitFor(() -> {
            layout(activity);
            return MineScreens.find(rv, "相关游戏") != null;
        });
        // The tap is limited to the header's parent, the module itself, because the same game name
        // is also the page's title.
        View related = (View) MineScreens.find(rv, "相关游戏").getParent();
        MineScreens.tap(related, "龙城传说");
        // The related row opens game 1003, the very game this page shows, which is among the games
        // of its own type.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(1003, next.getIntExtra("gameId", 0));
    }

    @Test
    public void aGiftTakenFromTheGiftListKeepsItsCode() throws Exception {
        Application app = signIn();
        GameHelper.jumpDetailsActivity(app, 1001);
        // The controller is kept so the page can be destroyed at the end.
        org.robolectric.android.controller.ActivityController<GameDetailActivityV2> detail =
                Robolectric.buildActivity(GameDetailActivityV2.class, shadowOf(app).getNextStartedActivity()).setup();
        GameDetailActivityV2 activity = detail.get();
        // The decor view is read as a group so that the panel the gift tap adds can be found as
        // its last child.
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        waitFor(() -> {
            layout(activity);
            // A tvPageSize that reads "2" is taken as the sign that the gift row is bound.
            return texts(window, R.id.tvPageSize).contains("2");
        });
        // the gift row opens the game's gifts by kind; the first kind's gift is taken with the account
        activity.findViewById(R.id.layoutGift).performClick();
        // Taken right after the click, so it depends on the panel being added to the window
        // synchronously.
        View gifts = window.getChildAt(window.getChildCount() - 1);
        waitFor(() -> {
            layout(activity);
            return texts(gifts, R.id.tvTitle).contains("新手礼包");
        });
        // The first tvCopy belongs to the first kind's gift.
        TextView take = views(gifts, R.id.tvCopy).get(0);
        assertEquals("领取", take.getText().toString());
        take.performClick();
        // After the take, the row shows the code that the server returned.
        waitFor(() -> texts(gifts, R.id.tvCode).contains("礼包码：XHYZ-7Q2M"));
        // The button turns into a copy button once the code is held.
        assertEquals("复制", views(gifts, R.id.tvCopy).get(0).getText().toString());

        // the store keeps it for the account: taking it again gives the same code
        String[] again = new String[1];
        // A one-slot array lets the callback hand the code back out of the lambda. receiveGift is
        // called directly for gift 501 of game 1001.
        AccountApiImpl.getInstance().receiveGift("501", "1001", "", (code, msg, packageCode) -> again[0] = packageCode);
        waitFor(() -> again[0] != null);
        assertEquals("XHYZ-7Q2M", again[0]);
        // closed, so that its list and dialog leave nothing behind for later tests
        detail.pause().stop().destroy();
        // Runs the callbacks that the destroy queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBigEventIsShownAndItsSubscriptionKept() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = openDetail(app, 1003);
        // the big-event row is bound through its data-binding class (ItemGameBigEventBinding)
        waitFor(() -> {
            layout(activity);
            // The wait ends once the event's text is bound in the list.
            return texts(activity.findViewById(R.id.rv), R.id.content).contains("本周六晚八点，三服同时开战");
        });
        // The first tvBtn in the list is the event's subscribe button.
        TextView subscribe = views(activity.findViewById(R.id.rv), R.id.tvBtn).get(0);
        assertEquals("预约", subscribe.getText().toString());
        // the button takes one tap a second, counted from the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        subscribe.performClick();
        // The label changes once the subscription call has answered.
        waitFor(() -> subscribe.getText().toString().equals("已预约"));
        assertEquals("已预约", subscribe.getText().toString());

        // opened again, the store keeps the account's subscription
        GameDetailActivityV2 again = openDetail(app, 1003);
        // A new activity reads the subscription back from the server.
        waitFor(() -> {
            layout(again);
            return texts(again.findViewById(R.id.rv), R.id.tvBtn).contains("已预约");
        });
        // Exactly one button, and it already shows as subscribed.
        assertEquals(List.of("已预约"), texts(again.findViewById(R.id.rv), R.id.tvBtn));
    }

    /** The label of the detail page's download bar. */
    private static TextView downloadBar(Activity activity) {
        // The label is looked up inside the download bar, so a downloadBtn anywhere else on the
        // page is not picked.
        return ((View) activity.findViewById(R.id.downloadButton)).findViewById(R.id.downloadBtn);
    }

    @Test
    public void aSubscribedGameShowsSoAndCountsTheSubscription() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = openDetail(app, 1005);
        // A label of "立即预约" means game 1005 is not subscribed yet for this account.
        waitFor(() -> downloadBar(activity).getText().toString().equals("立即预约"));
        layout(activity);
        // The header's subscription count starts at 3200.
        assertEquals(List.of("3200"), texts(activity.findViewById(R.id.rv), R.id.tv_reser_num));

        ((View) activity.findViewById(R.id.downloadButton)).findViewById(R.id.flBg).performClick();
        // The label shows subscribed after the tap on the bar's background.
        waitFor(() -> downloadBar(activity).getText().toString().equals("已预约"));
        layout(activity);
        // One tap adds one: 3200 becomes 3201.
        assertEquals(List.of("3201"), texts(activity.findViewById(R.id.rv), R.id.tv_reser_num));

        // opened again, the store counts it and the account's subscription holds
        GameDetailActivityV2 again = openDetail(app, 1005);
        waitFor(() -> downloadBar(again).getText().toString().equals("已预约"));
        layout(again);
        // Reopening the page does not count the subscription again; it stays at 3201.
        assertEquals(List.of("3201"), texts(again.findViewById(R.id.rv), R.id.tv_reser_num));

        // signed in anew, the account's subscriptions come from the store
        AccountApiImpl.getInstance().logoutPage(2);
        // Clearing both the SDK account and UserSession drops any subscriptions held locally.
        UserSession.getInstance().clearSession(app);
        // signIn runs the SDK init and the login again.
        signIn();
        GameDetailActivityV2 later = openDetail(app, 1005);
        waitFor(() -> downloadBar(later).getText().toString().equals("已预约"));
        // The subscribed label can only come from what the server returned after the new sign-in.
        assertEquals("已预约", downloadBar(later).getText().toString());
    }

    @Test
    public void aSubscriptionCountsOnceAfterTheHeaderIsShownAgain() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = openDetail(app, 1005);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // endsWith accepts both the unsubscribed and the subscribed label, since the backend may
        // already hold a subscription from an earlier test.
        waitFor(() -> downloadBar(activity).getText().toString().endsWith("预约"));
        layout(activity);
        // The count is read as it stands, so the check depends only on the change from here.
        int before = Integer.parseInt(texts(rv, R.id.tv_reser_num).get(0));
        // the list is redrawn while the page lives, so its header is bound again
        for (int i = 0; i < 2; i++) {
            // Each notifyDataSetChanged is followed by a layout, so the header is rebound twice.
            rv.getAdapter().notifyDataSetChanged();
            layout(activity);
        }
        // a subscription to the game, as the host app reports one that succeeded
        DownloadMgr.getInstance().updateDataLiveData.setValue(new kotlin.Pair<>(1005, true));
        // The idle delivers the new value to the page's observers.
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        // Exactly one more than before: with before at 3201, the list must read 3202 even though
        // the header was bound three times.
        assertEquals(List.of(String.valueOf(before + 1)), texts(rv, R.id.tv_reser_num));
    }

    /** The comments tab of a game's detail, once it lists this comment. */
    private static GameDetailActivityV2 commentsOf(Application app, int gameId, String comment) throws InterruptedException {
        GameDetailActivityV2 activity = openDetail(app, gameId);
        MagicIndicator indicator = activity.findViewById(R.id.magicIndicator);
        // The comments tab exists only once the navigator counts two tabs.
        waitFor(() -> ((CommonNavigator) indicator.getNavigator()).getAdapter().getCount() == 2);
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The wait is for a given comment to appear rather than a count, since comments posted by
        // other tests may also be listed.
        waitFor(() -> commentsShown(activity).contains(comment));
        return activity;
    }

    /** The comment row that shows this text. */
    private static View commentRow(Activity activity, String comment) {
        // Laid out first, so the comment rows are bound.
        layout(activity);
        for (TextView content : views(activity.findViewById(R.id.flContainer), R.id.tvContent)) {
            if (!content.getText().toString().equals(comment)) continue;
            // Climbs from the content text up to the view whose parent is the RecyclerView, which
            // is the whole row.
            View row = content;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row;
        }
        // null when no row shows the text.
        return null;
    }

    @Test
    public void aLikedCommentStaysLikedWhenOpenedAgain() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = commentsOf(app, 1003, "三职业平衡做得好。");
        View row = commentRow(activity, "三职业平衡做得好。");
        // The comment starts with no likes.
        assertEquals("0", ((TextView) row.findViewById(R.id.tvLike)).getText().toString());
        // the like beside the count
        row.findViewById(R.id.imageLike).performClick();
        // The row is looked up again on every poll, since a rebind may replace the row view.
        waitFor(() -> "1".equals(((TextView) commentRow(activity, "三职业平衡做得好。").findViewById(R.id.tvLike)).getText().toString()));

        // the store keeps it: opened again, the comment counts the like
        GameDetailActivityV2 again = commentsOf(app, 1003, "三职业平衡做得好。");
        // A fresh page shows the like count that the server kept.
        waitFor(() -> "1".equals(((TextView) commentRow(again, "三职业平衡做得好。").findViewById(R.id.tvLike)).getText().toString()));
        assertEquals("1", ((TextView) commentRow(again, "三职业平衡做得好。").findViewById(R.id.tvLike)).getText().toString());
    }

    /**
     * Collects every visible TextView's text, whatever its id, in depth-first order.
     */
    private static void allTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void theActivitiesCountOpensTheGamesWholeActivityList() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = openDetail(app, 1001);
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        // more than three activities: the detail shows the first three and counts them all
        waitFor(() -> {
            layout(activity);
            // The count label appears once the detail has bound its activity module.
            return MineScreens.find(activity.findViewById(R.id.rv), "共4条") != null;
        });
        // Tapping the count opens the whole list on top of the window.
        MineScreens.tap(activity.findViewById(R.id.rv), "共4条");
        // Taken right after the tap, as the view the tap added last to the window.
        View dialog = window.getChildAt(window.getChildCount() - 1);
        List<String> shown = new ArrayList<>();
        // shown is rebuilt on every round from the dialog's current texts.
        waitFor(() -> {
            layout(activity);
            shown.clear();
            allTexts(dialog, shown);
            return shown.contains("新星域开放公告");
        });
        // The list's heading and all four activities are shown, including the fourth, which the
        // detail itself left out.
        assertTrue(shown.toString(), shown.containsAll(List.of("游戏活动", "新版本开服庆典", "冬季登录领礼", "星舰涂装设计大赛", "新星域开放公告")));
    }

    @Test
    public void theCloudPlayEntryOpensTheGamesWebPage() throws Exception {
        Application app = signIn();
        GameDetailActivityV2 activity = openDetail(app, 1001);
        // a game with an H5 page shows 云玩 beside the download bar
        waitFor(() -> {
            layout(activity);
            // The entry shows only once game 1001's detail has been bound.
            return texts(activity.getWindow().getDecorView(), R.id.tvYunContent).contains("云玩");
        });
        assertTrue(texts(activity.getWindow().getDecorView(), R.id.tvYunContent).contains("云玩"));
        // with the game's tools and activities in the detail
        layout(activity);
        List<String> shown = new ArrayList<>();
        allTexts(activity.findViewById(R.id.rv), shown);
        // The tool and the first activities are bound in the same list.
        assertTrue(shown.toString(), shown.containsAll(List.of("自动连点方案", "新版本开服庆典", "冬季登录领礼")));
        // The text view itself may not take clicks, so the code climbs to its first clickable
        // ancestor and taps that.
        View entry = activity.findViewById(R.id.tvYunContent);
        while (!entry.isClickable()) entry = (View) entry.getParent();
        entry.performClick();
        // The tap starts GameWebActivity rather than another detail page.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(GameWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra must carry the game's H5 path for game 1001 with uid 10001.
        assertTrue(web.getStringExtra("common_url"), web.getStringExtra("common_url").contains("/h5game/1001?uid=10001"));
    }
}
