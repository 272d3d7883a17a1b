/*
 * Fetches games matching a keyword from the app's API service and passes the resulting list
 * straight to the view.
 */
package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.presenter.RxPresenter;

public class SearchGamePresenter extends RxPresenter<ISearchGameView.view> implements ISearchGameView.presenter {

    @Override
    public void getGameList(String kw) {
        execute(getApiService().getGameList(kw, "2"), gameDetailRsps -> mView.getGameList(gameDetailRsps), false);
    }
}
