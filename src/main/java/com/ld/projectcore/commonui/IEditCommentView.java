/*
 * Pairs the presenter call that publishes a comment with the view callback told afterwards.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.view.IBaseView;

public interface IEditCommentView {

    interface view extends IBaseView {
        void publish();
    }

    interface presenter {
        void publish(int type, String gameId, String title, String content, String replyId, String pack, String path);
    }
}
