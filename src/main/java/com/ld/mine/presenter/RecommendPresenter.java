package com.ld.mine.presenter;

import com.ld.mine.contract.MessageContract;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;

/**
 * The mine tab's presenter: loads the signed-in user's messages (type 3, as the splash screen does) for the
 * message badge.
 */
public class RecommendPresenter extends RxPresenter<MessageContract.MessageView> implements MessageContract.Presenter {

    @Override
    public void loadCommonControl() {
        request(api("default_service").listMessages(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), 3), messages -> view.showMessages(messages), false);
    }
}
