/*
 * Pairs the comment list screen with its presenter, whose request takes the session first, then
 * page size and page.
 */
package com.ld.mine;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CommentRsp;

public interface IMyCommentView {
    interface view extends BaseView2{
        void getComment(CommentRsp commentRsp);
    }

    interface presenter{
        void getComment(String sessionId, int pageSize, int page);
    }
}
