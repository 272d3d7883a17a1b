/*
 * Fetches one page of new-game entries from the first API service and hands the list straight to
 * the view's getNewGame.
 */
package com.ld.dianquan.function.recommend;

import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.data.NewGameRsp;

import java.util.List;

public class NewGamePresenter extends RxPresenter<INewGameView.view> implements INewGameView.presenter {
    @Override
    public void getNewGame(int page, int size) {
        execute(getApiService().getNewGame(page, size), (List<NewGameRsp> body) -> mView.getNewGame(body), false);
    }
}
