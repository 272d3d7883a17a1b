/*
 * Presenter for the article detail screen. Each public method sends one request to default_service
 * through RxPresenter's helpers and routes the answer to one View2 callback. Both reply methods
 * share sendReply, which fills author and target fields into the saved record before handing it to
 * the view. Deletes choose between removing a comment and removing a reply by parentPosition. The
 * six like and favourite requests ignore their success result.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.ArticleDetailContract;

public class ArticleDetailPresenter extends RxPresenter<ArticleDetailContract.View2> implements ArticleDetailContract.Presenter {

    /**
     * The account singleton is captured at construction; the nickname is read from its current
     * session each time a reply succeeds.
     */
    private AccountApiImpl accountApi = AccountApiImpl.getInstance();

    @Override
    public void getArticleDetail(int id, String uid) {
        request(api("default_service").getArticleDetail(id, uid), this::showArticleDetail, false);
    }

    private void showArticleDetail(ArticleDetailRsp rsp) {
        view.showArticleDetail(rsp);
    }

    @Override
    public void getCommentList(int articleId, String uid, int size, int current, String type) {
        // size and current are accepted but not sent, so every call fetches the same list.
        request(api("default_service").listComments(articleId, uid, type), this::showComments, false);
    }

    private void showComments(CommentRsp rsp) {
        view.showComments(rsp);
    }

    @Override
    public void replyToComment(int articleId, String uid, String content, int commentId, String replyUid, String token, int position, String replyName, String gameName) {
        CommentRsp.RecordsBean.ReplyListBean replyTo = new CommentRsp.RecordsBean.ReplyListBean();
        replyTo.authorUid = replyUid;
        replyTo.authorUname = replyName;
        sendReply(articleId, uid, content, commentId, replyUid, token, position, replyTo, gameName);
    }

    @Override
    public void replyToReply(int articleId, String uid, String content, int commentId, String replyUid, String token, int commentPosition, CommentRsp.RecordsBean.ReplyListBean reply, String gameName) {
        // reply is the reply being answered, and commentPosition is the index of its parent
        // comment; the view uses that index to place the new reply.
        sendReply(articleId, uid, content, commentId, replyUid, token, commentPosition, reply, gameName);
    }

    private void sendReply(int articleId, String uid, String content, int commentId, String replyUid, String token, int position, CommentRsp.RecordsBean.ReplyListBean replyListBean, String gameName) {
        // showMessage is off; the callbacks below handle success, other response states and
        // errors.
        RequestOptions<CommentRsp.RecordsBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.dataCallback = responseBody -> onReplySent(uid, content, replyListBean, position, responseBody);
        // Other response states toast the message and pass the code to UserSession for its
        // auth-error handling.
        options.otherStateListener = ArticleDetailPresenter::handleReplyState;
        options.errorCallback = ToastHelper::showToast;
        // position and replyListBean are not sent; they are kept only for onReplySent to use on
        // success.
        executeRequestAndCheck(api("default_service").saveComment(articleId, uid, content, "", commentId, replyUid, token, "ARTICLE", gameName), options);
    }

    /**
     * Fills the saved record with fields the view needs before showing it. The nickname comes from
     * the account session that is current when the reply succeeds. Both author and authorUid are
     * set to uid, and content is the local text that was sent. The reply-target fields are copied
     * from replyListBean.
     */
    private void onReplySent(String uid, String content, CommentRsp.RecordsBean.ReplyListBean replyListBean, int position, CommentRsp.RecordsBean responseBody) {
        responseBody.authorUname = accountApi.getCurSession().nickName;
        responseBody.author = uid;
        responseBody.authorUid = uid;
        responseBody.content = content;
        responseBody.reply = replyListBean.author;
        responseBody.replyUid = replyListBean.authorUid;
        responseBody.replyUname = replyListBean.authorUname;

        // The record is complete by this point, so the view gets a reply it can show at once.
        view.addReply(responseBody, position);
    }

    /**
     * Static because it uses no presenter state.
     */
    private static void handleReplyState(String code, String msg) {
        ToastHelper.showToast(msg);
        UserSession.getInstance().handleAuthError(code, msg);
    }

    @Override
    public void deleteComment(String commentId, String uid, String token, int position, int type, int parentPosition) {
        // Positions are captured for the callback; only commentId, uid and token go to the server.
        request(api("default_service").deleteComment(commentId, uid, token), () -> onCommentDeleted(position, parentPosition), false);
    }

    private void onCommentDeleted(int position, int parentPosition) {
        // Example: position 3 with parentPosition -1 removes top-level comment 3 through
        // showLikeState. Position 3 with parentPosition 2 removes reply 3 of comment 2.
        if (parentPosition == -1) {
            view.showLikeState(position);
        } else {
            view.removeReply(position, parentPosition);
        }
    }

    // The screen shows a like or favourite at once; nothing further to do once these requests succeed
    @Override
    public void thumbUpComment(int commentId, String uid, String token) {
        request(api("default_service").thumbUpComment(commentId, uid, token), ArticleDetailPresenter::onDone, false);
    }

    @Override
    public void cancelThumbUpComment(int commentId, String uid, String token) {
        request(api("default_service").cancelThumbUpComment(commentId, uid, token), ArticleDetailPresenter::onDone, false);
    }

    @Override
    public void thumbUpArticle(int articleId, String uid, String token) {
        request(api("default_service").thumbUpArticle(articleId, uid, token), ArticleDetailPresenter::onDone, false);
    }

    @Override
    public void cancelThumbUpArticle(int articleId, String uid, String token) {
        request(api("default_service").cancelThumbUpArticle(articleId, uid, token), ArticleDetailPresenter::onDone, false);
    }

    @Override
    public void favoriteArticle(int articleId, String uid, String token) {
        request(api("default_service").favoriteArticle(articleId, uid, token), ArticleDetailPresenter::onDone, false);
    }

    @Override
    public void cancelFavoriteArticle(int articleId, String uid, String token) {
        request(api("default_service").cancelFavoriteArticle(articleId, uid, token), ArticleDetailPresenter::onDone, false);
    }

    /**
     * No-op success callback shared by the six like and favourite requests.
     */
    private static void onDone() {
    }
}
