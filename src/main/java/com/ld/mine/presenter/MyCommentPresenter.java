/*
 * Fetches one page of a user's comments from the default_service API by uid, page number and page
 * size, and hands the response to the view.
 */
package com.ld.mine.presenter;

import com.ld.mine.IMyCommentView;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CommentRsp;

public class MyCommentPresenter extends RxPresenter<IMyCommentView.view> implements IMyCommentView.presenter {
    @Override
    public void getComment(String uid, int pageNum, int pageSize) {
        request(api("default_service").listMyComments(uid, pageNum, pageSize), (DataCallback<CommentRsp>) rsp -> view.getComment(rsp), false);
    }
}
