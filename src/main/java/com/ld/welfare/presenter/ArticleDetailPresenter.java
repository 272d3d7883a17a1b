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
     * session each time a reply or comment succeeds.
     */
    private AccountApiImpl accountApi = AccountApiImpl.getInstance();

    @Override
    public void loadArticleDetail(int type, String id) {
        // Every request here passes false for the shared flag, and no error path updates the view.
        request(api("default_service").getArticleDetail(type, id), this::showArticleDetail, false);
    }

    private void showArticleDetail(ArticleDetailRsp rsp) {
        view.showArticleDetail(rsp);
    }

    @Override
    public void loadComments(int referType, String commentId, int page, int size, String sort) {
        // page and size are accepted but not sent, so every call fetches the same sorted list.
        request(api("default_service").getComments(referType, commentId, sort), this::showComments, false);
    }

    private void showComments(CommentRsp rsp) {
        view.showComments(rsp);
    }

    @Override
    public void sendReply(int referId, String referType, String content, int commentId, String enterpriseId, String appId, int position, CommentRsp.RecordsBean.ReplyListBean replyListBean, String replyTme) {
        RequestOptions<CommentRsp.RecordsBean> options = new RequestOptions<>();
        // showMessage is off, so success stays silent. Errors and other states toast their own
        // text.
        options.showMessage = false;
        options.dataCallback = responseBody -> onReplySent(referType, content, replyListBean,
                position, responseBody);
        options.otherStateListener = ArticleDetailPresenter::handleReplyState;
        options.errorCallback = ToastHelper::showToast;
        // The empty string and "ARTICLE" are fixed here and in sendComment; both go through the
        // same postComment endpoint.
        executeRequestAndCheck(api("default_service").postComment(referId, referType, content, "", commentId, enterpriseId, appId, "ARTICLE", replyTme), options);
    }

    /**
     * Fills in the server response locally so the view can insert it without reloading.
     * replyListBean must be non-null or this throws.
     */
    private void onReplySent(String referType, String content, CommentRsp.RecordsBean.ReplyListBean replyListBean, int position, CommentRsp.RecordsBean responseBody) {
        responseBody.authorUname = accountApi.getCurSession().nickName;
        // author and authorUid are both set to referType, the contract's ObjType argument.
        responseBody.author = referType;
        responseBody.authorUid = referType;
        responseBody.content = content;
        responseBody.reply = replyListBean.author;
        responseBody.replyUid = replyListBean.authorUid;
        responseBody.replyUname = replyListBean.authorUname;

        view.addComment(responseBody, position);
    }

    /**
     * The first argument is the state code, which the session uses to detect an expired login. The
     * message is toasted before that check runs.
     */
    private static void handleReplyState(String s1, String s2) {
        ToastHelper.showToast(s2);
        UserSession.getInstance().handleExpiredLogin(s1, s2);
    }

    @Override
    public void sendComment(int referId, String referType, String content, int commentId, String enterpriseId, String appId, int position, String commentNickName, String replyTme) {
        RequestOptions<CommentRsp.RecordsBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.dataCallback = responseBody -> onCommentSent(referType, content, position, responseBody);
        options.otherStateListener = ArticleDetailPresenter::handleCommentState;
        options.errorCallback = ToastHelper::showToast;
        executeRequestAndCheck(api("default_service").postComment(referId, referType, content, "", commentId, enterpriseId, appId, "ARTICLE", replyTme), options);
    }

    private void onCommentSent(String referType, String content, int position, CommentRsp.RecordsBean responseBody) {
        responseBody.authorUname = accountApi.getCurSession().nickName;
        responseBody.authorUid = referType;
        responseBody.author = referType;
        responseBody.content = content;
        // An empty replyUname marks this as a top-level comment rather than a reply.
        responseBody.replyUname = "";
        view.addComment(responseBody, position);
    }

    private static void handleCommentState(String s1, String s2) {
        ToastHelper.showToast(s2);
        UserSession.getInstance().handleExpiredLogin(s1, s2);
    }

    @Override
    public void likeComment(String commentId, String flag, String articleId, int position, int type, int likeNum) {
        // The server is told nothing about type or likeNum; they only choose the view update after
        // success.
        request(api("default_service").likeComment(commentId, flag, articleId), () -> onCommentLiked(type, position, likeNum), false);
    }

    private void onCommentLiked(int type, int position, int likeNum) {
        if (type == 1) {
            view.showLikeState(position);
        } else if (type == 2) {
            view.updateLikeNum(position, likeNum);
        }
    }


    @Override
    public void likeArticle(int type, String id, String uid) {
        request(api("default_service").likeArticle(type, id, uid), () -> onArticleLiked(), false);
    }

    @Override
    public void unlikeArticle(int type, String id, String uid) {
        request(api("default_service").unlikeArticle(type, id, uid), () -> onArticleUnliked(), false);
    }

    @Override
    public void collectArticle(int type, String id, String uid) {
        request(api("default_service").collectArticle(type, id, uid), () -> onArticleCollected(), false);
    }

    @Override
    public void uncollectArticle(int type, String id, String uid) {
        request(api("default_service").uncollectArticle(type, id, uid), () -> onArticleUncollected(), false);
    }

    @Override
    public void followAuthor(int type, String id, String uid) {
        request(api("default_service").followAuthor(type, id, uid), () -> onAuthorFollowed(), false);
    }

    @Override
    public void unfollowAuthor(int type, String id, String uid) {
        request(api("default_service").unfollowAuthor(type, id, uid), () -> onAuthorUnfollowed(), false);
    }

    // Nothing further to do once these requests succeed
    private static void onAuthorUnfollowed() {
    }

    private static void onAuthorFollowed() {
    }

    private static void onArticleUncollected() {
    }

    private static void onArticleCollected() {
    }

    private static void onArticleUnliked() {
    }

    private static void onArticleLiked() {
    }


}
