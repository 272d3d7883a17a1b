/*
 * Contract for requesting a page of comments filtered by status and delivering the response to the
 * view.
 */
package com.ld.dianquan.function.me;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.CommentRsp;

public interface IMyCommentView {

    interface presenter {
        void getComment(String status, int page, int size);
    }

    interface view extends IBaseView {
        void getComment(CommentRsp data);
    }

}
