package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.iview.IYunPanView;

/**
 * Presenter that fetches the storage info for the pan screen.
 */
public class YunPanPresenter extends RxPresenter<IYunPanView.view> implements IYunPanView.presenter{
    @Override
    public void getYunPan(String str, String json) {
        executeShowNot0Tip(getApiService("default_service").getYunPan(str,json),pan -> mView.getYunPanInfo(pan),false);
    }
}
