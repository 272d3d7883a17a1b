/*
 * Requests the hot search terms from the API service and passes the returned strings to the view.
 */
package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.presenter.RxPresenter;

public class SearchPresenter extends RxPresenter<ISearchView.view> implements ISearchView.presenter {

    @Override
    public void hotSearch() {
        execute(getApiService().hotSearch(), strings -> mView.hotSearch(strings), false);
    }
}
