/*
 * Loads a page of collected items through the secondary API service, sorted by the given field,
 * and passes the response to the view.
 */
package com.ld.dianquan.function.me;

import com.ld.dianquan.base.presenter.RxPresenter;

public class MyCollectPresenter extends RxPresenter<IMyCollectView.view> implements IMyCollectView.presenter {


    @Override
    public void getMyCollect(int page, int size, String sortFiled) {
        execute(getApiservice2().getMyCollect(page, size, sortFiled), data -> {
            mView.getMyCollect(data);
        }, false);
    }


}
