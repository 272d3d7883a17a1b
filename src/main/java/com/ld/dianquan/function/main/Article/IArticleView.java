/*
 * Contract for the article screen. The view receives the article, a page of comments, a newly
 * published comment with the caller's state value, and deletions by a single index or by an index
 * pair. The presenter has two publish overloads: one takes the reply object being answered, the
 * other a string that becomes the reply name. It also has delete and the like and favourite
 * toggles.
 */
package com.ld.dianquan.function.main.Article;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.ArticleDetailRsp;
import com.ld.dianquan.data.CommentRsp;

public interface IArticleView {

    interface view extends IBaseView {
        void getArticle(ArticleDetailRsp data);
        void getComment(CommentRsp data);
        void publish(CommentRsp.RecordsBean data,int state);
        void deleteComment(int position);
        /**
         * Two-index form, used when deleteComment is called with state 2.
         */
        void deleteComment(int position,int pos);
    }

    interface presenter {
        void getArticle(int id, String type);

        void getComment(int id, String type, int page, int pageSize);

        void publish(int id, String type, String contents, int page, String authorUid, String replyUid,int state,CommentRsp.RecordsBean.ReplyListBean recordsBean);

        void publish(int id, String type, String contents, int page, String authorUid, String replyUid,int state,String replyUid1);

        void deleteComment(String type, String uid, String remark,int position,int state,int pos);

        void thumbup(int id, String type, String contents);

        void cancelThumbup(int id, String type, String contents);

        void favorite(int id, String type, String contents);

        void cancelFavorite(int id, String type, String contents);

        void commentThumbup(int id, String type, String contents);

        void cancelCommentThumbup(int id, String type, String contents);
    }
}
