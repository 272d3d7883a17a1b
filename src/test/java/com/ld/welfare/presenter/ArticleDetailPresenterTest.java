/*
 * Runs ArticleDetailPresenter against the backend for one article as the demo user, with the view
 * writing its callbacks into fields: detail and comments hold the latest responses, and events
 * collects action callbacks as readable strings. Each check issues presenter actions and then
 * re-reads server state through detail or comments, which clear the field, request again and wait
 * for the new answer. Doubled like and unlike calls show the count moves by one; the favourite is
 * confirmed through ArticleFeedPresenter's feed, and the reply test posts a comment over raw HTTP,
 * replies to it, and deletes the reply.
 */
package com.ld.welfare.presenter;

import static org.junit.Assert.assertEquals;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.sdk.account.entry.info.Session;
import com.ld.welfare.ArticleDetailContract;
import com.ld.welfare.ArticleFeedContract;
import com.ld.welfare.WelfareTestSupport;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The article detail's presenter (DetailFragment's calls): a like counts once, a favourite shows in the collection, a reply joins its comment. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailPresenterTest {

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    /**
     * Both tests act on this one article, and the favourite check expects it to be the only record
     * the collection feed returns.
     */
    private static final int ARTICLE = 303;
    private ArticleDetailRsp detail;
    private CommentRsp comments;
    /**
     * Filled by view callbacks on the main looper and read by the test in waitFor; Robolectric
     * runs the main looper on the test thread, so both happen on one thread.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void likeCountsOnceAndAFavouriteIsCollected() throws Exception {
        Session s = WelfareTestSupport.start("demo", "demo1234");
        ArticleDetailPresenter presenter = new ArticleDetailPresenter();
        presenter.attachView(view());
        // The starting count is read first so the later assertions are relative to it, whatever
        // likes earlier runs left behind.
        int likes = detail(presenter, s).thumbup;

        // Liked twice in a row: the assertion after the second call expects the count to have
        // risen by exactly one.
        presenter.thumbUpArticle(ARTICLE, s.sessionId, s.sign);
        presenter.thumbUpArticle(ARTICLE, s.sessionId, s.sign);
        assertEquals(likes + 1, detail(presenter, s).thumbup);
        assertEquals(1, detail.isThumbup);
        // Two cancels take the count back to the starting value and not below it.
        presenter.cancelThumbUpArticle(ARTICLE, s.sessionId, s.sign);
        presenter.cancelThumbUpArticle(ARTICLE, s.sessionId, s.sign);
        assertEquals(likes, detail(presenter, s).thumbup);

        presenter.favoriteArticle(ARTICLE, s.sessionId, s.sign);
        assertEquals(1, detail(presenter, s).isFavorite);
        // the collection page (MyCollectFragment's presenter) lists it
        List<ArcitleRsp> feed = new ArrayList<>();
        ArticleFeedPresenter feedPresenter = new ArticleFeedPresenter();
        feedPresenter.attachView(new FeedView(feed));
        feedPresenter.loadArticleFeed(1, 100, false);
        // Ends on the first showArticleFeed callback; only that first response is inspected.
        WelfareTestSupport.waitFor(() -> !feed.isEmpty());
        assertEquals(1, feed.get(0).records.size());
        assertEquals(ARTICLE, feed.get(0).records.get(0).id);
        presenter.cancelFavoriteArticle(ARTICLE, s.sessionId, s.sign);
        assertEquals(0, detail(presenter, s).isFavorite);
    }

    @Test
    public void aReplyShowsUnderItsCommentAndGoesWhenDeleted() throws Exception {
        Session s = WelfareTestSupport.start("demo", "demo1234");
        ArticleDetailPresenter presenter = new ArticleDetailPresenter();
        presenter.attachView(view());
        // the comment itself, as the comment editor posts it
        post("api/rest/content/comment/save?aid=" + ARTICLE + "&author=" + s.sessionId + "&content=" + "%E5%A5%BD%E6%96%87&cid=0&token=" + s.sign + "&type=ARTICLE");
        // Takes the first record as the comment just posted, relying on the list putting it first.
        CommentRsp.RecordsBean comment = comments(presenter, s).records.get(0);
        assertEquals("好文", comment.content);

        // The parent position 0 passed here comes back in the addReply event, hence "at 0" below.
        presenter.replyToComment(ARTICLE, s.sessionId, "同意", comment.id, comment.authorUid, s.sign, 0, comment.authorUname, null);
        WelfareTestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("reply 同意 at 0", events.get(0));
        CommentRsp.RecordsBean.ReplyListBean reply = comments(presenter, s).records.get(0).replyList.get(0);
        assertEquals("同意", reply.content);

        events.clear();
        // The reply is deleted by its id as a string; the removeReply event reports the positions
        // as "0 of 0".
        presenter.deleteComment(String.valueOf(reply.id), s.sessionId, s.sign, 0, 2, 0);
        WelfareTestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("removed reply 0 of 0", events.get(0));
        assertEquals(0, comments(presenter, s).records.get(0).replyList.size());
        // an empty comment is refused
        presenter.replyToComment(ARTICLE, s.sessionId, " ", comment.id, comment.authorUid, s.sign, 0, comment.authorUname, null);
        assertEquals(0, comments(presenter, s).records.get(0).replyList.size());
    }

    /**
     * Builds the URL from the backend.url system property plus path; the response is closed
     * unread, which releases its connection.
     */
    private static void post(String path) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("backend.url") + path)
                .post(RequestBody.create(new byte[0])).build()).execute().close();
    }

    /**
     * Clearing detail before the request means waitFor ends only on the answer to this request,
     * never on one left from an earlier read.
     */
    private ArticleDetailRsp detail(ArticleDetailPresenter presenter, Session s) throws InterruptedException {
        Thread.sleep(200); // the actions before it are under way on the IO threads
        detail = null;
        presenter.getArticleDetail(ARTICLE, s.sessionId);
        WelfareTestSupport.waitFor(() -> detail != null);
        return detail;
    }

    /**
     * Same clear, request and wait pattern as detail, for the article's comment list.
     */
    private CommentRsp comments(ArticleDetailPresenter presenter, Session s) throws InterruptedException {
        Thread.sleep(200);
        comments = null;
        presenter.getCommentList(ARTICLE, s.sessionId, 10, 1, "ARTICLE");
        WelfareTestSupport.waitFor(() -> comments != null);
        return comments;
    }

    /**
     * Each callback either stores its response or appends an event string; showLikeState is
     * recorded as a removed-comment event. The placeholder and dialog callbacks do nothing, and
     * getBaseActivity returns null because no screen exists.
     */
    private ArticleDetailContract.View2 view() {
        return new ArticleDetailContract.View2() {
            @Override public void showLikeState(int position) { events.add("removed comment " + position); }
            @Override public void showArticleDetail(ArticleDetailRsp rsp) { detail = rsp; }
            @Override public void showComments(CommentRsp rsp) { comments = rsp; }
            @Override public void addReply(CommentRsp.RecordsBean item, int parentPosition) { events.add("reply " + item.content + " at " + parentPosition); }
            @Override public void removeReply(int position, int parentPosition) { events.add("removed reply " + position + " of " + parentPosition); }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showErrorViewPlaceHolder(String errorMessage) { }
            @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String message) { }
            @Override public void hideProgressDialogView() { }
            @Override public BaseActivity getBaseActivity() { return null; }
        };
    }

    /**
     * Appends every feed response to the list the test hands in, so that list fills as the
     * presenter answers.
     */
    private static final class FeedView implements ArticleFeedContract.View2 {
        private final List<ArcitleRsp> feed;
        FeedView(List<ArcitleRsp> feed) { this.feed = feed; }
        @Override public void showArticleFeed(ArcitleRsp rsp) { feed.add(rsp); }
        @Override public void showFeedError(String error) { }
        @Override public void showLoadingViewPlaceHolder() { }
        @Override public void showErrorViewPlaceHolder(String errorMessage) { }
        @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
        @Override public void showContentView() { }
        @Override public void showProgressDialogView(String message) { }
        @Override public void hideProgressDialogView() { }
        @Override public BaseActivity getBaseActivity() { return null; }
    }
}
