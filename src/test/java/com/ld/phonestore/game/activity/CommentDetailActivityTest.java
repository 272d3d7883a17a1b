/*
 * Signs in, opens a game's comments tab, and opens one comment's own page from its row. It then
 * posts two replies through the comment dialog and switches the reply sort both ways. After
 * destroying that page, it checks that the row back on the detail page counts both replies. The
 * helpers poll while idling the main looper, lay the window out at a fixed 720x1280 size so lists
 * bind their rows, and read the visible TextViews with a given id in depth-first order. setUp must
 * finish the SDK's init before ApplicationUtils.init and the sign-in run.
 */
package com.ld.phonestore.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import androidx.viewpager2.widget.ViewPager2;

import com.ld.backend.Backend;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.mine.MineScreens;
import com.ld.projectcore.LdGameModel;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A comment's page, opened from its row in the game's comments: a reply posted there is listed, counted, and handed
 * back to the comments list when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started before any test, so the app's requests reach it.
        Backend.start();
    }

    /** Ends the sign-in, so that a later test starts signed out. */
    @After
    public void signOut() {
        AccountApiImpl.getInstance().logoutPage(2);
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, which is about five seconds. It returns quietly on
        // timeout, so the assertion that follows is the one that reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each round runs the main looper's queued work, so that posted responses and UI
            // updates land.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The exact measure and layout make RecyclerViews create and bind their rows. If the container
     * id is absent, the result is an empty list.
     */
    private static List<String> texts(Activity activity, int within, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        View from = activity.findViewById(within);
        if (from != null) collect(from, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A view that is not visible is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Unlike collect, find still descends into hidden groups. Only the matched view itself must be
     * visible, and the first match in depth-first order wins.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void send(String text) {
        // Relies on the preceding tap having opened the comment dialog as the latest dialog. The
        // assertion fails if that dialog has already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_commentary)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private static Application setUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The account manager needs the context before initSdks runs.
        AccountMgr.getInstance().setContext(app);
        AppInitializer.initSdks(app);
        // ApplicationUtils.init waits until the account SDK reports that it is initialised.
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        ApplicationUtils.init(app, new LdGameModel());
        return app;
    }

    /** The game's detail page on its comments tab, once they are listed. */
    private static GameDetailActivityV2 commentsOf(Application app, int gameId, int count) throws InterruptedException {
        GameHelper.jumpDetailsActivity(app, gameId);
        // The intent that GameHelper fired is taken from the shadow and used to build the
        // activity, so the page receives its extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        GameDetailActivityV2 detail = Robolectric.buildActivity(GameDetailActivityV2.class, started).setup().get();
        // Two pager pages mean that the comments tab has been added.
        waitFor(() -> ((ViewPager2) detail.findViewById(R.id.viewPager)).getAdapter().getItemCount() == 2);
        ((ViewPager2) detail.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Waits until exactly count comment texts show in the tab's container.
        waitFor(() -> texts(detail, R.id.flContainer, R.id.tvContent).size() == count);
        return detail;
    }

    @Test
    public void aReplyIsListedCountedAndHandedBackToTheComments() throws Exception {
        Application app = setUp();
        // Both callbacks are ignored; the login is awaited through isLoggedIn instead.
        UserSession.getInstance().loginByAccount(app, "demo", "demo1234", ok -> { }, ok -> { });
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        // a game id of 0 opens nothing
        GameHelper.jumpDetailsActivity(app, 0);
        // No activity is recorded for game id 0.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Game 1005 is expected to list exactly one comment.
        GameDetailActivityV2 detail = commentsOf(app, 1005, 1);
        // The row's reply count reads "0" before any reply is posted.
        assertEquals(List.of("0"), texts(detail, R.id.flContainer, R.id.tvComment));

        // the row's reply button opens the comment's own page
        find(detail.findViewById(R.id.flContainer), R.id.llComment).performClick();
        // The comment page is started from the detail activity, so the intent sits on the detail's
        // shadow rather than the application's.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept so that the page can be taken through pause, stop and destroy at
        // the end.
        ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class, started).setup();
        CommentDetailActivity page = controller.get();
        // A single tvName in the list means the head comment has been bound.
        waitFor(() -> texts(page, R.id.rv, R.id.tvName).size() == 1);
        // the comment heads the page, with no replies yet
        assertEquals("落子无悔，很考验布局。", texts(page, R.id.rv, R.id.tvContent).get(0));
        assertEquals("0", ((TextView) page.findViewById(R.id.tvCommentNum)).getText().toString());

        // This tap opens the comment dialog that send fills in.
        page.findViewById(R.id.tvComment).performClick();
        send("中盘那步妙手学到了");
        // The head comment plus one reply gives two content texts.
        waitFor(() -> texts(page, R.id.rv, R.id.tvContent).size() == 2);
        assertEquals(List.of("落子无悔，很考验布局。", "中盘那步妙手学到了"), texts(page, R.id.rv, R.id.tvContent));
        assertEquals("1", ((TextView) page.findViewById(R.id.tvCommentNum)).getText().toString());

        // a second reply heads the replies, newest first; the sort's other order lists them oldest first, and back
        MineScreens.tap(page.getWindow().getDecorView(), "写下你的想法...");
        send("收官也很精彩");
        List<String> newest = List.of("落子无悔，很考验布局。", "收官也很精彩", "中盘那步妙手学到了");
        List<String> oldest = List.of("落子无悔，很考验布局。", "中盘那步妙手学到了", "收官也很精彩");
        waitFor(() -> texts(page, R.id.rv, R.id.tvContent).equals(newest));
        // Asserted again because waitFor does not fail on its own.
        assertEquals(newest, texts(page, R.id.rv, R.id.tvContent));
        // The first tap hits the label of the current order and the second picks the other order.
        // The reverse pair at the next step switches back.
        MineScreens.tap(page.getWindow().getDecorView(), "最新回复");
        MineScreens.tap(page.getWindow().getDecorView(), "最早回复");
        waitFor(() -> texts(page, R.id.rv, R.id.tvContent).equals(oldest));
        assertEquals(oldest, texts(page, R.id.rv, R.id.tvContent));
        MineScreens.tap(page.getWindow().getDecorView(), "最早回复");
        MineScreens.tap(page.getWindow().getDecorView(), "最新回复");
        waitFor(() -> texts(page, R.id.rv, R.id.tvContent).equals(newest));
        assertEquals(newest, texts(page, R.id.rv, R.id.tvContent));

        // closing the page hands the comment back: its row now counts the two replies
        controller.pause().stop().destroy();
        // Once the page is destroyed, the detail page's single row must read "2".
        waitFor(() -> texts(detail, R.id.flContainer, R.id.tvComment).equals(List.of("2")));
        assertEquals(List.of("2"), texts(detail, R.id.flContainer, R.id.tvComment));
    }
}
