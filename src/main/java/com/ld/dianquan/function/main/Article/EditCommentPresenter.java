/*
 * Publishes a new comment from the edit screen and tells the view once the request succeeds,
 * without passing any data.
 */
package com.ld.dianquan.function.main.Article;

import com.ld.dianquan.base.presenter.RxPresenter;

public class EditCommentPresenter extends RxPresenter<IEditCommentView.view> implements IEditCommentView.presenter {

    @Override
    public void publish(int articleId, String authorUid, String contents, String replyUid, String type) {
        // The argument order differs from ArticlePresenter's publish call. The second parameter,
        // named type in the interface, goes second; replyUid goes fourth; page is fixed at 0; and
        // the fifth parameter, named authorUid in the interface, goes last.
        execute(getApiservice2().publish(articleId, authorUid, contents, replyUid, 0, "", type), data -> {

            mView.publish();
        },false);
    }
}
