package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.presenter.RxPresenter;

public class SearchVideoPresenter extends RxPresenter<ISearchVideoView.view> implements ISearchVideoView.presenter {



    @Override
    public void getVideo(int page, int size, String kw) {
        execute(getApiservice2().getArcitleList(page, size, kw, "VIDEO", 0), arcitleRsp -> mView.getVideo(arcitleRsp), false);

    }
}
