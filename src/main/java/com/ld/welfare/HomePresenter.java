package com.ld.welfare;

import com.ld.projectcore.base.presenter.RxPresenter;

public class HomePresenter extends RxPresenter<IHomeView.view> implements IHomeView.presenter {
    @Override
    public void getArcitleList(int size, int page, String model, Integer sortId) {
        // The empty string fills a fixed query argument. sortId is sent as text, so a null id
        // becomes "null".
        execute(getApiService("default_service").getArcitleList(size, page, "", model, sortId + ""), rsp -> mView.getArcitleList(rsp), false);
    }

    @Override
    public void getHomeLable() {
        execute(getApiService("default_service").getHomeLable(), rsp -> mView.getHomeLable(rsp), false);
    }
}
