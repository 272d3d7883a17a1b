/*
 * Posts comments through EditCommentFragment, opened in CommonActivity with an article id and type
 * "article". Each test types into edit_content and clicks the title bar's right action, tv_right.
 * The success test waits for the page to finish, then fetches the article's comments from the
 * backend service and binds them to a hand-built CommentAdapter1 list to check that the new
 * comment is its only row. The refusal test checks the toast text and that the page stays open.
 */
package com.ld.projectcore.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The comment page posts to the backend, and the article's comment list shows the new comment. */
@RunWith(RobolectricTestRunner.class)
public class EditCommentFragmentTest {

    @Test
    public void postedCommentIsListedUnderTheArticle() throws Exception {
        SignedInApp.start();
        CommonActivity page = openCommentPage(302);
        assertEquals("发表", ((TextView) page.findViewById(R.id.tv_right)).getText().toString());

        post(page, "这篇攻略写得很详细，谢谢分享");
        // waitFor returns when the page starts finishing or after 15 seconds, so the assertion
        // that follows is what reports a page that never closed.
        SignedInApp.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        // the list the article page loads, shown by its comment adapter
        CommentRsp comments = ApiClientManager.getInstance().createService("default_service")
                .listComments(302, UserSession.getInstance().getUserId(), "article").blockingFirst().data;
        // The list is built by hand and given an exact 720×1280 measure and layout, because a
        // RecyclerView creates its rows only during layout; without that, getChildCount would stay
        // 0.
        CommentAdapter1 adapter = new CommentAdapter1();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        adapter.setNewData(comments.records);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Exactly one row means article 302 holds only the comment posted above.
        assertEquals(1, list.getChildCount());
        assertEquals("这篇攻略写得很详细，谢谢分享", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void commentOfPunctuationMarksOnlyIsRefused() throws Exception {
        SignedInApp.start();
        CommonActivity page = openCommentPage(303);
        post(page, "!!!...???");
        assertEquals("不能发表纯标点符号的评论", SignedInApp.toast());
        assertFalse(page.isFinishing());
    }

    private static CommonActivity openCommentPage(int articleId) {
        Bundle args = new Bundle();
        args.putInt("id", articleId);
        args.putString("type", "article");
        return SignedInApp.open("发表评论", EditCommentFragment.class, args);
    }

    /**
     * The text is set first, and the main looper is advanced by one second so that work scheduled
     * by the text change within that second runs before the click. The idle after the click runs
     * what the click posted.
     */
    private static void post(CommonActivity page, String text) {
        ((TextView) page.findViewById(R.id.edit_content)).setText(text);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
    }
}
