/*
 * Defines the game detail screen's contract. The presenter loads a game, claims a gift with signed
 * request fields and a row position, loads paged comments, publishes, deletes, and sets comment
 * thumbs-up. The view receives the game, the gift result or status, comment pages, a new record
 * with its parent id, and deleted positions, for a comment or for a reply within it.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.bean.GameDetailRsp;

/**
 * describe:游戏详情接口类
 **/
public interface IGameDetailView {
    interface view extends BaseView2 {
        void getGameDetail(GameDetailRsp game);

        void getGiftSuc(String packageCode, int position);

        void getGiftStatus(String status, String statusDesc);

        void getComment(CommentRsp commentRsp);

        void publish(CommentRsp.RecordsBean commentRsp, int parentCommentId);

        void deleteComment(int position, int replyPosition);
    }

    interface presenter {
        void getGameDetail(int gameId);

        void getGift(String sessionId, String packageId, String unionId, String deviceId, String timestamp, String channelId, String re, int poisition);

        void getComment(int gameId, String sessionId, int page, int pageSize, String sign);

        void publish(int gameId, String sessionId, String sign, int type, String content, String screeshotUrl, int parentCommentId, CommentRsp.RecordsBean.ReplyListBean replyBean, String thumbId);

        void publish(int gameId, String sessionId, String sign, int type, String content, String screeshotUrl, int parentCommentId, String replyId, String thumbId);

        void deleteComment(String sessionId, String commentId, String sign, int gameId, int page, int position);

        /**
         * A single call covers both directions, with thumbup choosing between like and cancel,
         * unlike the paired methods in the comment contract.
         */
        void commentThumbUp(int gameId, String sessionId, String sign, boolean thumbup);

    }

}
