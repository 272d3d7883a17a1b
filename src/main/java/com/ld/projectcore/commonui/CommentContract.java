/*
 * Pairs the comment-submit call with the view callback that runs once the server accepts a
 * comment.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.view.BaseView2;

public interface CommentContract {
	interface Presenter {
		void submit(int id, String userId, String content, String contentImg, String token, String commentType, String gamename);
	}

	interface View2 extends BaseView2 {
		void onCommentPosted();
	}

}
