/*
 * Runs the article screen: loads an article and its paged comments, publishes comments and
 * replies, deletes comments, and toggles likes and favourites on articles and comments. Loads,
 * publishes and deletes report to the view. All six toggle calls have empty callbacks, so the view
 * is never told their outcome.
 */
package com.ld.dianquan.function.main.Article;

import com.g.account.account.AccountManager;
import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.data.CommentRsp;

public class ArticlePresenter extends RxPresenter<IArticleView.view> implements IArticleView.presenter {

    @Override
    public void getArticle(int articleId, String userId) {
        // The interface names these parameters id and type; here the second one is sent as the
        // user id.
        execute(getApiservice2().getArticleDetail(articleId, userId), data -> {
            mView.getArticle(data);
        }, false);
    }

    @Override
    public void getComment(int articleId, String userId, int page, int pageSize) {
        execute(getApiservice2().getCommentList(articleId, userId, page, pageSize), data -> {
            mView.getComment(data);
        }, false);
    }

    @Override
    public void publish(int articleId, String type, String contents, int page, String authorUid, String replyUid, int state, CommentRsp.RecordsBean.ReplyListBean recordsBean) {
        // Before display, the returned record is filled in locally. The author name comes from the
        // current session, both author and authorUid get the type argument, and the reply fields
        // are copied from recordsBean. recordsBean and AccountManager.s_session must be non-null,
        // because both are read without checks.
        execute(getApiservice2().publish(articleId, type, contents, "", page, authorUid, replyUid), data -> {
            data.authorUname = AccountManager.s_session.nickName;

            data.author=type;
            data.authorUid=type;
            data.content=contents;

            data.reply=recordsBean.author;
            data.replyUid=recordsBean.authorUid;
            data.replyUname=recordsBean.authorUname;
            mView.publish(data, state);
        }, false);

    }

    @Override
    public void publish(int articleId, String type, String contents, int page, String authorUid, String replyUid, int state, String replyId) {
        // This overload has no reply object. The replyId argument ends up as replyUname, and reply
        // and replyUid stay as the server returned them.
        execute(getApiservice2().publish(articleId, type, contents, "", page, authorUid, replyUid), data -> {
            data.authorUname = AccountManager.s_session.nickName;
            data.authorUid = type;
            data.author=type;
            data.content=contents;
            data.replyUname = replyId;
            mView.publish(data, state);
        }, false);
    }


    @Override
    public void deleteComment(String type, String uid, String remark, int position, int state, int pos) {
        // state picks the view callback: 1 calls deleteComment(position), 2 calls
        // deleteComment(position, pos). Any other value deletes on the server but leaves the view
        // unchanged.
        executeNoResult(getApiservice2().deleteComment(type, uid, remark), () -> {
            if (state == 1) {
                mView.deleteComment(position);
            }
            else if(state==2){
                mView.deleteComment(position,pos);
            }
        }, false);
    }

    @Override
    public void thumbup(int id, String type, String contents) {

        // This toggle and the five below it never call the view, so any visible like or favourite
        // state is the view's own.
        executeNoResult(getApiservice2().thumbup(id, type, contents), () -> {

        }, false);
    }

    @Override
    public void cancelThumbup(int id, String type, String contents) {
        executeNoResult(getApiservice2().cancelThumbup(id, type, contents), () -> {

        }, false);
    }

    @Override
    public void favorite(int id, String type, String contents) {
        executeNoResult(getApiservice2().favorite(id, type, contents), () -> {

        }, false);
    }

    @Override
    public void cancelFavorite(int id, String type, String contents) {
        executeNoResult(getApiservice2().cancelFavorite(id, type, contents), () -> {

        }, false);
    }

    @Override
    public void commentThumbup(int id, String type, String contents) {
        executeNoResult(getApiservice2().commentThunbup(id, type, contents), () -> {

        }, false);
    }

    @Override
    public void cancelCommentThumbup(int id, String type, String contents) {
        executeNoResult(getApiservice2().cancelCommentThumbup(id, type, contents), () -> {

        }, false);
    }
}
