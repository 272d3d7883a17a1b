/*
 * Sends a new comment to the server and routes the outcome. On success the attached view is told
 * through onCommentPosted. A non-success state code is shown as a toast and passed to the user
 * session for login handling. A request error is only shown as a toast.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;

public class CommentPresenter extends RxPresenter<CommentContract.View2>
		implements CommentContract.Presenter {


	@Override
	public void submit(int targetId, String userId, String content, String contentImg, String token, String commentType, String gamename) {
		RequestOptions<CommentRsp.RecordsBean> options = new RequestOptions();
		// Message display is turned off here because each outcome is reported by the callbacks set
		// below.
		options.showMessage = false;
		options.dataCallback = (RxPresenter.DataCallback<CommentRsp.RecordsBean>) this::onSubmitSuccess;
		// Non-success state codes go here, so the session can act on a code that reports an
		// expired login.
		options.otherStateListener = CommentPresenter::reportError;
		options.errorCallback = ToastHelper::showToast;


		// Two arguments of saveComment are always sent as fixed values, 0 and "", whatever the
		// caller passes.
		executeRequestAndCheck(api("default_service").saveComment(targetId, userId, content, contentImg,
				0, "", token, commentType, gamename), options);
	}


	private void onSubmitSuccess(CommentRsp.RecordsBean rsp) {
		view.onCommentPosted();
	}

	/**
	 * 提示消息并交给用户会话处理返回码
	 */
	private static void reportError(String refCode, String msg) {
		ToastHelper.showToast(msg);
		UserSession.getInstance().handleExpiredLogin(refCode, msg);
	}


}
