package com.ld.mine;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.CommentRsp;

/**
 * Contract for the user's own comments; note the argument order here is session, pageSize, page.
 */
public interface IMyCommentView {
    interface view extends IBaseView{
        void getComment(CommentRsp commentRsp);
    }

    interface presenter{
        void getComment(String sessionId, int pageSize, int page);
    }
}
