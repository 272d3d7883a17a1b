/*
 * Loads the recommend feed, loads more menu sections, card lists and event download info for the
 * recommend view.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IRecommendView;

public class RecommmendPresenter extends RxPresenter<IRecommendView.view> implements IRecommendView.presenter {
    @Override
    public void getRecommend() {
        request(api("game_service").getRecommend()
                , data -> view.getRecommend(data)
                , false);
    }

    // 加载更多
    @Override
    public void laodMore(int offset,int widthOne,int widthColum) {
        // The longer request overload adds an error listener, so a failed page reaches
        // loadMoreError; the second callback does nothing.
        request(api("game_service").listMenuTypes(offset,widthOne,widthColum),
                data -> view.laodMore(data),
                data -> {},
                (data, code) -> view.loadMoreError(data),
                false, false,"");
    }

    @Override
    public void getCardLst(String type, String s) {
        // type is unused; only s is sent, with the other three arguments null, and failure calls
        // getCardError.
        requestQueuedWithCallback(api("default_service").listCardsPaged(s, null, null, null), data -> view.getCardLst(data), data -> view.getCardError(), false);
    }

    @Override
    public void toApp() {
        request(api("default_service").getEventDownloadInfo(), data -> view.toApp(data), false);
    }
}
