package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IRecommendView;

public class RecommmendPresenter extends RxPresenter<IRecommendView.view> implements IRecommendView.presenter {
    @Override
    public void getRecommend() {
        execute(getApiService("game_service").getRecommend()
                , data -> mView.getRecommend(data)
                , false);
    }

    // 加载更多
    @Override
    public void laodMore(int offset,int widthOne,int widthColum) {
        // Only the error callback updates the view; the middle callback does nothing.
        excuteForState(getApiService("game_service").getMore(offset,widthOne,widthColum),
                data -> mView.laodMore(data),
                data -> {},
                (data, code) -> mView.loadMoreError(data),
                false, false,"");
    }

    @Override
    public void getCardLst(String type, String s) {
        // The type argument is unused; only s is sent, and failures go to getCardError.
        execute(getApiService("default_service").getCardList(s), data -> mView.getCardLst(data), data -> mView.getCardError(), false);
    }

    @Override
    public void toApp() {
        execute(getApiService("default_service").toApp(), data -> mView.toApp(data), false);
    }
}
