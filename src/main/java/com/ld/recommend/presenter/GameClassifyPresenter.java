package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IGameClassifyView;

public class GameClassifyPresenter extends RxPresenter<IGameClassifyView.view> implements IGameClassifyView.presenter {
    @Override
    public void getGameList(int type, int page, int pageSiz) {
        // The service takes page size before page, so the arguments are passed swapped relative to
        // this method's own order.
        execute(getApiService("game_service").getGameClassify(type, pageSiz,
                page)
                , list -> mView.getGameList(list)
                , false);
    }
}
