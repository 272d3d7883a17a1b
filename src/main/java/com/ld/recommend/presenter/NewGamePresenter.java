/*
 * Requests paged reserved apps and the app type labels, and passes each result straight to the
 * matching view method.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.INewGameView;

public class NewGamePresenter extends RxPresenter<INewGameView.view> implements INewGameView.presenter {
    @Override
    public void getNewGame(int page, int pageSize) {
        request(api("game_service").listReservedApps(page, pageSize)
                , data -> view.getNewGame(data)
                , false);
    }

    @Override
    public void getLabelList() {
        request(api("game_service").listAppTypes()
                , data -> view.getLabelList(data)
                , false);
    }
}
