/*
 * Loads one page of the signed-in user's favourite articles. The uid is read from UserSession on
 * every call, so a later login changes what the next call fetches. A result goes to
 * showArticleFeed, and an error message goes to the view's showFeedError.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.welfare.ArticleFeedContract;

public class ArticleFeedPresenter extends RxPresenter<ArticleFeedContract.View2> implements ArticleFeedContract.Presenter {

    @Override
    public void loadArticleFeed(int page, int size, boolean showProgress) {
        String uid = UserSession.getInstance().getUserId();
        // This request overload takes an ErrorListener, so failures reach the view instead of
        // being dropped; showProgress is forwarded as the last argument.
        request(api("default_service").listFavoriteArticles(uid, page, size), this::showArticleFeed, new ErrorListener() {
            @Override
            public void onError(String error) {
                view.showFeedError(error);
            }
        }, false, false, "", showProgress);
    }

    private void showArticleFeed(ArcitleRsp rsp) {
        view.showArticleFeed(rsp);
    }
}
