/*
 * Issues the recommend screen's three requests and passes each result to the matching view
 * callback. The home data and the more-items page come from the first API service, and the card
 * list comes from the second. Only the card-list request also supplies an error handler.
 */
package com.ld.dianquan.function.recommend;

import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.data.CardRsp;
import com.ld.dianquan.data.RecommendRsp;
import com.ld.dianquan.data.TypelistRsp;

import java.util.List;

public class RecommmendPresenter extends RxPresenter<IRecommendView.view> implements IRecommendView.presenter {
    @Override
    public void getRecommend() {

        execute(getApiService().getRecommend(), (RecommendRsp data) -> {
            mView.getRecommend(data);
        }, false);
    }

    @Override
    public void laodMore(int menutype, int pagenum, int pagesize) {
        execute(getApiService().getMore(menutype, pagenum, pagesize), (List<TypelistRsp> data) -> {
            mView.laodMore(data);
        }, false);
    }

    @Override
    public void getCardLst(String page, String size) {
        // The second lambda is the failure path, so the view gets getCardError instead of a list
        // when the card request fails.
        execute(getApiservice2().getCardList(size), (List<CardRsp> data) -> {
            mView.getCardLst(data);
        }, throwable -> {
            mView.getCardError();
        }, false);
    }
}
