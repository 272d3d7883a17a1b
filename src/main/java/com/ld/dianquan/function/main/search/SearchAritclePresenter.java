package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.presenter.RxPresenter;

public class SearchAritclePresenter extends RxPresenter<ISearchAritcleView.view> implements ISearchAritcleView.presenter {



    @Override
    public void getAritcleLList(int page, int size, String kw) {
        execute(getApiservice2().getArcitleList(page, size, kw, "RTEXT", 0), arcitleRsp -> mView.getAritcleLList(arcitleRsp), false);
    }
}
