package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CommentRsp;

/**
 * Contract between the article detail screen and its presenter.
 */
public interface ArticleDetailContract {

    interface Presenter {

        void getArticleDetail(int articleId, String uid);

        /**
         * size and current are accepted but not sent, so every call fetches the whole list.
         */
        void getCommentList(int articleId, String uid, int size, int current, String type);

        void replyToComment(int articleId, String uid, String content, int commentId, String replyUid, String token, int position, String replyName, String gameName);

        void replyToReply(int articleId, String uid, String content, int commentId, String replyUid, String token, int commentPosition, CommentRsp.RecordsBean.ReplyListBean reply, String gameName);

        /**
         * parentPosition -1 deletes the top-level comment at position; otherwise position is a reply
         * of the comment at parentPosition.
         */
        void deleteComment(String commentId, String uid, String token, int position, int type, int parentPosition);

        void thumbUpComment(int commentId, String uid, String token);

        void cancelThumbUpComment(int commentId, String uid, String token);

        void thumbUpArticle(int articleId, String uid, String token);

        void cancelThumbUpArticle(int articleId, String uid, String token);

        void favoriteArticle(int articleId, String uid, String token);

        void cancelFavoriteArticle(int articleId, String uid, String token);
    }

    interface View2 extends BaseView2 {
        /**
         * Removes the top-level comment at position (the screen names it so).
         */
        void showLikeState(int position);

        void showArticleDetail(ArticleDetailRsp rsp);

        void showComments(CommentRsp rsp);

        /**
         * item is the saved reply; it goes into the reply list of the comment at parentPosition.
         */
        void addReply(CommentRsp.RecordsBean item, int parentPosition);

        void removeReply(int position, int parentPosition);
    }


}
