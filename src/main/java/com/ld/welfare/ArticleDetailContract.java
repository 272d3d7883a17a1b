package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CommentRsp;

/**
 * Contract between the article detail screen and its presenter.
 */
public interface ArticleDetailContract {

    interface Presenter {

        void loadArticleDetail(int articleDetailType, String articleId);

        void loadComments(int referType, String commentId, int page, int size, String sort);

        /**
         * Implementations may rename the parameters; ArticleDetailPresenter reads the last
         * argument as a reply time, not a nickname.
         */
        void sendReply(int articleId, String ObjType, String content, int replyId, String sort, String subObjType, int position, CommentRsp.RecordsBean.ReplyListBean replyListBean, String nickName);

        void sendComment(int articleId, String ObjType, String content, int replyId, String sort, String subObjType, int position, String replyNotice, String nickName);

        /**
         * likeType 1 asks the view to flip like state; 2 asks it to show likeNum. Any other value
         * leaves the view unchanged.
         */
        void likeComment(String ObjId, String subObjId, String replyId, int position, int likeType, int likeNum);

        void likeArticle(int ObjId, String userId, String subObjId);

        void unlikeArticle(int ObjId, String userId, String subObjId);

        void collectArticle(int ObjId, String userId, String subObjId);

        void uncollectArticle(int ObjId, String userId, String subObjId);

        void followAuthor(int ObjId, String userId, String subObjId);

        void unfollowAuthor(int ObjId, String userId, String subObjId);
    }

    interface View2 extends BaseView2 {
        void showLikeState(int position);

        void updateLikeNum(int position, int likeNum);

        void showArticleDetail(ArticleDetailRsp rsp);

        void showComments(CommentRsp rsp);

        /**
         * position is passed straight through from the caller, so the view chooses where the
         * comment goes.
         */
        void addComment(CommentRsp.RecordsBean responseBody, int position);
    }


}
