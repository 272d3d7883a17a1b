/*
 * Loads one page of games for a classify type id and passes the returned list to the view.
 */
package com.ld.dianquan.function.find.classify;

import com.ld.dianquan.base.presenter.RxPresenter;

public class GameClassifyPresenter extends RxPresenter<IGameClassifyView.view> implements IGameClassifyView.presenter {

    @Override
    public void getGameList(int typeId, int pageNum, int pageSize) {
        // The API takes pageSize before pageNum, the reverse of this method's parameter order.
        execute(getApiService().getGameClassify(typeId, pageSize, pageNum), data -> {
            mView.getGameList(data);
        }, false);
    }
}
