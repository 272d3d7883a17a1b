/*
 * Backs the article detail screen. Each method sends one call to the "default_service" API through
 * the inherited request helper, and on success it passes the outcome to the attached view. The
 * read methods forward the response unchanged. Both publish overloads first rewrite the saved
 * comment with names the screen needs. deleteComment chooses which view removal to call from a
 * type code, and the like and favorite calls have success callbacks that do nothing.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.IArticleView;

public class ArticlePresenter extends RxPresenter<IArticleView.view>
        implements IArticleView.presenter {

    /**
     * Supplies the signed-in user's nickname, which publish copies into the returned comment.
     */
    private AccountApiImpl accountApi = new AccountApiImpl();

    public ArticlePresenter() {
    }

    @Override
    public void getArticle(int id, String userId) {
        request(api("default_service").getArticleDetail(id, userId), (response) -> {
            view.getArticle(response);
        }, false);
    }

    @Override
    public void getComment(int objId, String objType, int pageNo, int pageSize, String userId) {
        // Only objId, objType and userId reach the API call; the response is handed to the view as
        // is.
        request(api("default_service").listComments(objId, objType, userId), (response) -> {
            view.getComment(response);
        }, false);
    }

    @Override
    public void publish(int objId, String userId, String content,
                        int parentId, String messageShard, String gameCode,
                        int position, CommentRsp.RecordsBean.ReplyListBean replyByNickName, String flag) {
        // Reply-to-comment variant: on success the response is overwritten with the current user
        // as author and with the author fields of replyByNickName as the reply target.
        // replyByNickName must be non-null, because its fields are read inside the callback.
        request(api("default_service").saveComment(objId, userId, content, "",
                parentId, messageShard, gameCode, "ARTICLE", flag), (response) -> {
            //因为界面需要显示回复的名称，需要更改内容
            response.authorUname = accountApi.getCurSession().nickName;
            response.author = userId;
            response.authorUid = userId;
            response.content = content;
            response.reply = replyByNickName.author;
            response.replyUid = replyByNickName.authorUid;
            response.replyUname = replyByNickName.authorUname;
            // position is passed through untouched so the view knows where to insert the new
            // comment.
            view.publish(response, position);
        }, false);
    }

    @Override
    public void publish(int objId,
                        String userId, String content, int parentId,
                        String messageShard, String gameCode,
                        int position, String replyByNickName, String flag) {
        // Top-level comment variant: the author fields are filled the same way, but the String
        // replyByNickName is not read.
        request(api("default_service").saveComment(objId, userId, content, "", parentId,
                messageShard, gameCode, "ARTICLE", flag), (response) -> {
            //因为界面需要显示回复的名称，需要更改内容
            response.authorUname = accountApi.getCurSession().nickName;
            response.authorUid = userId;
            response.author = userId;
            response.content = content;
            // An empty reply name marks the comment as having no reply target.
            response.replyUname = "";
            view.publish(response, position);
        }, false);
    }

    @Override
    public void deleteComment(String userId, String objId, String cmtId,
                              int position, int type, int childPosition) {
        request(api("default_service").deleteComment(userId, objId, cmtId), () -> {
            // Type 1 removes a top-level comment at position, and type 2 removes the reply at
            // childPosition under it. Any other type still deletes on the server but leaves the
            // view unchanged.
            switch (type) {
                case 1:
                    view.deleteComment(position);
                    break;
                case 2:
                    view.deleteComment(position, childPosition);
                    break;
            }
        }, false);
    }

    @Override
    public void thumbup(int objId, String objType, String userId) {
        // Success needs no view update, so the callback is empty. The other like, favorite and
        // cancel methods below follow the same pattern.
        request(api("default_service").thumbUpArticle(objId, objType, userId), () -> {

        }, false);
    }

    @Override
    public void cancelThumbup(int objId, String objType, String userId) {
        request(api("default_service").cancelThumbUpArticle(objId, objType, userId), () -> {

        }, false);
    }

    @Override
    public void favorite(int objId, String objType, String userId) {
        request(api("default_service").favoriteArticle(objId, objType, userId), () -> {

        }, false);
    }

    @Override
    public void cancelFavorite(int cmtId, String objType, String userId) {
        // The first argument is named cmtId here but is sent in the same slot that favoriteArticle
        // fills with objId.
        request(api("default_service").cancelFavoriteArticle(cmtId, objType, userId), () -> {

        }, false);
    }

    @Override
    public void commentThumbup(int objId, String cmtId, String userId) {
        request(api("default_service").thumbUpComment(objId, cmtId, userId), () -> {

        }, false);
    }

    @Override
    public void cancelCommentThumbup(int objId, String cmtId, String userId) {
        request(api("default_service").cancelThumbUpComment(objId, cmtId, userId), () -> {

        }, false);
    }
}
