package com.ld.dianquan.function.find;

import com.ld.dianquan.base.presenter.RxPresenter;

/**
 * Presenter for the find page; results are passed straight to the attached view.
 */
public class FindPresenter extends RxPresenter<IFindView.view> implements IFindView.presenter {

    /**
     * The trailing false is passed unchanged to execute for every request in this presenter.
     */
    @Override
    public void getFindData() {

        execute(getApiService().getFindData(), data -> {
            mView.getFindData(data);
        }, false);
    }

    @Override
    public void laodMore(int type, int pageNum, int pageSize) {
        execute(getApiService().getMore(type, pageNum, pageSize), data -> {
            mView.laodMore(data);
        }, false);
    }
}
