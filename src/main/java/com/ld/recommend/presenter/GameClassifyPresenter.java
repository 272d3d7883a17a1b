package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IGameClassifyView;

public class GameClassifyPresenter extends RxPresenter<IGameClassifyView.view> implements IGameClassifyView.presenter {
    @Override
    public void getGameList(int type, int page, int pageSiz) {
        // The service takes the page before the page size ("pagenum", then "pagesize").
        request(api("game_service").getGameClassify(type, page,
                pageSiz)
                , list -> view.getGameList(list.isEmpty() ? null : list.get(0))
                , false);
    }
}
