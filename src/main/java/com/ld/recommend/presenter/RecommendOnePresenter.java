package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IRecommendOneView;

public class RecommendOnePresenter extends RxPresenter<IRecommendOneView.view> implements IRecommendOneView.presenter {
    @Override
    public void toApp() {
        // toApp is served by default_service while the tab request uses game_service.
        execute(getApiService("default_service").toApp()
                , data -> mView.toApp(data)
                , false);
    }

    @Override
    public void getTab() {
        execute(getApiService("game_service").getTab()
                , data -> mView.getTab(data)
                , false);
    }
}
