/*
 * Implements the home presenter by sending API requests to "default_service" and passing each
 * reply to the matching view callback.
 */
package com.ld.welfare;

import com.ld.projectcore.base.presenter.RxPresenter;

public class HomePresenter extends RxPresenter<IHomeView.view> implements IHomeView.presenter {
    @Override
    public void getArcitleList(int size, int page, String model, Integer sortId) {
        // sortId is sent as text, so a null sortId becomes "null", and the third argument is
        // always an empty string.
        request(api("default_service").listArticles(size, page, "", model, sortId + ""), rsp -> view.getArcitleList(rsp), false);
    }

    @Override
    public void getHomeLable() {
        request(api("default_service").listCategories(), rsp -> view.getHomeLable(rsp), false);
    }
}
