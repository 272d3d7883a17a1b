/*
 * Defines the contract between an article detail screen and its presenter. The presenter loads the
 * article and its paged comments, toggles likes and favorites on the article and its comments, and
 * publishes or deletes comments. Most requests take the chat user id. Results come back through
 * the view callbacks, which receive positions so the view can update the affected row.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CommentRsp;

public interface IArticleView {
    interface view extends BaseView2 {
        void getArticle(ArticleDetailRsp rsp);
        void getComment(CommentRsp rsp);
        /**
         * Receives the new comment together with the position of the parent row it belongs under.
         */
        void publish(CommentRsp.RecordsBean recordsBean,int parentPosition);
        /**
         * The one-argument form takes a single row position; the two-argument form takes a parent
         * position and a position within it.
         */
        void deleteComment(int position);
        void deleteComment(int parentPosition,int position);
    }

    interface presenter {
        void getArticle(int id, String chatUserId);

        void getComment(int id, String chatUserId, int curpage, int pageSize, String ascOrder);

        void commentThumbup(int cid, String chatUserId, String storyId);

        void cancelCommentThumbup(int cid, String chatUserId, String storyId);

        void thumbup(int cid, String chatUserId, String storyId);

        void cancelThumbup(int cid, String chatUserId, String storyId);

        void favorite(int cid, String chatUserId, String storyId);

        void cancelFavorite(int cid, String chatUserId, String storyId);

        /**
         * Of the two publish overloads, this one carries a temporary reply object and the reply
         * user name, while the other carries the reply user name and a target user id.
         */
        void publish(int cid, String chatUserId, String storyId, int commitType, String content, String replyConmmitId, int replyUserId, CommentRsp.RecordsBean.ReplyListBean tempComment,String replyUserName );

        void publish(int cid, String chatUserId, String storyId, int commitType, String content, String replyConmmitId, int replyUserId,String replyUserName,String targetUserId);

        void deleteComment( String chatUserId, String storyId, String commitId,int replyUserId,int position,int replyPosition);
    }
}
