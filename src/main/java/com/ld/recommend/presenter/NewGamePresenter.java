package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.INewGameView;

public class NewGamePresenter extends RxPresenter<INewGameView.view> implements INewGameView.presenter {
    @Override
    public void getNewGame(int page, int pageSize) {
        // Page and pageSize are passed through in the same order.
        execute(getApiService("game_service").getNewGame(page, pageSize)
                , data -> mView.getNewGame(data)
                , false);
    }

    @Override
    public void getLabelList() {
        // The service method is spelled getLableList.
        execute(getApiService("game_service").getLableList()
                , data -> mView.getLabelList(data)
                , false);
    }
}
