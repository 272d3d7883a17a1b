/*
 * Loads the home screen's category labels and card list from default_service. Cards use a queued
 * request with an error callback, so the view can react when that load fails.
 */
package com.ld.dianquan.function.main;

import com.ld.projectcore.base.presenter.RxPresenter;

public class HomeLablePresenter extends RxPresenter<IHomeArticleView.view> implements IHomeArticleView.presenter {


    @Override
    public void getHomeLable() {
        request(api("default_service").listCategories(), data -> {
            view.getHomeLable(data);

        }, false);
    }

    @Override
    public void getCardLst(String type, String source) {
        // Only source is sent; the three remaining arguments are null.
        requestQueuedWithCallback(api("default_service").listCardsPaged(source, null, null, null), data -> {
            view.getCardLst(data);
        }, error -> view.getCardError(), false);
    }
}
