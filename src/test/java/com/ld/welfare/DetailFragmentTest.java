package com.ld.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.commonui.EditCommentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The article page: a like is kept by the backend and shown again on the next visit; a comment written on the comment page is listed. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    @After
    public void close() {
        MineScreens.closeAll();
        WelfareTestSupport.signOut();
    }

    @Test
    public void likeIsKeptAndAWrittenCommentIsListed() {
        Backend backend = MineScreens.signIn();
        long liked = MineScreens.logged(backend, "POST /api/rest/content/article/action/thumbup");
        CommonActivity page = openArticle(304);
        TextView likes = page.findViewById(R.id.zan);
        assertEquals("9", likes.getText().toString());

        page.findViewById(R.id.rl_zan).performClick();
        assertEquals("10", likes.getText().toString());
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "POST /api/rest/content/article/action/thumbup") > liked);
        // the next visit shows the liked article as the backend keeps it
        assertEquals("10", ((TextView) openArticle(304).findViewById(R.id.zan)).getText().toString());

        // 评论: the comment page, for a result
        page.findViewById(R.id.btn_comment).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditCommentFragment.class.getName(), editor.getStringExtra("fragmentClassName"));
        CommonActivity edit = MineScreens.open(editor);
        ((TextView) edit.findViewById(R.id.edit_content)).setText("多开演示很清楚");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        edit.findViewById(R.id.tv_right).performClick();
        MineScreens.idleUntil(edit::isFinishing);
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, null);
        RecyclerView comments = page.findViewById(R.id.rcy_detail);
        MineScreens.idleUntil(() -> comments.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("多开演示很清楚"), MineScreens.texts(comments, R.id.content));
    }

    /** The article page as the discover tab opens it (id, type 1). */
    private static CommonActivity openArticle(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", 1);
        CommonActivity page = MineScreens.open(DetailFragment.class, args);
        TextView title = page.findViewById(R.id.title);
        MineScreens.idleUntil(() -> title.getText().length() > 0);
        assertEquals("视频：云手机多开演示", title.getText().toString());
        return page;
    }
}
