/*
 * Drives DetailFragment inside CommonActivity through MineScreens, against the Backend that
 * MineScreens.signIn returns. openArticle builds the page's arguments and waits until the title
 * loads, so each test starts on a loaded page. The first test likes the article and comments on
 * it, then replies, and waits on Backend log counts before each later visit so that visit reads
 * what the backend kept. The second test fetches the WebView's loaded page over OkHttp, resolves
 * its first image against the page URL, and calls the page's JavaScript bridge to reach
 * LookPhotoActivity. After each test, every screen is closed and the session signed out.
 */
package com.ld.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ld.LaunchApp;
import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.commonui.EditCommentFragment;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.fragment.NewYunPhoneFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The article page: a like is kept by the backend and shown again on the next visit; a comment written on the comment
 * page is listed, and a reply to it, with their writer's name on the next visit; the body is the server's page, whose
 * pictures open the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    @After
    public void close() {
        // Screens are closed before signing out, so no open page is left holding the session.
        MineScreens.closeAll();
        WelfareTestSupport.signOut();
    }

    @Test
    public void likeIsKeptAndAWrittenCommentIsListed() throws Exception {
        Backend backend = MineScreens.signIn();
        // The thumbup log count is taken before the click. The wait below can then only end on a
        // new POST, not an earlier one.
        long liked = MineScreens.logged(backend, "POST /api/rest/content/article/action/thumbup");
        CommonActivity page = openArticle(304);
        TextView likes = page.findViewById(R.id.zan);
        // Article 304 starts at 9 likes. The click shows 10 at once, before the backend has
        // answered.
        assertEquals("9", likes.getText().toString());

        page.findViewById(R.id.rl_zan).performClick();
        assertEquals("10", likes.getText().toString());
        // The next visit must read the count the backend stored, so it waits until a new thumbup
        // POST appears in the log.
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "POST /api/rest/content/article/action/thumbup") > liked);
        // the next visit shows the liked article as the backend keeps it
        assertEquals("10", ((TextView) openArticle(304).findViewById(R.id.zan)).getText().toString());

        // 写评论…: the comment page, for a result
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(page.getWindow().getDecorView(), "写评论…"));
        // The comment page is an activity carrying EditCommentFragment in its fragmentClassName
        // extra. The test opens that intent itself.
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditCommentFragment.class.getName(), editor.getStringExtra("fragmentClassName"));
        CommonActivity edit = MineScreens.open(editor);
        ((TextView) edit.findViewById(R.id.edit_content)).setText("多开演示很清楚");
        // Pending main-thread work after setText runs before the send button is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        edit.findViewById(R.id.tv_right).performClick();
        // The editor finishes once sending is done, which marks the comment as written.
        MineScreens.idleUntil(edit::isFinishing);
        // The result is not delivered by itself, so RESULT_OK is handed to the article page. The
        // page then lists the new comment, as the wait below shows.
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, null);
        RecyclerView comments = page.findViewById(R.id.rcy_detail);
        MineScreens.idleUntil(() -> comments.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("多开演示很清楚"), MineScreens.texts(comments, R.id.content));

        // 回复 on the comment: the reply dialog
        long written = MineScreens.logged(backend, "comment ");
        comments.getChildAt(0).findViewById(R.id.reply).performClick();
        // The reply box is the most recently shown dialog.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.et_commentary)).setText("已经学会了");
        reply.findViewById(R.id.tv_send).performClick();
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "comment ") > written);
        // the next visit names the writer of the comment and of its reply
        String name = AccountApiImpl.getInstance().getCurSession().nickName;
        RecyclerView listed = openArticle(304).findViewById(R.id.rcy_detail);
        MineScreens.idleUntil(() -> listed.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(name), MineScreens.texts(listed, R.id.nickname));
        RecyclerView replies = listed.getChildAt(0).findViewById(R.id.item_comment);
        // A reply is listed under its comment as "name: text".
        assertEquals(Arrays.asList(name + ": 已经学会了"), MineScreens.texts(replies, R.id.content));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBodyIsTheServersPageAndItsPictureOpensTheViewer() throws Exception {
        LaunchApp.trust(MineScreens.signIn());
        // Article 302 has its own title, so the two-argument openArticle checks it.
        CommonActivity page = openArticle(302, "新手教程：三步开启你的云手机");
        WebView web = webView(page.getWindow().getDecorView());
        // The shadow WebView only records the URL it was given. The page's HTML is fetched
        // separately so the test can read it.
        String url = shadowOf(web).getLastLoadedUrl();
        String html = fetch(url).body().string();
        assertTrue(html, html.contains("1. 登录账号；2. 购买或领取云手机；3. 点击进入即可使用。"));
        // the page's script hands a tapped picture to the page's bridge, which opens the viewer at it
        assertTrue(html.contains("window.imagelistner.openImage(this.src)"));
        // Takes the first img tag's double-quoted src.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
        assertTrue(img.find());
        // The src is resolved against the page URL. A relative src such as "img/1.png" then
        // becomes a full URL in the page's directory.
        String picture = HttpUrl.get(url).resolve(img.group(1)).toString();
        ((DetailFragment.ArticleImageBridge) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(picture);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given exactly one path, the resolved picture.
        assertEquals(Arrays.asList(picture), Arrays.asList(viewer.getStringArrayExtra(LookPhotoActivity.EXTRA_PHOTO_PATH)));
        // the viewer draws the server's picture
        ViewPager pages = Robolectric.buildActivity(LookPhotoActivity.class, viewer).setup().visible().get().findViewById(R.id.vp_look_photo);
        // Waits until the pager has its single page and that page's ImageView shows the picture.
        WelfareTestSupport.waitFor(() -> pages.getChildCount() == 1 && WelfareTestSupport.showsThePicture((ImageView) pages.getChildAt(0)));
        assertTrue(WelfareTestSupport.showsThePicture((ImageView) pages.getChildAt(0)));
    }

    /**
     * Depth-first search that returns the first WebView under view, or null. The loop condition
     * stops at any view that is not a ViewGroup.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Response fetch(String url) throws java.io.IOException {
        // A new client makes one synchronous call. The caller reads the body.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    private static CommonActivity openArticle(int id) {
        // Article 304 is the one titled for the one-argument case.
        return openArticle(id, "视频：云手机多开演示");
    }

    /** The article page as the discover tab opens it (id, type 1). */
    private static CommonActivity openArticle(int id, String titled) {
        // The page takes the article id, and type 1 as the discover tab passes it.
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", 1);
        CommonActivity page = MineScreens.open(DetailFragment.class, args);
        TextView title = page.findViewById(R.id.title);
        // The title stays empty until the article loads, so a non-empty title marks the page as
        // ready.
        MineScreens.idleUntil(() -> title.getText().length() > 0);
        assertEquals(titled, title.getText().toString());
        return page;
    }
}
