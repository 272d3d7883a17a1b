/*
 * Pairs a view that displays a CommentRsp with a callback that sends comment text along with a
 * position and column id.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CommentRsp;

public interface CommentContract {
    interface CommentView extends BaseView2 {
        void showComment(CommentRsp result);
    }

    interface CommentCallback {
        void sendComment(String content, int position, int columnId);
    }
}
