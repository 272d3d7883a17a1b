/*
 * Fetches event download info and activity tabs, and passes each response unchanged to the
 * matching view callback.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IRecommendOneView;

public class RecommendOnePresenter extends RxPresenter<IRecommendOneView.view> implements IRecommendOneView.presenter {
    @Override
    public void toApp() {
        request(api("default_service").getEventDownloadInfo()
                , data -> view.toApp(data)
                , false);
    }

    @Override
    public void getTab() {
        request(api("game_service").listActivityTabs()
                , data -> view.getTab(data)
                , false);
    }
}
