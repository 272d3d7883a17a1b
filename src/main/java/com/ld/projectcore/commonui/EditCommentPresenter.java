/*
 * Sends a comment or reply to the server and tells the view when the call returns data.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.presenter.RxPresenter;

public class EditCommentPresenter extends RxPresenter<IEditCommentView.view> implements IEditCommentView.presenter{

    @Override
    public void publish(int type, String gameId, String
            title, String content, String replyId, String pack, String path) {

        // Fixed arguments 0 and "" sit between content and replyId; the returned data is ignored.
        execute(getApiService("default_service").publish(type, gameId, title,
                content, 0, "", replyId, pack, path), data -> mView.publish(), false);

    }
}
