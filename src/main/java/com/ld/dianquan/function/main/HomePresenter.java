/*
 * Loads one page of articles for a label and passes the result to the view.
 */
package com.ld.dianquan.function.main;

import com.ld.dianquan.base.presenter.RxPresenter;

public class HomePresenter extends RxPresenter<IHomeView.view> implements IHomeView.presenter {

    @Override
    public void getArcitleList(int current, int size, String label, Integer params) {
        // An empty string fills the API's third argument; the label goes fourth, and params, which
        // may be null, goes fifth.
        execute(getApiservice2().getArcitleList(current, size, "", label, params), data -> {
            mView.getArcitleList(data);
        }, false);
    }
}
