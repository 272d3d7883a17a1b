/*
 * Contract for the comment edit screen: one publish request, and a view callback with no data once
 * it succeeds.
 */
package com.ld.dianquan.function.main.Article;

import com.ld.dianquan.base.view.IBaseView;

public interface IEditCommentView {

    interface view extends IBaseView{

        void publish();
    }

    interface presenter{
        void publish(int id, String type, String contents,String replyUid,String authorUid);
    }
}
