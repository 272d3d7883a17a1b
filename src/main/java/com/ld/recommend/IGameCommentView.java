/*
 * Defines the comment screen's contract. The presenter loads paged comments, publishes comments or
 * replies, deletes them, and turns favorites and thumbs-up on or off for a game, with most calls
 * carrying a session id and sign. Results come back through the view as a loaded page, a newly
 * published record with its parent comment id, or the position of a deleted comment or reply.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CommentRsp;

/**
 * describe:评论接口
 **/
public interface IGameCommentView {
    interface view extends BaseView2 {
        void getComment(CommentRsp commentRsp);

        void publish(CommentRsp.RecordsBean commentRsp, int parentCommentId);

        void deleteComment(int position);

        void deleteComment(int position, int replyPosition);
    }

    interface presenter {
        void getComment(int gameId, String sessionId, int page, int pageSize, String sign);

        /**
         * The two publish overloads differ only in how the replied-to item is passed: as a reply
         * bean or as a reply id string.
         */
        void publish(int gameId, String sessionId, String sign, int type, String content, String screeshotUrl, int parentCommentId, CommentRsp.RecordsBean.ReplyListBean replyBean, String thumbId);

        void publish(int gameId, String sessionId, String sign, int type, String content, String screeshotUrl, int parentCommentId, String replyId, String thumbid);

        void deleteComment(String sessionId, String commentId, String sign, int gamdId, int page, int position);

        void favorite(int gameId, String sessionId, String sign);

        void cancelFavorite(int gameId, String sessionId, String sign);

        void commentThumbup(int gameId, String sessionId, String sign);

        void cancelCommentThumbup(int gameId, String sessionId, String sign);

        void thumbup(int gameId, String sessionId, String sign);

        void cancelThumbup(int gameId, String sessionId, String sign);

    }


}
