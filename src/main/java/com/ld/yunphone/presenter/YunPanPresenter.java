package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.iview.IYunPanView;

/**
 * Presenter that fetches the storage info for the pan screen.
 */
public class YunPanPresenter extends RxPresenter<IYunPanView.view> implements IYunPanView.presenter{
    @Override
    public void getYunPan(String str, String json) {
        request(api("default_service").getCloudStorage(str, json), pan -> view.getYunPanInfo(pan), false);
    }
}
