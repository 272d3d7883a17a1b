package com.ld.dianquan.function.main;

import com.ld.dianquan.base.presenter.RxPresenter;

/**
 * Presenter for home labels and cards.
 */
public class HomeLablePresenter extends RxPresenter<IHomeArticleView.view> implements IHomeArticleView.presenter {


    @Override
    public void getHomeLable() {
        execute(getApiservice2().getHomeLable(), data -> {
            mView.getHomeLable(data);

        }, false);
    }

    @Override
    public void getCardLst(String type, String source) {
        // Only source is sent; the type argument is accepted but not passed on.
        execute(getApiservice2().getCardList(source), data -> {
            mView.getCardLst(data);
        }, error -> mView.getCardError(), false);
    }
}
