/*
 * Requests one page of the user's own comments, with the page size and current page number given
 * by the caller, and passes the response body unchanged to the view's getComment.
 */
package com.ld.dianquan.function.me.presenter;

import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.function.me.IMyCommentView;

public class MyCommentPresenter extends RxPresenter<IMyCommentView.view> implements IMyCommentView.presenter {


    @Override
    public void getComment(String uid, int size, int current) {
        execute(getApiservice2().MyCommentList(uid, size, current), rsp -> {
            mView.getComment(rsp);
        }, false);
    }
}
